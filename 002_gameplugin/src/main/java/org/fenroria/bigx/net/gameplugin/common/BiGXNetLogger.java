package org.fenroria.bigx.net.gameplugin.common;

/**
 * Log lines of the net classes, written to standard output while isLoggingOn is true.
 */
public final class BiGXNetLogger {
	public static boolean isLoggingOn = true;
	
	public static void print(String sourceClassName, String message)
	{
		System.out.println("[" + sourceClassName + "] " + message);
	}
}
