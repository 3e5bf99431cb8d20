package org.fenroria.bigx.dictionary.objects.clinical;

import org.fenroria.bigx.dictionary.objects.game.BiGXObject;

/**
 * One prescription of the patient; it carries no fields yet, so it is written as BiGXObject writes it.
 */
public class BiGXPatientPrescription extends BiGXObject
{
}
