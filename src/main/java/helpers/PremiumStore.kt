package helpers

import android.content.Context
import app.codec.AppPreferences

/**
 * The "OneTimePurchased" flag that ads.appopen.isPremiumUser reads. The splash copies the billing
 * helper's answer here.
 */
object PremiumStore {
    fun setPremium(context: Context, premium: Boolean) {
        AppPreferences.getInstance(context).putBoolean2("OneTimePurchased", premium)
    }
}
