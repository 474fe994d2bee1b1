/*
 * Holds the state every seat may see: the three open table cards, the starting and current player,
 * the closer, the accept-stage flag, and per-seat arrays of passes, scores, points and final
 * hands. The variant constructor sizes every per-seat array to SEAT_COUNT, so any seat outside 0
 * to 2 throws ArrayIndexOutOfBoundsException. The no-arg constructor leaves all arrays and cards
 * null. Turn counts are kept per game and per seat, with the game taken from the inherited stage
 * counter.
 */
package org.fenrenex.games.card.schwimmen;

import java.io.Serializable;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.model.PublicModelImpl;

public class SchwimmenPublicModel extends PublicModelImpl implements Serializable {

   private static final long serialVersionUID = 7591549954858378048L;

   private Cards tableCards;

   private int startingPlayer;

   private int currentPlayer;

   /**
    * One flag per seat; SchwimmenRules counts the flags, and two set flags make it the last turn.
    */
   private boolean[] passed;

   // the current score of the hand we are playing
   private int[] handScore;

   private int[] matchPoints;

   private boolean acceptStage;

   /**
    * SchwimmenRules treats any value of 0 or more as the seat that closed, and that makes
    * isLastTurn true.
    */
   private int closer;

   /**
    * Each seat starts with three unknown placeholders, so getFinalHand never returns null after
    * the variant constructor.
    */
   private Cards[] finalHand;

   private int[] handVictoryPoints;

   private int[] totalVictoryPoints;

   public SchwimmenPublicModel(SchwimmenVariant variant) {
      tableCards = new Cards();
      for (int i = 0; i < 3; i++)
         tableCards.add(Card.UNKNOWN);
      passed = new boolean[SchwimmenRules.SEAT_COUNT];
      handScore = new int[SchwimmenRules.SEAT_COUNT];
      matchPoints = new int[SchwimmenRules.SEAT_COUNT];
      finalHand = new Cards[SchwimmenRules.SEAT_COUNT];
      for (int seat = 0; seat < SchwimmenRules.SEAT_COUNT; seat++) {
         finalHand[seat] = new Cards();
         for (int i = 0; i < 3; i++)
            finalHand[seat].add(Card.UNKNOWN);
      }
      handVictoryPoints = new int[SchwimmenRules.SEAT_COUNT];
      totalVictoryPoints = new int[SchwimmenRules.SEAT_COUNT];
      // Has MAX_GAMES rows of SEAT_COUNT counts, so the stage counter's game index must stay below
      // 26.
      turnCountHistory = new int[SchwimmenRules.MAX_GAMES][SchwimmenRules.SEAT_COUNT];
   }

   private int[][] turnCountHistory;

   public SchwimmenPublicModel() {
   }

   public void setStartingPlayer(int startingPlayer) {
      this.startingPlayer = startingPlayer;
   }

   public int getStartingPlayer() {
      return startingPlayer;
   }

   public int getCurrentPlayer() {
      return currentPlayer;
   }

   public void setCurrentPlayer(int currentPlayer) {
      this.currentPlayer = currentPlayer;
   }

   public Cards getTableCards() {
      return tableCards;
   }

   public Cards getFinalHand(int seat) {
      return finalHand[seat];
   }

   public boolean hasPassed(int seat) {
      return passed[seat];
   }

   public void setPassed(int seat, boolean passed) {
      this.passed[seat] = passed;
   }

   public int getHandScore(int seat) {
      return handScore[seat];
   }

   public void setHandScore(int seat, int handScore) {
      this.handScore[seat] = handScore;
   }

   public int getHandVictoryPoints(int seat) {
      return handVictoryPoints[seat];
   }

   public void setHandVictoryPoints(int seat, int handVictoryPoints) {
      this.handVictoryPoints[seat] = handVictoryPoints;
   }

   public int getTotalVictoryPoints(int seat) {
      return totalVictoryPoints[seat];
   }

   public void setTotalVictoryPoints(int seat, int totalVictoryPoints) {
      this.totalVictoryPoints[seat] = totalVictoryPoints;
   }

   /**
    * Writes into the current game's row; for example, at game 3, seat 1 updates
    * turnCountHistory[3][1] and leaves earlier games untouched.
    */
   public void setTurnCount(int seat, int turnCount) {
      int game = getStageCounter().getGame();
      turnCountHistory[game][seat] = turnCount;
   }

   public int getTurnCount(int seat) {
      int game = getStageCounter().getGame();
      return turnCountHistory[game][seat];
   }

   public int getTurnCountHistory(int game, int seat) {
      return turnCountHistory[game][seat];
   }

   public int getMatchPoints(int seat) {
      return matchPoints[seat];
   }

   public void setMatchPoints(int seat, int matchPoints) {
      this.matchPoints[seat] = matchPoints;
   }

   public int getCloser() {
      return closer;
   }

   public void setCloser(int closer) {
      this.closer = closer;
   }

   public boolean isAcceptStage() {
      return acceptStage;
   }

   public void setAcceptStage(boolean acceptStage) {
      this.acceptStage = acceptStage;
   }

}
