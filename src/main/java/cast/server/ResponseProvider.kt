/*
 * Contract for pluggable HTTP handlers. canServe reports whether a URI under a root directory is
 * handled, and serve builds the NanoHTTPD response.
 */
package cast.server

import fi.iki.elonen.NanoHTTPD as HttpServer
import java.io.File

interface ResponseProvider {
    fun canServe(uri: String?, rootDir: File?): Boolean

    fun serve(
        uri: String?,
        headers: Map<String, String>?,
        session: HttpServer.IHTTPSession?,
        file: File?,
        mimeType: String?
    ): HttpServer.Response?
}
