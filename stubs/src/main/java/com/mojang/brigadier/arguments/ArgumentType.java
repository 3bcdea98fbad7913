// Stand-in for Brigadier's ArgumentType: reads one typed argument value from the command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads a value starting at the reader's cursor, leaving the cursor after it. */
    T parse(StringReader reader) throws CommandSyntaxException;
}
