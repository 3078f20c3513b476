package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's Firebase Remote Config instance, as AppModule provides it. */
object RemoteConfigHolder {
    fun remoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
