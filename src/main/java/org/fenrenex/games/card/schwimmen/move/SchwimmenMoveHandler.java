/*
 * Receives each Schwimmen move type with the acting seat and returns its MoveResult; the move
 * classes reach it by casting the generic handler.
 */
package org.fenrenex.games.card.schwimmen.move;

import org.fenrenex.card.Card;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

public interface SchwimmenMoveHandler extends MoveHandler {

	MoveResult moveAcceptHand(int seat, boolean accept);

	MoveResult moveExchangeAll(int seat, boolean close);

	MoveResult movePass(int seat);

	MoveResult moveSkip(int seat, boolean close);

	MoveResult moveExchangeOne(int seat, int handIndex, Card handCard, int tableIndex, Card tableCard, boolean passAfter);
}
