/*
 * Callbacks through which the internal server passes raw received bytes with the sender's address,
 * and client disconnect notices, to the object registered with it.
 */
package org.fenroria.bigx.net.gameplugin.server;

import java.net.InetSocketAddress;
import java.util.EventListener;

public interface BiGXInternalServerListener extends EventListener{
	
	public void onMessageReceive(InetSocketAddress sender, byte[] data);
	public void onClientDisconnected(String clientIPAndPort);
}
