/*
 * Callbacks a BiGXNetClient fires: decoded packets once connected, and accepted connect replies.
 */
package org.fenroria.bigx.net.gameplugin.client;

import java.util.EventListener;

import org.fenroria.bigx.net.gameplugin.common.BiGXNetPacket;

public interface BiGXNetClientListener extends EventListener {
	
	void onMessageReceive(BiGXNetPacket packet);
	void onConnectedMessageReceive();
}
