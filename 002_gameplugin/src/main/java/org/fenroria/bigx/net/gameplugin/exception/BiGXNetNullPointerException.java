/*
 * Message-only BiGXNetException that the server's receive handler catches and prints, like the
 * other packet errors.
 */
package org.fenroria.bigx.net.gameplugin.exception;

public class BiGXNetNullPointerException extends BiGXNetException{
	private static final long serialVersionUID = -8918426979189198323L;

	public BiGXNetNullPointerException(String Message) {
		super(Message);
	}

}
