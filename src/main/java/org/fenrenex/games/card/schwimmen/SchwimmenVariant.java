/*
 * Lists the three game variants and their fixed seat count of 3. getVariantId adds the ordinal
 * shifted left by 16 bits to a constant base, so SCHNAUZ (ordinal 2) adds 131072.
 */
package org.fenrenex.games.card.schwimmen;

import org.fenrenex.game.GameVariant;

public enum SchwimmenVariant implements GameVariant {

   PASS_AFTER, PASS_BEFORE, SCHNAUZ;

   @Override
   public long getVariantId() {
      return (ordinal() << 16) + 8218770665105260544L;
   }

   public boolean isPassBefore() {
      return this == PASS_BEFORE;
   }

   public boolean isPassAfter() {
      return this == PASS_AFTER;
   }

   // in all 3 versions 3 players
   @Override
   public int getSeatCount() {
      return SchwimmenRules.SEAT_COUNT;
   }

}
