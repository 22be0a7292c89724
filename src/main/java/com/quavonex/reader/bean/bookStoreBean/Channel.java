package com.quavonex.reader.bean.bookStoreBean;

/**
 * 频道
 */
public class Channel {

    private String channelName;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String toString() {
        return "Channel{channelName='" + channelName + "'}";
    }
}
