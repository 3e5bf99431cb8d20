/*
 * Base checked exception for network errors, extended by the other BiGXNet exceptions so one catch
 * can cover them.
 */
package org.fenroria.bigx.net.gameplugin.exception;

public class BiGXNetException  extends Exception {
	private static final long serialVersionUID = -2499538812495461803L;
	
	public BiGXNetException(String Message){
		super(Message);
	}
}
