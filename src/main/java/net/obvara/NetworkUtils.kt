/*
 * Formats addresses and log lines. IPv6 hosts get square brackets. Log lines join the class name,
 * hash code, tag and thread name.
 */
package net.obvara

import java.net.Inet6Address
import java.net.InetAddress

fun InetAddress.formatHostAddress(): String {
    return when (this) {
        is Inet6Address -> "[${hostAddress}]"
        else -> hostAddress.orEmpty()
    }
}

fun Any.formatLogLine(tag: String? = "", msg: String? = "Invoked"): String {
    return "${this::class.java.simpleName}#${hashCode()}.$tag@${Thread.currentThread().name}: $msg"
}
