package org.fenrenex.android;

/**
 * Global switches of the app.
 */
public class FenreNexConfig {

   /**
    * True while a scripted scenario drives the app; the table then logs its animations.
    */
   public static boolean inScenario = false;
}
