/*
 * A move result that reports a refusal: isSuccessful always returns false, and the message it
 * carries also appears in toString.
 */
package org.fenrenex.game.move;

/**
 * A refused move, with the reason.
 */
public class MoveFailed extends MoveResult {

   private static final long serialVersionUID = 1L;

   private final String message;

   public MoveFailed(String message) {
      this.message = message;
   }

   public String getMessage() {
      return message;
   }

   @Override
   public boolean isSuccessful() {
      return false;
   }

   @Override
   public String toString() {
      return "FAILED: " + message;
   }
}
