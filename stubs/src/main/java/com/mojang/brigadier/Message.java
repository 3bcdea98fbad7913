// Stand-in for Brigadier's Message: a piece of text a command error can carry (Minecraft's Text is one).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
