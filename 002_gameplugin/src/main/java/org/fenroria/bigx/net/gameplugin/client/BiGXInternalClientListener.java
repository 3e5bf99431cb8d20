/*
 * Callback for handing raw received message bytes to an owner.
 */
package org.fenroria.bigx.net.gameplugin.client;

import java.util.EventListener;

public interface BiGXInternalClientListener extends EventListener {
	public void onMessageReceive(byte[] messegeInByte);
}
