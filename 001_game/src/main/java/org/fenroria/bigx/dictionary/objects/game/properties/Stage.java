/*
 * One stage holding three integer settings, written as a JSON object of bare numbers that default
 * to 0.
 */
package org.fenroria.bigx.dictionary.objects.game.properties;

public class Stage 
{
	public String toJsonString()
	{
		String returnValue="{";
		returnValue+="\"duration\":"+duration+",";
		returnValue+="\"exerciseSettings\":"+exerciseSettings+",";
		returnValue+="\"questSettings\":"+questSettings;
		returnValue+="}";
		
		return returnValue;
	}
	
	public int duration;
	public int exerciseSettings;
	public int questSettings;
}
