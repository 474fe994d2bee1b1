package org.fenrenex.game.model;

import java.io.Serializable;

/**
 * Counts the games of a match and the moves of a game, both from 0.
 */
public class StageCounter implements Serializable {

   private static final long serialVersionUID = 1L;

   private int game = -1;

   private int move;

   public int getGame() {
      return game;
   }

   public int getMove() {
      return move;
   }

   public void startMatch() {
      game = -1;
      move = 0;
   }

   public void startGame() {
      game++;
      move = 0;
   }

   public void nextMove() {
      move++;
   }
}
