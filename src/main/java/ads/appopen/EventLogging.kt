package ads.appopen

import android.content.Context
import logging.Logger

/** Logs one analytics event with a value, as logScreenView does for screens. */
fun logEventValue(eventName: String, value: String) {
    Logger.event(eventName).log(value)
}

/** The premium state as the ad helpers read it. */
fun isPremiumNow(context: Context): Boolean = context.isPremiumUser()
