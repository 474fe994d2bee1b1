/*
 * Bundles the game state in three layers and gives one typed API over them. The hidden model holds
 * the stock, the discard, the closed table cards and the skip count. The public model holds the
 * open table cards, turn state, passes, scores and points. One private model per seat holds that
 * seat's hand. Almost every accessor only forwards to the right layer, so rules code reads a
 * single object. verify checks that all cards are accounted for across these layers.
 */
package org.fenrenex.games.card.schwimmen;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.model.GameModelImpl;

public class SchwimmenModel extends GameModelImpl<SchwimmenHiddenModel, SchwimmenPublicModel, SchwimmenPrivateModel> {

   private static final long serialVersionUID = -3347214140779212692L;

   public SchwimmenModel(SchwimmenHiddenModel hiddenModel, SchwimmenPublicModel publicModel, SchwimmenPrivateModel[] privateModels) {
      super(hiddenModel, publicModel, privateModels);
   }

   /**
    * Gives the superclass no models, so the forwarding accessors below work only once it has them
    * set.
    */
   public SchwimmenModel() {

   }

   /**
    * Closed table cards live in the hidden model and open ones in the public model; verify chooses
    * between the two.
    */
   public Cards getClosedTableCards() {
      return getHiddenModel().getTableCards();
   }

   public Cards getOpenTableCards() {
      return getPublicModel().getTableCards();
   }

   public Cards getFinalHand(int seat) {
      return getPublicModel().getFinalHand(seat);
   }

   public void setStartingPlayer(int startingPlayer) {
      getPublicModel().setStartingPlayer(startingPlayer);
   }

   public int getStartingPlayer() {
      return getPublicModel().getStartingPlayer();
   }

   public int getCurrentPlayer() {
      return getPublicModel().getCurrentPlayer();
   }

   public void setCurrentPlayer(int currentPlayer) {
      getPublicModel().setCurrentPlayer(currentPlayer);
   }

   public boolean hasPassed(int seat) {
      return getPublicModel().hasPassed(seat);
   }

   public void setPassed(int seat, boolean passed) {
      getPublicModel().setPassed(seat, passed);
   }

   public Cards getHandCards(int seat) {
      return getPrivateModel(seat).getCards();
   }

   /**
    * Only the seat stored as current player may move; any other seat is refused regardless of
    * stage or variant.
    */
   @Override
   public boolean canMove(int seat) {
      return seat == getPublicModel().getCurrentPlayer();
   }

   public int getHandScore(int seat) {
      return getPublicModel().getHandScore(seat);
   }

   public int getHandVictoryPoints(int seat) {
      return getPublicModel().getHandVictoryPoints(seat);
   }

   public void setHandVictoryPoints(int seat, int handVictoryPoints) {
      getPublicModel().setHandVictoryPoints(seat, handVictoryPoints);
   }

   public int getTotalVictoryPoints(int seat) {
      return getPublicModel().getTotalVictoryPoints(seat);
   }

   public void setTotalVictoryPoints(int seat, int totalVictoryPoints) {
      getPublicModel().setTotalVictoryPoints(seat, totalVictoryPoints);
   }

   public void setHandScore(int seat, int handScore) {
      getPublicModel().setHandScore(seat, handScore);
   }

   public int getMatchPoints(int seat) {
      return getPublicModel().getMatchPoints(seat);
   }

   public void setMatchPoints(int seat, int matchPoints) {
      getPublicModel().setMatchPoints(seat, matchPoints);
   }

   public int getCloser() {
      return getPublicModel().getCloser();
   }

   public void setCloser(int closer) {
      getPublicModel().setCloser(closer);
   }

   public boolean isAcceptStage() {
      return getPublicModel().isAcceptStage();
   }

   public void setAcceptStage(boolean acceptStage) {
      getPublicModel().setAcceptStage(acceptStage);
   }

   public void setTurnCount(int seat, int turnCount) {
      getPublicModel().setTurnCount(seat, turnCount);
   }

   public int getTurnCount(int seat) {
      return getPublicModel().getTurnCount(seat);
   }

   /**
    * Unlike getTurnCount, which reads the current game's row, this reads any game's row directly,
    * so game must be below SchwimmenRules.MAX_GAMES.
    */
   public int getTurnCountHistory(int game, int seat) {
      return getPublicModel().getTurnCountHistory(game, seat);
   }

   public void setSkipCount(int skipCount) {
      getHiddenModel().setSkipCount(skipCount);
   }

   public int getSkipCount() {
      return getHiddenModel().getSkipCount();
   }

   public Cards getStock() {
      return getHiddenModel().getStock();
   }

   public Cards getDiscard() {
      return getHiddenModel().getDiscard();
   }

   /**
    * Casts the superclass options, so a model built with options of another type throws
    * ClassCastException here.
    */
   public SchwimmenVariant getVariant() {
      return ((SchwimmenOptions) getGameOptions()).getVariant();
   }

   /**
    * Checks card conservation by removing every stock, discard, table and hand card from a fresh
    * ordered small deck. A remove that fails means the card is duplicated or not in the deck. Any
    * card left over at the end means a card is missing from every location. Each failure throws a
    * RuntimeException, and nothing in the model is changed.
    */
   public void verify() {
      // build an ordered deck with all cards
      Cards allCards = Cards.orderedSmallDeck();

      // remove each card of the stock from the ordered deck; a card that is
      // not found there anymore is a duplicate
      for (Card card : getStock()) {
         if (!allCards.remove(card))
            throw new RuntimeException("duplicate card: " + card);
      }

      // same procedure for the discard stack
      for (Card card : getDiscard()) {
         if (!allCards.remove(card))
            throw new RuntimeException("duplicate card 2: " + card);
      }

      // the table cards, taken from the closed ones while the open ones are unknown
      for (Card card : getOpenTableCards().getCard(0).isUnknown() ? getClosedTableCards() : getOpenTableCards()) {
         if (!allCards.remove(card))
            throw new RuntimeException("duplicate card 3: " + card);
      }

      // each card in the hand ...
      for (int seat = 0; seat < SchwimmenRules.SEAT_COUNT; seat++) {
         for (Card card : getHandCards(seat)) {
            if (!allCards.remove(card))
               throw new RuntimeException("duplicate hand card " + seat + ": " + card);
         }
      }

      // in the end there should be no more cards
      if (!allCards.isEmpty())
         throw new RuntimeException("cards disappeared: " + allCards);
   }

}
