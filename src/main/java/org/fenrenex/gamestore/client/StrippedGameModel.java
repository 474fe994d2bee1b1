/*
 * Game model on top of GameModelImpl that treats every player id as inactive, while its
 * constructors pass straight to the superclass.
 */
package org.fenrenex.gamestore.client;

import org.fenrenex.game.model.GameDefinition;
import org.fenrenex.game.model.GameModelImpl;
import org.fenrenex.game.model.GameRules;
import org.fenrenex.game.model.PlayerModel;

public class StrippedGameModel
		extends GameModelImpl<GameDefinition, GameRules, PlayerModel>
{
	private static final long serialVersionUID = 3667294844461955154L;

	public StrippedGameModel()
	{
	}

	public StrippedGameModel(GameDefinition definition, GameRules rules,
			PlayerModel[] playerModels)
	{
		super(definition, rules, playerModels);
	}

	@Override
	public boolean isPlayerActive(int playerId)
	{
		// Returns false for every id, whatever its range.
		return false;
	}

}
