package org.fenrenex.util;

import java.util.Random;

/**
 * The random source kept in the models, so that a stored model goes on with the same sequence.
 */
public class RandomGenerator extends Random {

   private static final long serialVersionUID = 1L;

   public RandomGenerator() {
   }

   public RandomGenerator(long seed) {
      super(seed);
   }
}
