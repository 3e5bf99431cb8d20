/*
 * Message-only subclass of BiGXNetException; the server's receive handler catches it and prints
 * its stack trace.
 */
package org.fenroria.bigx.net.gameplugin.exception;

public class BiGXNetChecksumException extends BiGXNetException{
	private static final long serialVersionUID = -5715993319222485312L;

	public BiGXNetChecksumException(String Message) {
		super(Message);
	}

}
