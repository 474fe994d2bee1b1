package org.fenrenex.game.model;

import java.io.Serializable;

import org.fenrenex.util.RandomGenerator;

/**
 * The part of a game model that no seat sees, with the random source of the deals.
 */
public class HiddenModelImpl implements Serializable {

   private static final long serialVersionUID = 1L;

   private final RandomGenerator randomGenerator = new RandomGenerator();

   public RandomGenerator getRandomGenerator() {
      return randomGenerator;
   }
}
