// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): runs work off the caller's thread.
package com.amazon.whisperlink.util;

public final class ThreadUtils {
    private ThreadUtils() { }

    public static void runInWorker(Runnable runnable) {
        new Thread(runnable, "WhisperLinkWorker").start();
    }
}
