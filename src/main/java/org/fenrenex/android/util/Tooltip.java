package org.fenrenex.android.util;

/**
 * A short text shown to the player.
 */
public class Tooltip {

   private final String text;

   public Tooltip(String text) {
      this.text = text;
   }

   public String getText() {
      return text;
   }
}
