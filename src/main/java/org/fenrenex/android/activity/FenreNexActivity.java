package org.fenrenex.android.activity;

import android.app.Activity;
import android.os.Bundle;

import org.fenrenex.android.games.schwimmen.R;
import org.fenrenex.android.option.GameSettingsDialog;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.viewer.Viewer;
import org.fenrenex.match.LocalMatch;

/**
 * The game's activity: asks for the game settings, then plays a local match against the robots,
 * its steps run on the main thread through a ThrottledExecutor.
 */
public class FenreNexActivity extends Activity {

   private final ThrottledExecutor executor = new ThrottledExecutor();

   private LocalMatch match;

   private Viewer viewer;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      new GameSettingsDialog(this, getGameApplication().getConfig(), new GameSettingsDialog.Listener() {
         @Override
         public void settingsAccepted(GameVariant variant) {
            FenreNexApplication application = getGameApplication();
            match = new LocalMatch(application.getConfig(), variant,
                  application.createViewerFactory(FenreNexActivity.this, executor),
                  new PlayerInfo(getString(R.string.player_name)), executor);
            match.start();
         }
      }).show();
   }

   @Override
   protected void onDestroy() {
      // the queued steps of this screen stay held for good
      executor.hold();
      if (match != null)
         match.dispose();
      super.onDestroy();
   }

   public FenreNexApplication getGameApplication() {
      return (FenreNexApplication) getApplication();
   }

   public LocalMatch getMatch() {
      return match;
   }

   /**
    * The person's viewer, set by the viewer factory.
    */
   public void setViewer(Viewer viewer) {
      this.viewer = viewer;
   }

   public Viewer getViewer() {
      return viewer;
   }
}
