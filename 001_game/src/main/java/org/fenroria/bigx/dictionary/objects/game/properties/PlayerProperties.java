/*
 * Describes the player side of a suggested setup: the target game, a numeric gameplay skill and
 * the patient's prescriptions. It is serialized as one JSON object whose prescription array is
 * built from each prescription's toJsonString.
 */
package org.fenroria.bigx.dictionary.objects.game.properties;

import java.util.ArrayList;
import java.util.List;

import org.fenroria.bigx.dictionary.objects.clinical.BiGXPatientPrescription;
import org.fenroria.bigx.dictionary.objects.game.BiGXSuggestedGameProperties;

public class PlayerProperties 
{
	public String toJsonString()
	{
		String returnValue="";
		returnValue="{\"game\":\""+this.game+"\",";
		// gameplayskill is a double, so concatenation writes it with a decimal point: the default
		// 0 appears as 0.0.
		returnValue+="\"gameplayskill\":"+this.gameplayskill+",";
		returnValue+="\"patientPrescriptions\":[";
		
		// The separator rule is the same as in the other arrays: a comma after every prescription
		// but the last, and just [] when the list is empty.
		for(int i=0;i<this.patientPrescriptions.size();i++)
		{
			returnValue+=this.patientPrescriptions.get(i).toJsonString();
			if(i==this.patientPrescriptions.size()-1)
				break;
			returnValue+=",";
		}
		returnValue+="]";
		returnValue+="}";
		
		return returnValue;
	}
	
	private BiGXSuggestedGameProperties.supportedGames game;
	private double gameplayskill=0;
	
	private List<BiGXPatientPrescription> patientPrescriptions = new ArrayList<BiGXPatientPrescription>(); 

	public BiGXSuggestedGameProperties.supportedGames getGame() {
		return game;
	}

	public void setGame(BiGXSuggestedGameProperties.supportedGames game) {
		this.game = game;
	}

	public double getGameplayskill() {
		return gameplayskill;
	}

	public void setGameplayskill(double gameplayskill) {
		this.gameplayskill = gameplayskill;
	}

	public List<BiGXPatientPrescription> getPatientPrescriptions() {
		return patientPrescriptions;
	}

	public void setPatientPrescriptions(
			List<BiGXPatientPrescription> patientPrescriptions) {
		// The list passed in is kept by reference, not copied.
		this.patientPrescriptions = patientPrescriptions;
	}
	
	
}
