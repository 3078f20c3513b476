/*
 * Builds SSLContext objects for sockets to TVs, all sharing the one trustAll manager. getContext
 * creates a context for the named protocol, such as "TLS" in TvConnectionManager, then initialises
 * it with null key managers, trustAll as its only trust manager and a new SecureRandom; each call
 * returns a fresh context.
 */
package app.firetv.connection

import android.annotation.SuppressLint
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * SSL contexts for TVs on the local network. TVs present self-signed certificates, so every
 * certificate is accepted.
 */
object SslContexts {

    @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
    val trustAll = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    @JvmStatic
    fun getContext(protocol: String): SSLContext {
        val context = SSLContext.getInstance(protocol)
        context.init(null, arrayOf<TrustManager>(trustAll), SecureRandom())
        return context
    }
}
