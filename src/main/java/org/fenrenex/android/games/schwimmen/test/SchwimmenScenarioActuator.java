/*
 * Carries out Schwimmen moves for a test by driving the app's user interface through the
 * application's scenario runner, not by changing the model. Each move method mirrors a
 * SchwimmenScenario helper, either clicking buttons or dragging seat 0's card sprites. Every
 * method returns null instead of a MoveResult. For moves that close, the pass-after button is
 * clicked first unless the rules report the last turn.
 */
package org.fenrenex.android.games.schwimmen.test;

import android.graphics.Point;

import org.fenrenex.android.card.CardSprite;
import org.fenrenex.android.games.schwimmen.AndroidSchwimmenViewer;
import org.fenrenex.android.games.schwimmen.R;
import org.fenrenex.android.games.schwimmen.SchwimmenApplication;
import org.fenrenex.android.games.schwimmen.SchwimmenTable;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.android.test.DroidScenarioRunner;
import org.fenrenex.card.Card;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;
import org.fenrenex.games.card.schwimmen.SchwimmenRules;
import org.fenrenex.games.card.schwimmen.move.SchwimmenMoveHandler;

/**
 * Performs Schwimmen moves by driving the user interface through the scenario runner.
 */
public class SchwimmenScenarioActuator implements SchwimmenMoveHandler
{

	private final SchwimmenApplication application;
	
	private final DroidScenarioRunner runner;

	public SchwimmenScenarioActuator(SchwimmenApplication application)
	{
		this.application = application;
		this.runner = application.getScenarioRunner();
	}

	@Override
	public MoveResult moveAcceptHand(int player, boolean accept)
	{
		// answer the accept-hand question
		AndroidSchwimmenViewer viewer = (AndroidSchwimmenViewer)runner.getViewer();
		// The player argument is not read: the question shown to the local viewer is answered,
		// with index 0 for accept and 1 for reject.
		runner.waitForQuestion(viewer.getAcceptHandQuestion());
		runner.answerQuestion(accept ? 0 : 1);
		return null;
	}

	public SchwimmenRules getRules()
	{
		SchwimmenModel model = (SchwimmenModel)application.getGameModel();
		return new SchwimmenRules(model);
	}
	
	@Override
	public MoveResult moveExchangeOne(int player, int handIndex,
			Card handCard, int tableIndex, Card tableCard, boolean closes)
	{
		// handle close
		if (closes && !getRules().isLastTurn()) runner.click(R.id.pass_after_button);
		// The card arguments only appear in the drag as positions: it uses hand sprite handIndex
		// of seat 0 and table sprite tableIndex.
		SchwimmenTable table = ((AndroidSchwimmenViewer)runner.getViewer()).getTable();
		CardSprite tableSprite = table.getTableSprite(tableIndex);
		CardSprite handSprite = table.getHandSprite(0, handIndex);
		// move card from hand to table cards
		Point handPos = handSprite.getCenter();
		Point tablePos = tableSprite.getCenter();
		runner.touchDown(table, handPos);
		runner.touchMove(table, tablePos);
		runner.touchUp(table, tablePos);
		return null;
	}

	@Override
	public MoveResult moveExchangeAll(int player, boolean closes)
	{
		// handle close
		if (closes && !getRules().isLastTurn()) runner.click(R.id.pass_after_button);
		SchwimmenTable table = ((AndroidSchwimmenViewer)runner.getViewer()).getTable();
		Sprite tableCard = table.getTableSprite(1);
		Sprite handCard = table.getHandSprite(0, 1);
		// move card from table to hand cards
		Point tablePos = tableCard.getCenter();
		Point handPos = handCard.getCenter();
		System.err.println("move from " + tablePos + " to " + handPos);
		runner.touchDown(table, tablePos);
		runner.touchMove(table, handPos);
		runner.touchUp(table, handPos);
		return null;
	}

	@Override
	public MoveResult movePass(int player)
	{
		runner.click(R.id.pass_direct_button);
		return null;
	}

	@Override
	public MoveResult moveSkip(int player, boolean closes)
	{
		// handle close
		if (closes && !getRules().isLastTurn()) runner.click(R.id.pass_after_button);
		runner.click(R.id.pass_direct_button);
		return null;
	}

}
