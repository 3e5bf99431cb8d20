/*
 * Holds a list of game server statuses and writes it as a JSON object with a single gameserverlist
 * array, built from each status's own toJsonString. The timestamp field is stored but never
 * written.
 */
package org.fenroria.bigx.dictionary.objects.game;

import java.util.ArrayList;

public class GameServerList 
{
	public String toJsonString()
	{
		String returnValue="{";
		returnValue+="\"gameserverlist\":[";
		
		// A comma goes only between elements, because the last index breaks first. Three servers
		// give [a,b,c] and an empty list gives [].
		for(int i=0;i<gameserverlist.size();i++)
		{
			returnValue+=gameserverlist.get(i).toJsonString();
			if(i==gameserverlist.size()-1)
				break;
			returnValue+=",";
		}
		returnValue+="]";
		
		returnValue+="}";
		return returnValue;
	}
	
	
	private String timestamp;
	private ArrayList<GameServerStatus> gameserverlist=new ArrayList<GameServerStatus>();

	public ArrayList<GameServerStatus> getGameserverlist() {
		return gameserverlist;
	}
	public void setGameserverlist(ArrayList<GameServerStatus> gameserverlist) {
		this.gameserverlist = gameserverlist;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	
}
