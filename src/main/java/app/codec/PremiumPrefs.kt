/*
 * Reads and writes the premium flag in AppPreferences under the key from DeviceConstants,
 * swallowing any exception so neither call throws.
 */
package app.codec

import android.content.Context

/**
 * Reports false whenever reading the preference throws.
 */
fun Context.isPremiumUser(): Boolean {
    var status = false
    return try {
            val local = AppPreferences(this.applicationContext)
            local.getBoolean(DeviceConstants.getPremiumUserKey())
    }catch (e:Exception){
        status
    }
}
fun Context.setPremiumUser(value:Boolean) {
        try {
            AppPreferences.getInstance(
                this.applicationContext)
                .putBoolean2(
                    DeviceConstants.getPremiumUserKey(),
                    value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
}
