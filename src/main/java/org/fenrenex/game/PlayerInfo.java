package org.fenrenex.game;

import java.io.Serializable;

/**
 * What the table shows of a player: the name.
 */
public class PlayerInfo implements Serializable {

   private static final long serialVersionUID = 1L;

   private final String name;

   public PlayerInfo(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }
}
