package org.fenrenex.game.robot;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.game.viewer.ViewerFactory;

/**
 * The robots a game offers, in the order of their registration.
 */
public class RobotRegister<M> {

   private final List<String> names = new ArrayList<String>();

   private final List<ViewerFactory<M>> factories = new ArrayList<ViewerFactory<M>>();

   /**
    * The description and the flag are not used by local play, which seats every robot.
    */
   public void registerRobotFactory(String name, String description, ViewerFactory<M> factory,
         boolean flag) {
      names.add(name);
      factories.add(factory);
   }

   public List<String> getNames() {
      return names;
   }

   public List<ViewerFactory<M>> getFactories() {
      return factories;
   }
}
