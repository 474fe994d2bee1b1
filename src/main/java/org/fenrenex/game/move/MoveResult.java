/*
 * The default move result: the shared SUCCESS instance reports success, and subclasses such as
 * MoveFailed override isSuccessful to refuse.
 */
package org.fenrenex.game.move;

import java.io.Serializable;

public class MoveResult implements Serializable {

   private static final long serialVersionUID = 1L;

   public static final MoveResult SUCCESS = new MoveResult();

   public boolean isSuccessful() {
      return true;
   }

   @Override
   public String toString() {
      return "SUCCESS";
   }
}
