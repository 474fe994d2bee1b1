package org.fenrenex.execute;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs submitted steps one at a time, in order, on the main thread. While it is held the next step
 * waits; the last release posts it. A step submitted from within a step runs after that step.
 */
public class ThrottledExecutor implements Executor {

   private final Handler handler = new Handler(Looper.getMainLooper());

   private final Queue<Runnable> steps = new ArrayDeque<>();

   private int holdCount;

   /**
    * True while runNext is posted and has not started yet.
    */
   private boolean posted;

   private final Runnable runNext = new Runnable() {

      @Override
      public void run() {
         Runnable step;
         synchronized (ThrottledExecutor.this) {
            posted = false;
            if (holdCount > 0 || steps.isEmpty()) {
               return;
            }
            step = steps.poll();
         }
         step.run();
         postNext();
      }
   };

   @Override
   public synchronized void execute(Runnable step) {
      steps.add(step);
      postNext();
   }

   public synchronized void hold() {
      holdCount++;
   }

   public synchronized void release() {
      holdCount--;
      postNext();
   }

   private synchronized void postNext() {
      if (!posted && holdCount == 0 && !steps.isEmpty()) {
         posted = true;
         handler.post(runNext);
      }
   }
}
