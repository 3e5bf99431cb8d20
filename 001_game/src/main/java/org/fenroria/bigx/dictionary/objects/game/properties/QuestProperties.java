/*
 * Describes the quest side of a setup: the target game, a duration, a list of stage settings and a
 * difficulty table. The constructor creates the empty list and table. toJsonString then nests
 * their JSON under stageSettingsArray and difficultyDefinitionTable, in that order, after game and
 * duration.
 */
package org.fenroria.bigx.dictionary.objects.game.properties;

import java.util.ArrayList;

import org.fenroria.bigx.dictionary.objects.game.BiGXSuggestedGameProperties;

public class QuestProperties 
{
	public String toJsonString()
	{
		String returnValue="";
		returnValue="{\"game\":\""+this.game+"\",";
		returnValue+="\"duration\":"+this.duration+",";
		returnValue+="\"stageSettingsArray\":[";
		
		for(int i=0;i<this.stageSettingsArray.size();i++)
		{
			returnValue+=this.stageSettingsArray.get(i).toJsonString();
			if(i==this.stageSettingsArray.size()-1)
				break;
			returnValue+=",";
		}
		// This bracket also carries the comma that separates the array from the difficulty table
		// key, so the table entry must always follow it.
		returnValue+="],";
		
		returnValue+="\"difficultyDefinitionTable\":"+this.difficultyDefinitionTable.toJsonString();
		
		
		returnValue+="}";
		
		return returnValue;
	}

		
	private BiGXSuggestedGameProperties.supportedGames game;
	/**
	 * Written as a bare number, and stays 10 until setDuration changes it.
	 */
	private int duration = 10;
	
	private ArrayList<StageSettings> stageSettingsArray=null;
	
	private DifficultyDefinitionTable difficultyDefinitionTable;

	/**
	 * Fills the collections that the field declarations leave null or unset. A new instance
	 * therefore serializes an empty stage array and a table holding two empty arrays.
	 */
	public QuestProperties()
	{
		this.stageSettingsArray=new ArrayList<StageSettings>();
		this.difficultyDefinitionTable=new DifficultyDefinitionTable();
	}
	
	
	public BiGXSuggestedGameProperties.supportedGames getGame() {
		return game;
	}
	public void setGame(BiGXSuggestedGameProperties.supportedGames game) {
		this.game = game;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public ArrayList<StageSettings> getStageSettingsArray() {
		return stageSettingsArray;
	}
	public void setStageSettingsArray(ArrayList<StageSettings> stageSettingsArray) {
		this.stageSettingsArray = stageSettingsArray;
	}
	public DifficultyDefinitionTable getDifficultyDefinitionTable() {
		return difficultyDefinitionTable;
	}
	public void setDifficultyDefinitionTable(
			DifficultyDefinitionTable difficultyDefinitionTable) {
		this.difficultyDefinitionTable = difficultyDefinitionTable;
	}
	
	
}
