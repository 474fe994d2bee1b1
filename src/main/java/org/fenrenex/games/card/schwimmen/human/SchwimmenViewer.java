/*
 * Defines what the human controller draws into: table and hand cards, accept and exchange prompts,
 * pass and hand reveals, and player labels. Because it extends SchwimmenMoveHandler, an executed
 * move can be replayed onto it through Move.handle.
 */
package org.fenrenex.games.card.schwimmen.human;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.viewer.CurrentPlayerAware;
import org.fenrenex.game.viewer.Viewer;
import org.fenrenex.games.card.schwimmen.move.SchwimmenMoveHandler;

public interface SchwimmenViewer extends Viewer, CurrentPlayerAware, SchwimmenMoveHandler {

	/**
	 * Callbacks the view invokes on user input. A boolean result reports whether a move was
	 * actually submitted.
	 */
	public interface Delegate {
		boolean acceptHand(boolean accept);
		
		boolean exchangeAll(boolean close);

		boolean pass();

		boolean skip(boolean close);

		boolean exchangeSingle(int handIndex, Card handCard, int tableIndex, Card tableCard, boolean passAfter);

		void resumePlay();

		void continueGame();

	}

	void setDelegate(Delegate delegate);

	void setTableCards(Cards tableCards);

	void setPlayerCards(int seat, Cards handCards);

	void startAcceptHand();

	@Override
	void clearCurrentPlayer();

	@Override
	void showCurrentPlayer(int currentPlayer);

	void startExchange(boolean pass, boolean lastRound);

	void gameEnded(boolean reconnected);

	void openHand(int seat);

	void showPass(int seat, boolean reveal, int score);

	void setPlayerInfo(int seat, PlayerInfo playerInfo);

	void clearLabelDetails(int seat);
}
