package org.fenrenex.game.model;

import java.io.Serializable;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.util.RandomGenerator;

/**
 * A game's model: a hidden part, a public part and one private part per seat, with the options,
 * the stage and the last executed move.
 */
public class GameModelImpl<H extends HiddenModelImpl, P extends PublicModelImpl, V extends PrivateModelImpl> implements Serializable {

   private static final long serialVersionUID = 1L;

   private H hiddenModel;

   private P publicModel;

   private V[] privateModels;

   private GameOptions gameOptions;

   private Stage stage = Stage.NONE;

   private PlayerMove lastMove;

   public GameModelImpl(H hiddenModel, P publicModel, V[] privateModels) {
      this.hiddenModel = hiddenModel;
      this.publicModel = publicModel;
      this.privateModels = privateModels;
   }

   public GameModelImpl() {
   }

   public H getHiddenModel() {
      return hiddenModel;
   }

   public P getPublicModel() {
      return publicModel;
   }

   public V getPrivateModel(int seat) {
      return privateModels[seat];
   }

   /**
    * Whether the seat may move now; subclasses say whose turn it is.
    */
   public boolean canMove(int seat) {
      return false;
   }

   public GameOptions getGameOptions() {
      return gameOptions;
   }

   public void setGameOptions(GameOptions gameOptions) {
      this.gameOptions = gameOptions;
   }

   public Stage getStage() {
      return stage;
   }

   public void setStage(Stage stage) {
      this.stage = stage;
   }

   public PlayerMove getLastMove() {
      return lastMove;
   }

   public void setLastMove(PlayerMove lastMove) {
      this.lastMove = lastMove;
   }

   public RandomGenerator getRandomGenerator() {
      return hiddenModel.getRandomGenerator();
   }
}
