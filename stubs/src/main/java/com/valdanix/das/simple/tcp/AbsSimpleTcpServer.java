/*
 * In this stub, start gives each connection the subclass's frame decoder, then a handler that
 * copies each frame into a ByteBuffer for onFrame. A connected DeviceConnectionMsg sets the
 * channel's CLIENT_ID before the processor sees it. hasThrow is always false, and a null message
 * list drops the frame.
 */
package com.valdanix.das.simple.tcp;

import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.core.CloudPlatform;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Stand-in for the maker's DAS framework, which cannot be had: the TCP server that devices connect
 * to. Each frame goes to the resolver; each message it gives goes to the processor, then, unless
 * the processor took it, to the cloud.
 */
public abstract class AbsSimpleTcpServer {

    private final Logger logger = LoggerFactory.getLogger(AbsSimpleTcpServer.class);
    @Autowired
    private DasConfig dasConfig;
    @Autowired
    private ISimpleMsgResolver msgResolver;
    @Autowired
    private InboundMsgProcessor msgProcessor;

    protected abstract ByteToMessageDecoder getFrameDecoder();

    public void start() {
        new ServerBootstrap().group(new NioEventLoopGroup(1), new NioEventLoopGroup())
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(getFrameDecoder(), new SimpleChannelInboundHandler<ByteBuf>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, ByteBuf frame) {
                                onFrame(ctx, ByteBuffer.wrap(ByteBufUtil.getBytes(frame)));
                            }
                        });
                    }
                }).bind(dasConfig.getPort()).syncUninterruptibly();
        logger.info("DAS node {} listening on port {}", dasConfig.getDasNodeId(), dasConfig.getPort());
    }

    private void onFrame(ChannelHandlerContext ctx, ByteBuffer frame) {
        List<IMsg> msgs = msgResolver.bufToMsg(ctx, frame);
        if (msgs == null) {
            return;
        }
        for (IMsg msg : msgs) {
            if (msg instanceof DeviceConnectionMsg connection && connection.isConnected()) {
                ctx.channel().attr(NettyUtil.CLIENT_ID).set(connection.getSourceDeviceNum());
            }
            if (!msgProcessor.processInboundMsg(msg, false)) {
                CloudPlatform.send(msg);
            }
        }
    }
}
