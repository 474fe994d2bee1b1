package org.fenrenex.android.activity;

import android.app.Application;

import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.config.AbstractGameConfig;
import org.fenrenex.game.viewer.ViewerFactory;

/**
 * Base of a game's application class: the game's config, its viewer, and the player's
 * preferences.
 */
public abstract class FenreNexApplication extends Application {

   private GamePreferences preferences;

   public GamePreferences getPreferences() {
      if (preferences == null) {
         preferences = new GamePreferences();
      }
      return preferences;
   }

   public abstract AbstractGameConfig getConfig();

   /**
    * The factory of the person's viewer, shown in the activity.
    */
   public abstract ViewerFactory<?> createViewerFactory(FenreNexActivity activity,
         ThrottledExecutor executor);
}
