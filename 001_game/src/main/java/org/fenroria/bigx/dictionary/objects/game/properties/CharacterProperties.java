package org.fenroria.bigx.dictionary.objects.game.properties;

import org.fenroria.bigx.dictionary.objects.game.BiGXObject;

/**
 * Character settings; it carries no fields yet, so it is written as BiGXObject writes it.
 */
public class CharacterProperties extends BiGXObject
{
}
