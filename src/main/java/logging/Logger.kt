package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's one logging facade, over Timber: what is logged goes to every planted tree
 * (FirebaseLogTree sends it on to analytics). Messages below [setLevel]'s priority are dropped.
 */
object Logger {

    private var minPriority = Log.VERBOSE

    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    fun setLevel(priority: Int) {
        minPriority = priority
    }

    fun log(message: String) = write(Log.DEBUG, null, message)

    fun log(tag: String, message: String) = write(Log.DEBUG, tag, message)

    fun d(message: String) = write(Log.DEBUG, null, message)

    fun debug(message: String) = write(Log.DEBUG, null, message)

    fun logDebug(message: String) = write(Log.DEBUG, null, message)

    fun i(message: String) = write(Log.INFO, null, message)

    fun error(message: String) = write(Log.ERROR, null, message)

    fun logError(message: String) = write(Log.ERROR, null, message)

    fun err(tag: String, message: String) = write(Log.ERROR, tag, message)

    fun logException(t: Throwable) {
        if (Log.ERROR >= minPriority) Timber.e(t)
    }

    /** An event named [name]: its log line is tagged with the name, so trees can report it as an event. */
    fun event(name: String) = Event(name)

    class Event(private val name: String) {
        fun log(message: String) = write(Log.INFO, name, message)
    }

    private fun write(priority: Int, tag: String?, message: String) {
        if (priority < minPriority) return
        if (tag != null) Timber.tag(tag)
        Timber.log(priority, message)
    }
}

fun log(message: String) = Logger.log(message)

fun logger(message: String) = Logger.log(message)
