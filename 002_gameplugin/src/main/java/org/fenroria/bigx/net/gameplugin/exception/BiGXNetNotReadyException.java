/*
 * Message-only BiGXNetException that send throws when the server has not completed a successful
 * init.
 */
package org.fenroria.bigx.net.gameplugin.exception;

public class BiGXNetNotReadyException extends BiGXNetException{
	private static final long serialVersionUID = -5324519546744433183L;

	public BiGXNetNotReadyException(String Message) {
		super(Message);
	}

}
