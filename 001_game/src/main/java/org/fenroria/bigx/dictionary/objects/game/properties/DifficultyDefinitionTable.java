/*
 * Groups two lists of difficulty entries, one for exercise and one for game. It writes them as two
 * JSON arrays, exercise first, inside a single object.
 */
package org.fenroria.bigx.dictionary.objects.game.properties;

import java.util.ArrayList;

import org.fenroria.bigx.dictionary.objects.game.BiGXObject;

public class DifficultyDefinitionTable 
{
	
	public String toJsonString()
	{
		String returnValue="{";
		returnValue+="\"exerciseDifficultyTable\":[";
		
		for(int i=0;i<exerciseDifficultyTable.size();i++)
		{
			returnValue+=exerciseDifficultyTable.get(i).toJsonString();
			if(i==exerciseDifficultyTable.size()-1)
				break;
			returnValue+=",";
		}
		returnValue+="],";
		
		returnValue+="\"gameDifficultyTable\":[";
		
		for(int i=0;i<gameDifficultyTable.size();i++)
		{
			returnValue+=gameDifficultyTable.get(i).toJsonString();
			if(i==gameDifficultyTable.size()-1)
				break;
			returnValue+=",";
		}
		returnValue+="]";
		
		returnValue+="}";
		return returnValue;
	}
	
	/**
	 * Public and typed as BiGXObject, so callers add entries directly. Each entry's toJsonString
	 * output is inserted unchanged, which for a plain BiGXObject is {}.
	 */
	public ArrayList<BiGXObject> exerciseDifficultyTable = new ArrayList<BiGXObject>();
	
	public ArrayList<BiGXObject> gameDifficultyTable = new ArrayList<BiGXObject>();
}
