package org.fenrenex.game.lifecycle;

/**
 * Dispatches the stage events of games and moves to methods of their own.
 */
public class LifecycleAdapter implements LifecycleListener {

   @Override
   public void stageStarted(Stage stage) {
      if (stage == Stage.GAME)
         gameStarted();
      else if (stage == Stage.MOVE)
         moveStarted();
   }

   @Override
   public void stageEnded(Stage stage) {
      if (stage == Stage.GAME)
         gameEnded();
      else if (stage == Stage.MOVE)
         moveEnded();
   }

   protected void gameStarted() {
   }

   protected void gameEnded() {
   }

   protected void moveStarted() {
   }

   protected void moveEnded() {
   }
}
