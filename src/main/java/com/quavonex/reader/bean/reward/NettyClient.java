package com.quavonex.reader.bean.reward;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;

/**
 * 弹幕消息的长连接：一行一个JSON，写空闲时发心跳，断开后重连
 */
public class NettyClient {

    public static String HOST = "127.0.0.1";
    public static int PORT = 8100;

    private static final String TAG = "NettyClient";
    private static final int WRITE_IDLE_SECONDS = 10;
    private static final int RECONNECT_SECONDS = 5;
    private static final int MAX_LINE_LENGTH = 64 * 1024;

    private final ServerMessageListener serverMessageListener;
    private final EventLoopGroup group = new NioEventLoopGroup(1);
    private Channel channel;
    // 0 未连接，1 连接中，2 已连接
    private volatile int connectState = 0;
    private volatile boolean closed = false;

    public NettyClient(ServerMessageListener serverMessageListener) {
        this.serverMessageListener = serverMessageListener;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public synchronized void connect() {
        if (closed || connectState != 0) {
            return;
        }
        connectState = 1;
        new Bootstrap().group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new IdleStateHandler(0, WRITE_IDLE_SECONDS, 0),
                                new LineBasedFrameDecoder(MAX_LINE_LENGTH),
                                new StringDecoder(CharsetUtil.UTF_8),
                                new StringEncoder(CharsetUtil.UTF_8),
                                new NettyClientHandler(NettyClient.this, serverMessageListener));
                    }
                })
                .connect(HOST, PORT)
                .addListener(new ChannelFutureListener() {
                    @Override
                    public void operationComplete(ChannelFuture future) {
                        if (future.isSuccess()) {
                            channel = future.channel();
                        } else if (!closed) {
                            Log.d(TAG, "连接失败，稍后重连");
                            connectState = 0;
                            group.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    connect();
                                }
                            }, RECONNECT_SECONDS, TimeUnit.SECONDS);
                        }
                    }
                });
    }

    /**
     * 发送一行消息
     */
    public void sendMsgToServer(String msg) {
        Channel ch = channel;
        if (ch != null && ch.isActive()) {
            ch.writeAndFlush(msg + "\n");
        }
    }

    public void disconnect() {
        closed = true;
        if (channel != null) {
            channel.close();
        }
        group.shutdownGracefully();
    }
}
