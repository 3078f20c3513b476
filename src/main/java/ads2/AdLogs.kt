/*
 * These route ad messages to Logger; only logMessage leaves out the AdLogs tag.
 */
package ads2

import logging.Logger

fun String.logDebug() = Logger.log("AdLogs", this)

fun String.logMessage() = Logger.log(this)

fun logAdEvent(message: String) = Logger.event("AdLogs").log(message)
