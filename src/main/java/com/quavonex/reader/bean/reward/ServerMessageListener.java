package com.quavonex.reader.bean.reward;

/**
 * Callbacks from NettyClientHandler: heartbeat on write idle, and each received text message.
 */
public interface ServerMessageListener {

	//向服务器发送心跳
	void sendHeartBeat();

	/**
	 * 接受消息的回調
	 * @param message
	 */
	void getServerMessage(String message);


}
