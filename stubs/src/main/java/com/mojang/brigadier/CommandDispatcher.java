// Stand-in for Brigadier's CommandDispatcher: holds the registered command tree, parses a command line against it and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<>()); }

    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }

    public RootCommandNode<S> getRoot() { return root; }

    /** Adds a top-level command (merged with one of the same name) and returns its node. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    /**
     * Parses {@code input} (words separated by single spaces, no leading slash) from the root:
     * at each step the visible literal children are tried first (exact match), then the
     * visible argument children (in registration order, first to parse wins). The command of
     * the last node reached is run with the parsed arguments.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ')
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                            input, reader.getCursor());
                reader.skip();
            }
            int start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException argumentError = null;
            String word = reader.readUnquotedString();
            reader.setCursor(start);
            CommandNode<S> literal = node.getChild(word);
            if (literal instanceof LiteralCommandNode<S> && literal.canUse(source)) {
                next = literal;
                reader.setCursor(start + word.length());
            } else {
                for (CommandNode<S> child : node.getChildren()) {
                    if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) continue;
                    reader.setCursor(start);
                    try {
                        Object value = argument.getType().parse(reader);
                        if (reader.canRead() && reader.peek() != ' ')
                            throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                                    input, reader.getCursor());
                        arguments.put(argument.getName(), value);
                        next = argument;
                        break;
                    } catch (CommandSyntaxException e) {
                        if (argumentError == null) argumentError = e;
                    }
                }
            }
            if (next == null) {
                if (argumentError != null) throw argumentError;
                // Nothing matched: an unknown command at the root, an incorrect argument below it.
                throw new CommandSyntaxException(node == root ? "Unknown or incomplete command" : "Incorrect argument for command", input, start);
            }
            node = next;
        }
        if (node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }
}
