/*
 * Applies the Schwimmen rules to a SchwimmenModel: it deals each game, carries out accept,
 * exchange, pass and skip moves, and scores hands and victory points when a game ends. The
 * framework calls the lifecycle hooks matchStarted, gameStarted and gameEnded around the move
 * methods. Those methods all change the shared model and then pass the turn on through nextPlayer.
 * check31 claims any hand scoring 310 or more and marks it passed; in the SCHNAUZ variant it also
 * ends the game at once. nextPlayer runs check31 on each seat it visits and ends the game when the
 * turn comes back round to the mover.
 */
package org.fenrenex.games.card.schwimmen;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.AbstractGame;
import org.fenrenex.game.Rules;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveFailed;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.games.card.schwimmen.move.SchwimmenMoveHandler;

public class SchwimmenGame extends AbstractGame<SchwimmenModel> implements SchwimmenMoveHandler
{
	private static final boolean VERIFY = false;
	
    private final SchwimmenRules rules;

    public SchwimmenGame(SchwimmenModel model)
    {
    	super(model);
        this.rules = new SchwimmenRules(model);
    }

	@Override
	public Rules getRules()
	{
		return rules;
	}

	@Override
	protected void matchStarted()
	{
    	// Resets the per-match totals for every seat and makes seat 0 the first starter; gameEnded
    	// then rotates the starter after each game.
    	SchwimmenModel model = getModel();
    	for (int i = 0; i < SchwimmenRules.SEAT_COUNT; i++)
    	{
            model.setMatchPoints(i, 0);
            model.setTotalVictoryPoints(i, 0);
    	}
        model.setStartingPlayer(0);
	}

	@Override
	protected void gameStarted()
	{
    	SchwimmenModel model = getModel();
        
        // create stock and distribute 3 hand and 3 closed table cards
        model.getDiscard().clear();
        // The stock is rebuilt from an ordered small deck and shuffled with the hidden model's
        // generator. Three hand cards per seat, then three closed table cards, are dealt from it.
        // Final hands and open table cards stay UNKNOWN until they are revealed.
        Cards stock = model.getStock();
        stock.clear();
        stock.addAll(Cards.orderedSmallDeck());
    	stock.shuffle(model.getHiddenModel().getRandomGenerator());
        
        for (int i = 0; i < SchwimmenRules.SEAT_COUNT; i++)
        {
            Cards handCards = model.getHandCards(i);
            Cards finalHand = model.getFinalHand(i);
            for (int j = 0; j < 3; j++)
            {
            	handCards.setCard(j, stock.dealCard());
            	finalHand.setCard(j, Card.UNKNOWN);
            }
            
            model.setPassed(i, false);
            model.setHandScore(i, 0);
            model.setHandVictoryPoints(i, 0);
            model.setTurnCount(i, 0);
        }
        
        Cards closedTableCards = model.getClosedTableCards();
        for (int i = 0; i < 3; i++)
        {
        	closedTableCards.setCard(i, stock.dealCard());
        }
		
        Cards openTableCards = model.getOpenTableCards();
        for (int i = 0; i < 3; i++)
        {
        	openTableCards.setCard(i, Card.UNKNOWN);
        }
        
        // A closer of -1 means nobody has closed yet. The game opens in the accept stage with the
        // starting player to move.
        model.setCloser(-1);
        model.setAcceptStage(true);
        model.setSkipCount(0);
        
        int startingPlayer = model.getStartingPlayer();
        model.setCurrentPlayer(startingPlayer);
        
        // check for auto accept
        int currentHandScore = SchwimmenRules.getScore(model.getHandCards(startingPlayer));
        // A starting hand of 310 or more is accepted without asking, which also shows the table
        // cards and passes the turn on.
        if (currentHandScore >= 310)
        {
        	moveAcceptHand(startingPlayer, true);
        }

        // auto-claim 31
        for (int i = 1; i < SchwimmenRules.SEAT_COUNT; i++)
        {
        	check31((startingPlayer + i) % SchwimmenRules.SEAT_COUNT);
        }
	}

