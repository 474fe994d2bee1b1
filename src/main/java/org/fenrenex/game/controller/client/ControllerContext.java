package org.fenrenex.game.controller.client;

import org.fenrenex.event.Subscription;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.lifecycle.GameListener;
import org.fenrenex.game.lifecycle.LifecycleListener;
import org.fenrenex.game.model.GameModelImpl;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.viewer.Viewer;

/**
 * What a controller of one seat reaches of the play: its viewer, the model, its moves and the
 * events.
 */
public interface ControllerContext {

   Viewer getViewer();

   GameModelImpl<?, ?, ?> getModel();

   int getSeat();

   /**
    * The players at the seats, by seat.
    */
   PlayerInfo[] getPlayers();

   boolean isMoveAllowed();

   void submitMove(Move move);

   void resumePlay();

   /**
    * Goes on after a game or match ended.
    */
   void continueGame();

   Subscription subscribeGameListener(GameListener listener);

   Subscription subscribeLifecycleListener(LifecycleListener listener);

   void dispose();
}
