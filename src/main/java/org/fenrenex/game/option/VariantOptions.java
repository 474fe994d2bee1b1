/*
 * Game options that carry the variant chosen for play; the variant stays null until setVariant is
 * called.
 */
package org.fenrenex.game.option;

import org.fenrenex.game.GameVariant;

/**
 * Options that name the variant played.
 */
public class VariantOptions<V extends GameVariant> extends GameOptions {

   private static final long serialVersionUID = 1L;

   private V variant;

   public V getVariant() {
      return variant;
   }

   public void setVariant(V variant) {
      this.variant = variant;
   }
}
