/*
 * Base type whose toJsonString always returns an empty JSON object.
 */
package org.fenroria.bigx.dictionary.objects.game;

public class BiGXObject 
{
	public String toJsonString()
	{
		return "{}";
	}
}
