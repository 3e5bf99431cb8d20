/*
 * Records one game server's addresses, registration and last-connection times, a connection flag
 * and the names of the games it offers, and turns them into one JSON object. Every string field is
 * wrapped in quotes as given. The flag is written as a bare true or false, and gamelist becomes an
 * array of quoted names.
 */
package org.fenroria.bigx.dictionary.objects.game;

import java.util.ArrayList;

public class GameServerStatus 
{
	
	public String toJsonString()
	{
		String returnValue="{";
		returnValue+="\"ipserver\":\""+ipserver+"\",";
		returnValue+="\"ipclient\":\""+ipclient+"\",";
		returnValue+="\"timestampregistration\":\""+timestampregistration+"\",";
		returnValue+="\"timestamplastconnection\":\""+timestamplastconnection+"\",";
		// isconnected defaults to false, so a status that was never updated serializes as
		// "isconnected":false.
		returnValue+="\"isconnected\":"+isconnected+",";
		returnValue+="\"gamelist\":[";
		
		// Each game name is quoted and followed by a comma unless it is last, so the names a and b
		// give ["a","b"].
		for(int i=0;i<gamelist.size();i++)
		{
			returnValue+="\""+gamelist.get(i)+"\"";
			if(i==gamelist.size()-1)
				break;
			returnValue+=",";
		}
		returnValue+="]";
		
		returnValue+="}";
		return returnValue;
	}
	private String ipserver;
	private String ipclient;
	private String timestampregistration;
	private String timestamplastconnection;
	private boolean isconnected=false;
	private ArrayList<String> gamelist = new ArrayList<String>();

	
	public String getIpserver() {
		return ipserver;
	}
	public void setIpserver(String ipserver) {
		this.ipserver = ipserver;
	}
	public String getIpclient() {
		return ipclient;
	}
	public void setIpclient(String ipclient) {
		this.ipclient = ipclient;
	}
	public String getTimestamplastconnection() {
		return timestamplastconnection;
	}
	public void setTimestamplastconnection(String timestamplastconnection) {
		this.timestamplastconnection = timestamplastconnection;
	}
	public boolean isIsconnected() {
		return isconnected;
	}
	public void setIsconnected(boolean isconnected) {
		this.isconnected = isconnected;
	}
	
	public ArrayList<String> getGamelist() {
		return gamelist;
	}
	/**
	 * The caller's list is stored by reference, so later changes to it show up in the next
	 * toJsonString.
	 */
	public void setGamelist(ArrayList<String> gamelist) {
		this.gamelist = gamelist;
	}
	public String getTimestampregistration() {
		return timestampregistration;
	}
	public void setTimestampregistration(String timestampregistration) {
		this.timestampregistration = timestampregistration;
	}
	
	
	
}
