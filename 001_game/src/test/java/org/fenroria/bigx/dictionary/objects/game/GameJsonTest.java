/*
 * Checks the exact JSON text that toJsonString writes for filled suggested game settings and for a
 * list of game servers. Each test fills objects through setters and fills nested objects reached
 * through getters, then compares the whole string. Key order, quoting, and the way defaults and
 * field-less objects are written are therefore all part of the expected result.
 */
package org.fenroria.bigx.dictionary.objects.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.fenroria.bigx.dictionary.objects.clinical.BiGXPatientPrescription;
import org.fenroria.bigx.dictionary.objects.game.properties.QuestProperties;
import org.fenroria.bigx.dictionary.objects.game.properties.Stage;
import org.fenroria.bigx.dictionary.objects.game.properties.StageSettings;
import org.junit.jupiter.api.Test;

class GameJsonTest {

	/**
	 * Stage fields are public and set directly; duration, exerciseSettings, questSettings is also
	 * the key order expected for each stage in the JSON.
	 */
	private static Stage stage(int duration, int exerciseSettings, int questSettings) {
		Stage stage = new Stage();
		stage.duration = duration;
		stage.exerciseSettings = exerciseSettings;
		stage.questSettings = questSettings;
		return stage;
	}

	@Test
	void filledSuggestedGamePropertiesWriteTheirJson() {
		BiGXSuggestedGameProperties properties = new BiGXSuggestedGameProperties();
		properties.setId("g1");
		properties.setPatientCaseId("p1");
		properties.setTimestampInMilliseconds(1700000000000L);
		properties.setGame(BiGXSuggestedGameProperties.supportedGames.MINECRAFT);

		QuestProperties quest = properties.getQuestProperties();
		quest.setGame(BiGXSuggestedGameProperties.supportedGames.MINECRAFT);
		quest.setDuration(30);
		StageSettings settings = new StageSettings();
		// totalduration appears in the expected output under the key "duration", not under its
		// field name.
		settings.totalduration = 20;
		settings.stages.add(stage(5, 1, 2));
		settings.stages.add(stage(15, 3, 4));
		quest.getStageSettingsArray().add(settings);
		// Objects with no fields of their own are written as {}, so two exercise entries give
		// [{},{}] and one game entry gives [{}].
		quest.getDifficultyDefinitionTable().exerciseDifficultyTable.add(new BiGXObject());
		quest.getDifficultyDefinitionTable().exerciseDifficultyTable.add(new BiGXObject());
		quest.getDifficultyDefinitionTable().gameDifficultyTable.add(new BiGXObject());

		properties.getPlayerProperties().setGame(BiGXSuggestedGameProperties.supportedGames.MINECRAFT);
		properties.getPlayerProperties().setGameplayskill(0.5);
		properties.getPlayerProperties().getPatientPrescriptions().add(new BiGXPatientPrescription());
		properties.getPlayerProperties().getPatientPrescriptions().add(new BiGXPatientPrescription());

		// Expected key order is id, patientCaseId, timestamp, game, characterProperties,
		// questProperties, playerProperties. The long timestamp is unquoted and the enum is its
		// quoted name. characterProperties is never filled but is still written as {}.
		assertEquals("{\"id\":\"g1\",\"patientCaseId\":\"p1\",\"timestampInMilliseconds\":1700000000000,\"game\":\"MINECRAFT\","
				+ "\"characterProperties\":{},"
				+ "\"questProperties\":{\"game\":\"MINECRAFT\",\"duration\":30,\"stageSettingsArray\":[{\"duration\":20,\"stages\":["
				+ "{\"duration\":5,\"exerciseSettings\":1,\"questSettings\":2},{\"duration\":15,\"exerciseSettings\":3,\"questSettings\":4}]}],"
				+ "\"difficultyDefinitionTable\":{\"exerciseDifficultyTable\":[{},{}],\"gameDifficultyTable\":[{}]}},"
				+ "\"playerProperties\":{\"game\":\"MINECRAFT\",\"gameplayskill\":0.5,\"patientPrescriptions\":[{},{}]}}",
				properties.toJsonString());
	}

	@Test
	void serverListWritesEachServerWithItsGames() {
		GameServerStatus first = new GameServerStatus();
		first.setIpserver("127.0.0.1");
		first.setIpclient("127.0.0.2");
		first.setTimestampregistration("t1");
		first.setTimestamplastconnection("t2");
		first.setIsconnected(true);
		first.setGamelist(new ArrayList<String>(Arrays.asList("a", "b")));
		// Only the server address is set, so this entry shows how unset fields come out.
		GameServerStatus second = new GameServerStatus();
		second.setIpserver("127.0.0.3");

		GameServerList list = new GameServerList();
		list.getGameserverlist().add(first);
		list.getGameserverlist().add(second);

		// Unset strings are written as the quoted text "null", the unset boolean as false, and the
		// unset game list as [].
		assertEquals("{\"gameserverlist\":["
				+ "{\"ipserver\":\"127.0.0.1\",\"ipclient\":\"127.0.0.2\",\"timestampregistration\":\"t1\","
				+ "\"timestamplastconnection\":\"t2\",\"isconnected\":true,\"gamelist\":[\"a\",\"b\"]},"
				+ "{\"ipserver\":\"127.0.0.3\",\"ipclient\":\"null\",\"timestampregistration\":\"null\","
				+ "\"timestamplastconnection\":\"null\",\"isconnected\":false,\"gamelist\":[]}]}",
				list.toJsonString());
	}
}
