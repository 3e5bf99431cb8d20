/*
 * Callbacks through which BiGXNetServer delivers parsed non-handshake packets and client
 * disconnect notices to game code.
 */
package org.fenroria.bigx.net.gameplugin.server;

import java.util.EventListener;

import org.fenroria.bigx.net.gameplugin.common.BiGXNetPacket;

public interface BiGXNetServerListener extends EventListener{
	
	public void onMessageReceive(BiGXNetPacket receivedPacket);
	public void onClientDisconnected(String clientIPAndPort);
}
