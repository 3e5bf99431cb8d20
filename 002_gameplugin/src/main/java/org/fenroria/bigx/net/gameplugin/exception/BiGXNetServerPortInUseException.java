/*
 * Message-only BiGXNetException that init throws when no port in its fixed list gave a ready
 * internal server.
 */
package org.fenroria.bigx.net.gameplugin.exception;

public class BiGXNetServerPortInUseException extends BiGXNetException{
	private static final long serialVersionUID = 7444044723305450992L;

	public BiGXNetServerPortInUseException(String Message) {
		super(Message);
	}

}
