// Stand-in for the push-notification library's com.notifications.firebase.services.MessagingService (not on Maven Central): ids for the notifications it posts.
package com.notifications.firebase.services;

import java.util.concurrent.atomic.AtomicInteger;

public class MessagingService {
    private static final AtomicInteger lastNotificationId = new AtomicInteger();

    public static int newNotificationId() {
        return lastNotificationId.incrementAndGet();
    }
}
