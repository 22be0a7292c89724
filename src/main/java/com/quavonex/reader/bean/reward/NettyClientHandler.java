/*
 * Netty inbound handler for a client connection that passes server text messages to a
 * ServerMessageListener, sends heartbeats when writes go idle, and reconnects when the channel
 * drops. It shares state with its NettyClient: channelActive sets the connect state to 2, and
 * channelInactive sets it to 0 and calls connect() again. An exception closes the channel, which
 * leads into the same inactive-then-reconnect path.
 */
package com.quavonex.reader.bean.reward;

import android.util.Log;

import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.service.ServerMessageService;
import com.quavonex.reader.utils.SharePreferenceUtil;

import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import com.alibaba.fastjson.JSON;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.HashMap;
import java.util.Map;

public class NettyClientHandler extends ChannelInboundHandlerAdapter {

    private ServerMessageListener serverMessageListener;
    private NettyClient nettyClient = null;
    private static final String TAG = "NettyClientHandler";

    public NettyClientHandler(NettyClient nettyClient, ServerMessageListener serverMessageListener) {
        this.serverMessageListener = serverMessageListener;
        this.nettyClient = nettyClient;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Only idle events are handled, and only the WRITER_IDLE state acts. The listener builds
        // and sends the heartbeat itself, and nothing is sent when the listener is null.
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            switch (event.state()) {
                case WRITER_IDLE:// 写空闲
                    if (serverMessageListener != null)
                        serverMessageListener.sendHeartBeat();
                    Log.i(TAG, "send ping to server----------");
                    break;
                default:
            }
        }
    }

    /**
     * Builds the JSON ping body with keys type, clientId and data. The client id is the stored
     * device_id preference, falling back to ReaderApplication.mDeviceId when none is saved.
     */
    private String getBeatData() {
        String deviceId = SharePreferenceUtil.getString(
                ReaderApplication.getInstance(), "device_id", ReaderApplication.mDeviceId);
        Map map = new HashMap();
        map.put("type", ServerMessageService.MsgType.PING);
        map.put("clientId", deviceId);
        map.put("data", "心跳连接");
        return JSON.toJSONString(map);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The cast assumes an earlier pipeline handler decoded frames to String; any other message
        // type throws ClassCastException here.
        String message = (String) msg;
        Log.d("回复的消息：", message);
        if (serverMessageListener != null)
            serverMessageListener.getServerMessage(message);
        super.channelRead(ctx, msg);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        Log.d("ClientHandler", "-------重连回调------");
        nettyClient.setConnectState(0);
        nettyClient.connect();
        super.channelInactive(ctx);
    }

    @Override
    public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        Log.d(TAG, "registered");
        super.channelRegistered(ctx);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        Log.d(TAG, "=====连接成功回调=====");
        nettyClient.setConnectState(2);
        super.channelActive(ctx);
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        super.channelUnregistered(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        Log.d(TAG, "网络异常!");
        super.exceptionCaught(ctx, cause);
        // Closing fires channelInactive, which triggers the reconnect.
        ctx.close();
    }
}
