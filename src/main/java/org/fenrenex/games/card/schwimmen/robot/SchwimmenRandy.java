/*
 * Plays Schwimmen by random draws from the seat's own generator: a draw above 20 accepts the dealt
 * hand, a draw below 10 passes when passing is allowed, and otherwise one draw picks either a
 * single hand/table swap or an ExchangeAll move.
 */
package org.fenrenex.games.card.schwimmen.robot;

import org.fenrenex.card.Cards;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.robot.Robot;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;
import org.fenrenex.games.card.schwimmen.SchwimmenRules;
import org.fenrenex.games.card.schwimmen.move.AcceptHand;
import org.fenrenex.games.card.schwimmen.move.ExchangeAll;
import org.fenrenex.games.card.schwimmen.move.ExchangeSingle;
import org.fenrenex.games.card.schwimmen.move.Pass;
import org.fenrenex.util.RandomGenerator;

public class SchwimmenRandy implements Robot {

	private final SchwimmenModel model;

	private final int mySeat;

	private final SchwimmenRules rules;

	public SchwimmenRandy(SchwimmenModel model, int seat) {
		this.model = model;
		this.mySeat = seat;
		this.rules = new SchwimmenRules(model);
	}

	private RandomGenerator getRandom() {
		return model.getPrivateModel(mySeat).getRandomGenerator();
	}

	@Override
	public Move getMove() {
		if (model.isAcceptStage()) {
			return new AcceptHand(getRandom().nextInt(100) > 20);
		}
		RandomGenerator random = getRandom();
		if (rules.canPass(mySeat)) {
			int passRisk = random.nextInt(100);
			if (passRisk < 10) {
				return new Pass();
			}
		}
		int moveType = random.nextInt(100);
		Cards cards = model.getHandCards(mySeat);
		Cards openTableCards = model.getOpenTableCards();
		if (moveType < 90) {
			// Draws below 90 map onto three hand slots and three table slots: 47 gives hand card
			// 47 / 30 = 1, table card 17 / 10 = 1, and as 47 is odd there is no pass after.
			int handCard = moveType / 30;
			int tableCard = (moveType % 30) / 10;
			boolean passAfter = (moveType % 2) == 0;
			return new ExchangeSingle(handCard, cards.getCard(handCard),
					tableCard, openTableCards.getCard(tableCard), passAfter);
		} else {
			// Draws of 90 and above take the ExchangeAll move instead.
			return new ExchangeAll(true);
		}
	}

	@Override
	public void dispose() {
	}

}
