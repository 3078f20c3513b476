// Stand-in for the push-notification library's com.notifications.firebase.services.MessagingService (not on Maven Central): ids for the notifications it posts.
package com.notifications.firebase.services;

import java.util.concurrent.atomic.AtomicInteger;

public class MessagingService {
    private static final AtomicInteger lastNotificationId = new AtomicInteger();

    /** The library registers for pushes here; with no push service there is nothing to set up. */
    public static void init(android.content.Context context) {
    }

    public static int newNotificationId() {
        return lastNotificationId.incrementAndGet();
    }
}
