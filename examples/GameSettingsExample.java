/*
 * Builds the same objects that GameJsonTest checks and prints each as JSON. The suggested settings
 * get one stage set of two stages, one entry in each difficulty table and two field-less
 * prescriptions; a server list of two entries follows. Nested objects come from their getters and
 * are filled in place, and lists from getters are added to directly.
 */
import java.util.ArrayList;
import java.util.Arrays;

import org.fenroria.bigx.dictionary.objects.clinical.BiGXPatientPrescription;
import org.fenroria.bigx.dictionary.objects.game.BiGXObject;
import org.fenroria.bigx.dictionary.objects.game.BiGXSuggestedGameProperties;
import org.fenroria.bigx.dictionary.objects.game.GameServerList;
import org.fenroria.bigx.dictionary.objects.game.GameServerStatus;
import org.fenroria.bigx.dictionary.objects.game.properties.Stage;
import org.fenroria.bigx.dictionary.objects.game.properties.StageSettings;

/** Fills suggested game settings and a list of two game servers, and prints both as JSON. */
public class GameSettingsExample {
	public static void main(String[] args) {
		BiGXSuggestedGameProperties properties = new BiGXSuggestedGameProperties();
		properties.setId("suggestion-1");
		properties.setPatientCaseId("case-7");
		properties.setTimestampInMilliseconds(System.currentTimeMillis());
		properties.setGame(BiGXSuggestedGameProperties.supportedGames.MINECRAFT);

		properties.getQuestProperties().setGame(BiGXSuggestedGameProperties.supportedGames.MINECRAFT);
		properties.getQuestProperties().setDuration(20);
		StageSettings warmUpAndRun = new StageSettings();
		// Stages of 5 and 15 add up to the quest duration of 20. totalduration is left unset, so
		// its default value is what gets written.
		for (int minutes : new int[] {5, 15}) {
			Stage stage = new Stage();
			stage.duration = minutes;
			stage.exerciseSettings = 1;
			stage.questSettings = 2;
			warmUpAndRun.stages.add(stage);
		}
		properties.getQuestProperties().getStageSettingsArray().add(warmUpAndRun);
		properties.getQuestProperties().getDifficultyDefinitionTable().exerciseDifficultyTable.add(new BiGXObject());
		properties.getQuestProperties().getDifficultyDefinitionTable().gameDifficultyTable.add(new BiGXObject());

		properties.getPlayerProperties().setGame(BiGXSuggestedGameProperties.supportedGames.MINECRAFT);
		properties.getPlayerProperties().setGameplayskill(0.75);
		properties.getPlayerProperties().getPatientPrescriptions().add(new BiGXPatientPrescription());
		properties.getPlayerProperties().getPatientPrescriptions().add(new BiGXPatientPrescription());
		System.out.println(properties.toJsonString());

		GameServerList servers = new GameServerList();
		// The null entry creates a second server that is marked not connected and keeps its
		// default game list, which is written as [].
		for (String game : new String[] {"MINECRAFT", null}) {
			GameServerStatus server = new GameServerStatus();
			server.setIpserver("127.0.0.1");
			server.setIpclient("127.0.0.1");
			server.setTimestampregistration("2026-12-17T09:00:00");
			server.setTimestamplastconnection("2026-12-17T09:30:00");
			server.setIsconnected(game != null);
			if (game != null)
				server.setGamelist(new ArrayList<String>(Arrays.asList(game)));
			servers.getGameserverlist().add(server);
		}
		System.out.println(servers.toJsonString());
	}
}
