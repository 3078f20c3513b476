package bravilia.android.tv.universal.remotecontrollerapp.webcast.service.helper

import android.content.Context
import android.content.Intent
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.ForegroundService
import logging.Logger as AppLog

/** Commands sent to ForegroundService in its start intent. */
sealed class IntentAction {
    object GetServiceState : IntentAction()
    object StartStream : IntentAction()
    object StopStream : IntentAction()
    object CastPermissionsDenied : IntentAction()

    /** The screen-capture consent returned by MediaProjectionManager's prompt. */
    class CastIntent(val intent: Intent) : IntentAction() {
        override fun withIntent(intent: Intent): IntentAction = CastIntent(intent)
    }

    /** This action carrying [intent] as its data. */
    open fun withIntent(intent: Intent): IntentAction = this

    fun toAppServiceIntent(context: Context): Intent =
        Intent(context, ForegroundService::class.java)
            .setAction(ACTION_PREFIX + javaClass.simpleName)
            .also { if (this is CastIntent) it.putExtra(EXTRA_CAST_INTENT, intent) }

    /** Starts ForegroundService with this action; [tag] names the caller in the log. */
    fun sendToAppService(context: Context, tag: String) {
        AppLog.log(tag, "sendToAppService: ${javaClass.simpleName}")
        try {
            context.startService(toAppServiceIntent(context))
        } catch (e: RuntimeException) {
            AppLog.logException(e)
        }
    }

    fun execute(context: Context, tag: String) = sendToAppService(context, tag)

    companion object {
        private const val ACTION_PREFIX = "webcast.action."
        private const val EXTRA_CAST_INTENT = "webcast.extra.CAST_INTENT"

        fun fromIntent(intent: Intent?): IntentAction? = when (intent?.action?.removePrefix(ACTION_PREFIX)) {
            GetServiceState.javaClass.simpleName -> GetServiceState
            StartStream.javaClass.simpleName -> StartStream
            StopStream.javaClass.simpleName -> StopStream
            CastPermissionsDenied.javaClass.simpleName -> CastPermissionsDenied
            CastIntent::class.java.simpleName -> intent!!.getParcelableExtra<Intent>(EXTRA_CAST_INTENT)?.let { CastIntent(it) }
            else -> null
        }
    }
}
