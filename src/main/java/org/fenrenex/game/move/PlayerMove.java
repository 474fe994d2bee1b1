/*
 * Records which seat made a move, the move itself and the result the game gave it, so that
 * listeners can tell an executed move from a refused one.
 */
package org.fenrenex.game.move;

import java.io.Serializable;

/**
 * A move as a seat made it, with its result.
 */
public class PlayerMove implements Serializable {

   private static final long serialVersionUID = 1L;

   private final int seat;

   private final Move move;

   private final MoveResult result;

   public PlayerMove(int seat, Move move, MoveResult result) {
      this.seat = seat;
      this.move = move;
      this.result = result;
   }

   public int getSeat() {
      return seat;
   }

   public Move getMove() {
      return move;
   }

   /**
    * Success is read from the stored result, so a PlayerMove built with a null result throws
    * NullPointerException here.
    */
   public boolean isSuccessful() {
      return result.isSuccessful();
   }

   @Override
   public String toString() {
      return "PlayerMove[seat=" + seat + "," + move + "," + result + "]";
   }
}
