/*
 * Empty outbound handler that adds nothing to ChannelOutboundHandlerAdapter's pass-through
 * behavior.
 */
package com.quavonex.reader.bean.reward;

import io.netty.channel.ChannelOutboundHandlerAdapter;

public class NettyServerHandler extends ChannelOutboundHandlerAdapter {
}
