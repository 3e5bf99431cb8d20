/*
 * Holds one suggested game setup for a patient case and builds its JSON by hand. toJsonString
 * writes the id, case id, timestamp and game. It then splices in the JSON that the character,
 * quest and player property objects return. Each property object is created along with the
 * instance, so serialization works before any setter is called. The setters replace those objects
 * outright.
 */
package org.fenroria.bigx.dictionary.objects.game;

import org.fenroria.bigx.dictionary.objects.game.properties.CharacterProperties;
import org.fenroria.bigx.dictionary.objects.game.properties.PlayerProperties;
import org.fenroria.bigx.dictionary.objects.game.properties.QuestProperties;

public class BiGXSuggestedGameProperties 
{
	public static enum supportedExercise
	{
		TABATA,
		SIT_TYPE_01,
		SIT_TYPE_02,
		SIT_TYPE_03,
		SIT_TYPE_04,
		SIT_TYPE_05
	}
	
	/**
	 * Games a setup can target. The quest and player properties use the same enum for their game
	 * field, and every toJsonString writes the constant's name as a quoted string, for example
	 * "MINECRAFT".
	 */
	public static enum supportedGames
	{
		GENERAL,
		MINECRAFT,
		POKEMONGO
	}
	private String id;
	private String patientCaseId;
	/**
	 * Written unquoted as a JSON number, and stays 0 until setTimestampInMilliseconds is called.
	 */
	private long timestampInMilliseconds=0;
	
	private supportedGames game;
	
	private CharacterProperties characterProperties = new CharacterProperties();
	private QuestProperties questProperties = new QuestProperties();
	private PlayerProperties playerProperties = new PlayerProperties();
	
	public String toJsonString()
	{
		// Keys are always written in this fixed order. Among the scalars only the timestamp is
		// unquoted. The three nested objects are inserted exactly as their own toJsonString
		// returns them.
		String returnvalue="{\"id\":\""+this.id+"\",";
		returnvalue+="\"patientCaseId\":\""+this.patientCaseId+"\",";
		returnvalue+="\"timestampInMilliseconds\":"+this.timestampInMilliseconds+",";
		returnvalue+="\"game\":\""+this.game+"\",";
		returnvalue+="\"characterProperties\":"+this.characterProperties.toJsonString()+",";
		returnvalue+="\"questProperties\":"+this.questProperties.toJsonString()+",";
		returnvalue+="\"playerProperties\":"+this.playerProperties.toJsonString();
		returnvalue+="}";
		
		return returnvalue;
	}
	public String getId() {
		return id;
	}
	public String getPatientCaseId() {
		return patientCaseId;
	}
	public long getTimestampInMilliseconds() {
		return timestampInMilliseconds;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPatientCaseId(String patientCaseId) {
		this.patientCaseId = patientCaseId;
	}
	public void setTimestampInMilliseconds(long timestampInMilliseconds) {
		this.timestampInMilliseconds = timestampInMilliseconds;
	}
	public supportedGames getGame() {
		return game;
	}
	public void setGame(supportedGames game) {
		this.game = game;
	}
	public CharacterProperties getCharacterProperties() {
		return characterProperties;
	}
	/**
	 * The object stored here is the one the next toJsonString call nests under
	 * "characterProperties".
	 */
	public void setCharacterProperties(CharacterProperties characterProperties) {
		this.characterProperties = characterProperties;
	}
	public QuestProperties getQuestProperties() {
		return questProperties;
	}
	public void setQuestProperties(QuestProperties questProperties) {
		this.questProperties = questProperties;
	}
	public PlayerProperties getPlayerProperties() {
		return playerProperties;
	}
	public void setPlayerProperties(PlayerProperties playerProperties) {
		this.playerProperties = playerProperties;
	}
	
	

	
}