	@Override
	protected void gameEnded()
	{
		SchwimmenModel state = getModel();

		// determine score and match points
        for (int i = 0; i < SchwimmenRules.SEAT_COUNT; i++)
        {
            Cards handCards = state.getHandCards(i);
            Cards finalHand = state.getFinalHand(i);
            for (int j = 0; j < 3; j++)
            {
            	finalHand.setCard(j, handCards.getCard(j));
            }
            
            int handScore = SchwimmenRules.getScore(handCards);
            state.setHandScore(i, handScore);
            state.setMatchPoints(i, state.getMatchPoints(i) + handScore);
        }

        // evaluate victory points
        for (int i = 0; i < SchwimmenRules.SEAT_COUNT; i++)
        {
        	int handVictoryPoints = SchwimmenRules.calcVictoryPoints(state, i);
        	state.setHandVictoryPoints(i, handVictoryPoints);
			int victoryPoints = state.getTotalVictoryPoints(i) + handVictoryPoints;
			state.setTotalVictoryPoints(i, victoryPoints);
			// endMatch is called for each seat whose total reaches MATCH_VICTORY_POINTS, and the
			// loop still runs for the remaining seats.
			if (victoryPoints >= SchwimmenRules.MATCH_VICTORY_POINTS) endMatch();
        }

        // The starter moves one seat on for the next game and wraps from the last seat back to
        // seat 0.
        state.setStartingPlayer((state.getStartingPlayer() + 1) % SchwimmenRules.SEAT_COUNT);
	}

    @Override
    public MoveResult moveAcceptHand(int playerId, boolean accept)
    {
    	SchwimmenModel state = getModel();
        Cards closedTableCards = state.getClosedTableCards();

        // Rejecting swaps the three hand cards with the three closed table cards, position by
        // position, and counts a turn for the current player; accepting leaves both sets as they
        // are. Either way the closed cards then become the open table cards, so after a reject the
        // player's old hand lies face up.
        if (!accept)
        {
            // swap cards
            Cards handCards = state.getHandCards(playerId);
            for (int i = 0; i < 3; i++)
            {
            	Card handCard = handCards.getCard(i);
            	handCards.setCard(i, closedTableCards.getCard(i));
            	closedTableCards.setCard(i, handCard);
            }
            
            increaseTurnCount();
        }
        
        state.setAcceptStage(false);

        // set table cards to the current closed cards
        for (int i = 0; i < 3; i++)
        {
        	state.getOpenTableCards().setCard(i, closedTableCards.getCard(i));
        }

        // check 31 after swap
        check31(playerId);

        nextPlayer();

        return MoveResult.SUCCESS;
    }

    @Override
    public MoveResult moveExchangeOne(int playerId, int handCardIndex,
            Card expectedHandCard, int cardPos, Card tableCard, boolean close)
    {
    	SchwimmenModel state = getModel();

    	Cards handCards = state.getHandCards(playerId);
    	Cards openTableCards = state.getOpenTableCards();

        Card handCard = handCards.getCard(handCardIndex);
        // If the model's card differs from the one the move expects, the move fails before
        // anything is changed.
        if (!handCard.equals(expectedHandCard))
        {
            return new MoveFailed("illegal hand card: " + handCard + " != "
                    + expectedHandCard);
        }

        // swap cards
        handCards.setCard(handCardIndex, tableCard);
        openTableCards.setCard(cardPos, expectedHandCard);

        increaseTurnCount();

        // check for 31
        check31();

        // The player counts as passed after this exchange if they close now or someone has already
        // closed. In SCHNAUZ only the first closer is recorded.
        state.setPassed(playerId, close || state.getCloser() >= 0);
        
        if (state.getVariant() == SchwimmenVariant.SCHNAUZ)
        {
	        if (close && state.getCloser() == -1)
	            state.setCloser(playerId);
        }
        
        state.setSkipCount(0);

        nextPlayer();

        return MoveResult.SUCCESS;
    }

    private void check31()
    {
    	SchwimmenModel state = getModel();
        check31(state.getCurrentPlayer());
    }

    private void check31(int playerId)
    {
    	SchwimmenModel state = getModel();
        Cards handCards = state.getHandCards(playerId);
        int handScore = SchwimmenRules.getScore(handCards);

        // check for 31
        if (handScore >= 310)
        {
            if (state.getCloser() == -1)
            {
                state.setCloser(playerId);
            }

            // claim the hand
            state.setHandScore(playerId, handScore);
            Cards finalHand = state.getFinalHand(playerId);
            for (int j = 0; j < 3; j++)
            {
            	finalHand.setCard(j, handCards.getCard(j));
            }

            state.setPassed(playerId, true);
            
            if (state.getVariant() == SchwimmenVariant.SCHNAUZ)
            	endGame();
        }
    }

