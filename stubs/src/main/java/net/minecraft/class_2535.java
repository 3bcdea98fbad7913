// Stand-in for Minecraft's ClientConnection (class_2535): a netty handler that carries packets to the other side.
package net.minecraft;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_2535 extends SimpleChannelInboundHandler<class_2596<?>> {
    private final class_2598 side;
    private Channel channel;
    private Consumer<class_2596<?>> receiver;
    private Consumer<class_2596<?>> outbound;
    /** Every packet sent through this connection, in order (what the other side was sent). */
    public final List<class_2596<?>> sent = new ArrayList<>();

    public class_2535(class_2598 side) {
        this.side = side;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        channel = ctx.channel();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, class_2596<?> packet) {
        if (receiver != null) receiver.accept(packet);
    }

    /** Where packets arriving from the other side go (the stand-in's listener). */
    public void setReceiver(Consumer<class_2596<?>> receiver) {
        this.receiver = receiver;
    }

    public class_2598 getSide() { return side; }

    public Channel getChannel() { return channel; }

    /** Where packets go when no channel is attached, as the launcher's stand-in for a remote client. */
    public void setOutbound(Consumer<class_2596<?>> outbound) {
        this.outbound = outbound;
    }

    public void send(class_2596<?> packet) {
        sent.add(packet);
        if (channel != null && channel.isOpen()) channel.writeAndFlush(packet);
        else if (outbound != null) outbound.accept(packet);
    }
}
