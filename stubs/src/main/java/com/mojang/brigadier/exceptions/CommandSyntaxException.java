// Stand-in for Brigadier's CommandSyntaxException: a checked error from parsing or running a command, with where in the input it happened.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;
    private static final int CONTEXT_AMOUNT = 10;

    private final String rawMessage;
    private final transient Message messageObject;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) { this(message, null, -1); }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.rawMessage = message;
        this.messageObject = () -> message;
        this.input = input;
        this.cursor = cursor;
    }

    public CommandSyntaxException(Message message) { this(message, null, -1); }

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.rawMessage = message.getString();
        this.messageObject = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message with the position and the input around it, e.g. {@code ... at position 9: remnants <--[HERE]}. */
    @Override
    public String getMessage() {
        String context = getContext();
        return context == null ? rawMessage : rawMessage + " at position " + cursor + ": " + context;
    }

    /** The message as given (a Text when Minecraft made it). */
    public Message getRawMessage() { return messageObject; }

    /** Up to ten characters of input before the error position, marked with {@code <--[HERE]}. */
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int at = Math.min(input.length(), cursor);
        return (at > CONTEXT_AMOUNT ? "..." : "") + input.substring(Math.max(0, at - CONTEXT_AMOUNT), at) + "<--[HERE]";
    }

    public String getInput() { return input; }

    public int getCursor() { return cursor; }
}
