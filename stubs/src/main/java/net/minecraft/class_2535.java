// Stand-in for Minecraft's ClientConnection (class_2535): a netty handler that carries packets to the other side.
package net.minecraft;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import java.util.Set;
import java.util.function.Consumer;

public class class_2535 extends SimpleChannelInboundHandler<class_2596<?>> {
    private Channel channel;
    private Consumer<class_2596<?>> outbound;
    /** The play handler once the player has joined; it gets its turn each tick. */
    private class_3244 packetListener;
    /** How many of the latest packets {@link #sent} keeps, so a long run does not grow without end. */
    private static final int KEPT = 4096;
    /** The packets sent through this connection, oldest first (what the other side was sent): the latest KEPT. */
    public final java.util.Deque<class_2596<?>> sent = new java.util.ArrayDeque<>();
    /** The payload types the other side said it has receivers for (its minecraft:register channels). */
    private Set<class_8710.class_9154<?>> receives = Set.of();

    /** The side is the one the connection's packets are bound for; the stand-in does not need it. */
    public class_2535(class_2598 side) {
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        channel = ctx.channel();
    }

    /** Packets from the other side reach the server through the launchers' hooks, not through the channel. */
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, class_2596<?> packet) {
    }

    public void setPacketListener(class_3244 listener) {
        this.packetListener = listener;
    }

    /** tick: the play handler gets its turn. */
    public void method_10754() {
        if (packetListener != null) packetListener.method_18784();
    }

    /** The client's channel registration: the payload types it can receive. */
    public void setReceives(Set<class_8710.class_9154<?>> receives) {
        this.receives = Set.copyOf(receives);
    }

    public Set<class_8710.class_9154<?>> getReceives() { return receives; }

    /** Where packets go when no channel is attached, as the launcher's stand-in for a remote client. */
    public void setOutbound(Consumer<class_2596<?>> outbound) {
        this.outbound = outbound;
    }

    public void send(class_2596<?> packet) {
        if (sent.size() == KEPT) sent.removeFirst();
        sent.addLast(packet);
        if (channel != null && channel.isOpen()) channel.writeAndFlush(packet);
        else if (outbound != null) outbound.accept(packet);
    }
}
