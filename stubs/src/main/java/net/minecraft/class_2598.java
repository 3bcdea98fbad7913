// Stand-in for Minecraft's NetworkSide (class_2598): which way a connection's packets travel.
package net.minecraft;

public enum class_2598 {
    /** SERVERBOUND: client to server. */
    field_11941,
    /** CLIENTBOUND: server to client. */
    field_11942;
}
