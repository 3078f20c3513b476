package app.codec

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit

class PremiumPrompt(context: Context) {

    private val appContext = context.applicationContext

    /** True when the device has a connected network. */
    fun isConnected(): Boolean {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
        @Suppress("DEPRECATION")
        return cm?.activeNetworkInfo?.isConnected == true
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    private val lastAdTimestampKey = "last_ad_timestamp"
    private val premiumScreenViewedKey = "premium_scr_viewed"

    /**
     * toDays truncates, so 23h59m counts as 0 days and false, while exactly 24h counts as 1 and
     * true. A negative difference from a clock set back also gives false.
     */
    private fun isDayElapsed(lastRunTimestamp: Long, currentTimestamp: Long): Boolean {
        val diffInMillis = currentTimestamp - lastRunTimestamp
        val diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMillis)
        return diffInDays >= 1
    }

    private fun resetPremiumShown() {
        // Reset the premium screen shown flag
        prefs.edit().putBoolean(premiumScreenViewedKey, false).apply()
    }

    fun shouldShowPremium(): Boolean {
        val currentTime = System.currentTimeMillis()
        // The default of 0 makes the first call ever count as a day elapsed, so it returns true.
        val lastAdTimestamp = prefs.getLong(lastAdTimestampKey, 0L)

        // If a day has elapsed since the last premium screen view, reset and show premium screen
        if (isDayElapsed(lastAdTimestamp, currentTime)) {
            // The timestamp is not updated here. Until markPremiumShown runs, every later call
            // keeps returning true.
            resetPremiumShown()
            return true
        }

        // Check if the premium screen was already shown
        val premiumShown = prefs.getBoolean(premiumScreenViewedKey, false)
        return !premiumShown
    }

    // Records the time and marks the premium screen as shown
    fun markPremiumShown() {
        // Both values go through one editor, so they are committed together, and apply writes to
        // disk asynchronously.
        prefs.edit().apply {
            putLong(lastAdTimestampKey, System.currentTimeMillis())
            putBoolean(premiumScreenViewedKey, true)
            apply()
        }
    }
}
