/*
 * Groups a total duration and an ordered list of stages into a JSON object. totalduration is
 * written under the key "duration".
 */
package org.fenroria.bigx.dictionary.objects.game.properties;

import java.util.ArrayList;
import java.util.List;

public class StageSettings 
{
	public String toJsonString()
	{
		String returnValue="";
		returnValue="{\"duration\":"+this.totalduration+",";
		returnValue+="\"stages\":[";
		for(int i=0;i<stages.size();i++)
		{
			returnValue+=stages.get(i).toJsonString();
			if(i==stages.size()-1)
				break;
			returnValue+=",";
		}
		returnValue+="]}";
		return returnValue;
	}
	
	/**
	 * Defaults to 10 and is never computed from the stages' own durations.
	 */
	public int totalduration=10;

	public List<Stage> stages= new ArrayList<Stage>(); 
}
