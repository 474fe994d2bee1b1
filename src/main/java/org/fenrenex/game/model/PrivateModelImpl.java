package org.fenrenex.game.model;

import java.io.Serializable;

import org.fenrenex.util.RandomGenerator;

/**
 * The part of a game model that only one seat sees, with that seat's own random source.
 */
public class PrivateModelImpl implements Serializable {

   private static final long serialVersionUID = 1L;

   private final RandomGenerator randomGenerator = new RandomGenerator();

   public RandomGenerator getRandomGenerator() {
      return randomGenerator;
   }
}