    /**
     * Walks the seats in a circle, starting after the current player, and runs check31 on each
     * seat it reaches, so a qualifying hand is claimed and marked passed before that seat is
     * tested. It stops at the first seat that has not passed, or back at the current player if all
     * others have passed; in that case the game ends and false is returned. Example: if the seat
     * after the mover has passed and the next one has not, the turn goes to that next seat and
     * true is returned.
     */
    private boolean nextPlayer()
    {
    	SchwimmenModel state = getModel();
        int currentPlayerId = state.getCurrentPlayer();
        int nextPlayerId = (currentPlayerId + 1) % SchwimmenRules.SEAT_COUNT;

        check31(nextPlayerId);

        while (state.hasPassed(nextPlayerId) && nextPlayerId != currentPlayerId)
        {
            nextPlayerId = (nextPlayerId + 1) % SchwimmenRules.SEAT_COUNT;

            check31(nextPlayerId);
        }

        state.setCurrentPlayer(nextPlayerId);

        if (nextPlayerId == currentPlayerId)
        {
            endGame();
            return false;
        }
        return true;
    }

	@Override
	public MoveResult moveExchangeAll(int playerId, boolean closes)
	{
		// The turn is counted before the swap, and increaseTurnCount always credits the model's
		// current player, not the playerId argument.
		increaseTurnCount();

		SchwimmenModel state = getModel();

		Cards handCards = state.getHandCards(playerId);
		Cards openTableCards = state.getOpenTableCards();
		
		// swap cards
		for (int i = 0; i < 3; i++)
		{
			Card handCard = handCards.getCard(i);
			handCards.setCard(i, openTableCards.getCard(i));
			openTableCards.setCard(i, handCard);
		}

        // In SCHNAUZ, exchanging all cards leaves the player in play unless they close now or
        // someone has already closed.
        if (state.getVariant() == SchwimmenVariant.SCHNAUZ)
        {
			// when a player has already closed he has to pass after exchange
			if (state.getCloser() >= 0)
			{
				state.setPassed(playerId, true);
			}
			else if (closes)
			{
	        	// close the table
				state.setCloser(playerId);
				state.setPassed(playerId, true);
			}
        }
        else
        {
        	// other variants: exchanging all cards always passes
            state.setPassed(playerId, true);
        }

        state.setSkipCount(0);

        // check for 31
        check31();

		nextPlayer();

		return MoveResult.SUCCESS;
	}

    /**
     * Works on the model's current player, so callers must run it before nextPlayer changes that
     * player.
     */
    private void increaseTurnCount()
    {
    	SchwimmenModel state = getModel();
        int currentPlayerId = state.getCurrentPlayer();
        int turnCount = state.getTurnCount(currentPlayerId);
        state.setTurnCount(currentPlayerId, ++turnCount);
    }

	@Override
	public MoveResult movePass(int currentPlayer)
	{
    	SchwimmenModel state = getModel();
        state.setPassed(currentPlayer, true);
        state.setSkipCount(0);

        nextPlayer();

        return MoveResult.SUCCESS;
	}

	@Override
	public MoveResult moveSkip(int currentPlayer, boolean close)
	{
    	SchwimmenModel state = getModel();
        // The skip count grows with consecutive skips; exchange and pass moves reset it to 0.
        int skipCount = state.getSkipCount() + 1;
        state.setSkipCount(skipCount);
        
        // set pass when player has closed already or if the player closes in skip
        if (state.getCloser() >= 0)
        {
        	state.setPassed(currentPlayer, true);
        }
        else if (close)
        {
        	// close the table
            state.setCloser(currentPlayer);
        	state.setPassed(currentPlayer, true);
        }

        boolean roundDone = nextPlayer();

        // nextPlayer returns true when another seat takes the turn. Only then, and only on the
        // third consecutive skip, are the open table cards replaced and the count restarted.
        if (roundDone && skipCount == 3)
        {
            // deal new table cards
        	dealTableCards();
        	state.setSkipCount(0);
        }

        return MoveResult.SUCCESS;
	}

	/**
	 * The three open cards go to the discard before any draw, so if the stock runs out during this
	 * deal, the refill shuffles them back in and they can be dealt again.
	 */
	private void dealTableCards()
	{
    	SchwimmenModel state = getModel();
        Cards openTableCards = state.getOpenTableCards();
        Cards stock = state.getStock();
        Cards discard = state.getDiscard();

        // cast out table cards
        discard.add(openTableCards.getCard(0));
        discard.add(openTableCards.getCard(1));
        discard.add(openTableCards.getCard(2));

        // get 3 new open cards
        for (int i = 0; i < 3; i++)
        {
        	// shuffle discard cards into stock if it is empty
        	if (stock.isEmpty())
        	{
        		stock.addAll(discard);
        		stock.shuffle(state.getRandomGenerator());
        		discard.clear();
        	}
        	
        	openTableCards.setCard(i, stock.dealCard());
        }
	}

	@Override
	public MoveResult executeMove(int playerId, Move move)
	{
		return super.executeMove(playerId, move);
	}
    
}
