package org.fenrenex.game.model;

import java.io.Serializable;

/**
 * The part of a game model that every seat sees.
 */
public class PublicModelImpl implements Serializable {

   private static final long serialVersionUID = 1L;

   private final StageCounter stageCounter = new StageCounter();

   public StageCounter getStageCounter() {
      return stageCounter;
   }
}
