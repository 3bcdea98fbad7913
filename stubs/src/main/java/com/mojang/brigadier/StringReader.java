// Stand-in for Brigadier's StringReader: a cursor over a command line that argument types read from.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    public int getTotalLength() { return string.length(); }

    public int getRemainingLength() { return string.length() - cursor; }

    public String getRead() { return string.substring(0, cursor); }

    public String getRemaining() { return string.substring(cursor); }

    public boolean canRead(int length) { return cursor + length <= string.length(); }

    public boolean canRead() { return canRead(1); }

    public char peek() { return string.charAt(cursor); }

    public char read() { return string.charAt(cursor++); }

    public void skip() { cursor++; }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) cursor++;
    }

    /** Reads up to the next space (or the end). */
    public String readUnquotedString() {
        // Stops only at a space; Brigadier stops at any character other than letters, digits and _
        // - . +.
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '-' || peek() == '+')) cursor++;
        String number = string.substring(start, cursor);
        if (number.isEmpty()) throw new CommandSyntaxException("Expected integer", string, start);
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + number + "'", string, start);
        }
    }
}
