/*
 * Holds only a shared buffer size constant of 1024.
 */
package org.fenroria.bigx.net.gameplugin.common;

public final class BiGXInternalUDPCommon {
	final static public int buffersize = 1024;
	
	public BiGXInternalUDPCommon()
	{
	}
}
