package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread for the discovery callbacks (ResponseCallback).
 */
public final class TaskRunner {
   private static final Handler MAIN = new Handler(Looper.getMainLooper());

   private TaskRunner() {
   }

   /** Runs at once when already on the main thread, else posts to it. */
   public static void runOnMainThread(Runnable task) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
         task.run();
      } else {
         MAIN.post(task);
      }
   }
}
