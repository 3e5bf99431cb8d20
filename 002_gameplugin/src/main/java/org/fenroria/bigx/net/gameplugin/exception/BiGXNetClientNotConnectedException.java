/*
 * Message-only subclass of BiGXNetException, so any catch of the base type also catches it.
 */
package org.fenroria.bigx.net.gameplugin.exception;

public class BiGXNetClientNotConnectedException extends BiGXNetException{
	private static final long serialVersionUID = -1594236881254794242L;

	public BiGXNetClientNotConnectedException(String Message) {
		super(Message);
	}

}
