package org.fenrenex.game.config;

import java.util.Arrays;
import java.util.List;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.controller.client.ControllerFactory;
import org.fenrenex.game.option.VariantOptions;
import org.fenrenex.game.rating.RatingCalculator;
import org.fenrenex.game.robot.RobotRegister;
import org.fenrenex.util.SoftwareVersion;

/**
 * What a game offers: its variants, and the factories of its games, human controllers, robots and
 * ratings.
 */
public abstract class AbstractGameConfig {

   private final Class<? extends VariantOptions<?>> optionsClass;

   private final GameVariant defaultVariant;

   private final List<GameVariant> variants;

   /**
    * The name and version tell the game apart from others; local play does not use them.
    */
   protected AbstractGameConfig(String name, SoftwareVersion version,
         Class<? extends VariantOptions<?>> optionsClass, GameVariant defaultVariant,
         GameVariant... variants) {
      this.optionsClass = optionsClass;
      this.defaultVariant = defaultVariant;
      this.variants = Arrays.asList(variants);
   }

   public abstract List<RatingCalculator> createRatingCalculators(GameVariant variant,
         boolean withDuplicateRatings);

   public abstract GameFactory<?, ?> createGameFactory();

   public abstract ControllerFactory createHumanControllerFactory();

   public abstract RobotRegister<?> createRobotRegister();

   public GameVariant getDefaultVariant() {
      return defaultVariant;
   }

   public List<GameVariant> getVariants() {
      return variants;
   }

   /**
    * New options of the config's options class, set to the variant.
    */
   @SuppressWarnings({ "unchecked", "rawtypes" })
   public VariantOptions<?> createOptions(GameVariant variant) {
      try {
         VariantOptions options = optionsClass.getDeclaredConstructor().newInstance();
         options.setVariant(variant);
         return options;
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }
}
