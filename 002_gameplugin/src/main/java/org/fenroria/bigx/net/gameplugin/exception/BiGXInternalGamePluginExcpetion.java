/*
 * Checked exception that carries only a message; the server's send path declares it and its
 * receive handler catches it.
 */
package org.fenroria.bigx.net.gameplugin.exception;

public class BiGXInternalGamePluginExcpetion extends Exception{
	private static final long serialVersionUID = 2721155011972213725L;

	public BiGXInternalGamePluginExcpetion(String Message){
		super(Message);
	}
	
}
