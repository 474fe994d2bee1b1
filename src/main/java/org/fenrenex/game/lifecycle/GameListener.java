package org.fenrenex.game.lifecycle;

import org.fenrenex.game.move.PlayerMove;

/**
 * Told of a seat's turn and of each executed move.
 */
public interface GameListener {

   /**
    * The listening seat may move now.
    */
   void moveAllowed();

   void moveExecuted(PlayerMove move);

   void playSuspended();
}
