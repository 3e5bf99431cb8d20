/*
 * Message-only BiGXNetException that the receive handler catches and prints, so the error stays
 * inside the handler.
 */
package org.fenroria.bigx.net.gameplugin.exception;

public class BiGXNetStartbyteException extends BiGXNetException{
	private static final long serialVersionUID = -945521333103913656L;

	public BiGXNetStartbyteException(String Message) {
		super(Message);
	}

}
