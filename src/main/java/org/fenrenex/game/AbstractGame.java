package org.fenrenex.game;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModelImpl;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.move.PlayerMove;

/**
 * Runs a game on its model: starts matches and games and executes moves, moving the model's stage
 * on. The model's stage tells where play waits: MOVE while a game is played, GAME after a game
 * ended, MATCH after the match ended.
 */
public abstract class AbstractGame<M extends GameModelImpl<?, ?, ?>> implements MoveHandler {

   private final M model;

   private boolean gameOver;

   private boolean matchOver;

   protected AbstractGame(M model) {
      this.model = model;
   }

   public M getModel() {
      return model;
   }

   public abstract Rules getRules();

   protected void matchStarted() {
   }

   protected void gameStarted() {
   }

   protected void gameEnded() {
   }

   public void startMatch() {
      model.getPublicModel().getStageCounter().startMatch();
      matchOver = false;
      model.setStage(Stage.MATCH);
      matchStarted();
   }

   public void startGame() {
      model.getPublicModel().getStageCounter().startGame();
      gameOver = false;
      model.setStage(Stage.MOVE);
      gameStarted();
      finishGame();
   }

   /**
    * Ends the game once the current move or game start is done; it may be called more than once.
    */
   protected void endGame() {
      gameOver = true;
   }

   /**
    * Ends the match with the game that is ending.
    */
   protected void endMatch() {
      matchOver = true;
   }

   /**
    * Runs the move against the rules first, then against the game; only a move that both accept
    * is recorded as the model's last move and counted.
    */
   public MoveResult executeMove(int seat, Move move) {
      MoveResult result = move.handle(seat, getRules());
      if (result.isSuccessful()) {
         result = move.handle(seat, this);
         if (!result.isSuccessful())
            return result;
         model.setLastMove(new PlayerMove(seat, move, result));
         model.getPublicModel().getStageCounter().nextMove();
         finishGame();
      }
      return result;
   }

   private void finishGame() {
      if (gameOver && model.getStage() == Stage.MOVE) {
         model.setStage(Stage.GAME);
         gameEnded();
         if (matchOver)
            model.setStage(Stage.MATCH);
      }
   }
}
