package org.fenrenex.game.controller.client;

import org.fenrenex.game.PlayerInfo;

/**
 * Hands the player of each seat to setPlayer.
 */
public abstract class PlayerManager {

   public PlayerManager(ControllerContext context) {
      PlayerInfo[] players = context.getPlayers();
      for (int seat = 0; seat < players.length; seat++) {
         setPlayer(seat, players[seat]);
      }
   }

   public abstract void setPlayer(int seat, PlayerInfo playerInfo);

   /**
    * The players of local play do not change, so there is nothing to let go.
    */
   public void dispose() {
   }
}
