package org.fenrenex.android.games.schwimmen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.fenrenex.android.activity.FenreNexActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start of the app in its host, Robolectric (not a test; the README's start command runs it):
 * launches the launcher activity and writes what the screen shows, the window and the open
 * dialog, to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

   @Test
   public void start() throws IOException {
      FenreNexActivity activity = Robolectric.buildActivity(FenreNexActivity.class).setup().get();
      ShadowLooper.idleMainLooper();
      View window = activity.getWindow().getDecorView();
      Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(screen);
      window.draw(canvas);
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) {
         View dialogView = dialog.getWindow().getDecorView();
         canvas.translate((window.getWidth() - dialogView.getWidth()) / 2f, (window.getHeight() - dialogView.getHeight()) / 2f);
         dialogView.draw(canvas);
      }
      File file = new File("target/screen.png");
      try (FileOutputStream out = new FileOutputStream(file)) {
         screen.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screen written to " + file.getAbsolutePath());
   }
}
