package ads.appopen

import app.codec.LanguageSupport

import com.google.firebase.analytics.FirebaseAnalytics

import timber.log.Timber
import org.koin.core.component.KoinComponent

/**
 * A Timber [Timber.Tree] for logging to Firebase Analytics.
 */
class FirebaseLogTree : Timber.Tree(), KoinComponent {

    /**
     * Lazy initialization of the Firebase Analytics instance.
     */
    private val analyticsLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolve the Firebase Analytics instance from the Koin root scope
        getKoin().get<FirebaseAnalytics>(FirebaseAnalytics::class, null, null)
    }

    /**
     * Logs a message to Firebase Analytics.
     *
     * @param priority The priority/type of the log message (e.g. VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT).
     * @param tag An identifier for the source of the log message.
     * @param message The log message content.
     * @param t An optional [Throwable] instance associated with the log message.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Forward the log event to Firebase Analytics
        LanguageSupport.logEventWithDescription(analytics, tag, message)
    }

    /**
     * Returns the Firebase Analytics instance.
     *
     * @return The Firebase Analytics instance.
     */
    val analytics: FirebaseAnalytics
        get() = analyticsLazy
}
