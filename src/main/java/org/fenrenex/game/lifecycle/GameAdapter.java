/*
 * Implements each GameListener method as doing nothing, so subclasses override only the events
 * they need.
 */
package org.fenrenex.game.lifecycle;

import org.fenrenex.game.move.PlayerMove;

public class GameAdapter implements GameListener {

   @Override
   public void moveAllowed() {
   }

   @Override
   public void moveExecuted(PlayerMove move) {
   }

   @Override
   public void playSuspended() {
   }
}
