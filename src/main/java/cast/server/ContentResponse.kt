/*
 * Extends a NanoHTTPD response with accessors for headers and MIME type. The parent is built with
 * null status, type and data.
 */
package cast.server

import fi.iki.elonen.NanoHTTPD as HttpServer

class ContentResponse protected constructor() : HttpServer.Response(null, null, null, 0) {
    /**
     * Both fields are lateinit, so reading them before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var headers: Map<String, String>
    private lateinit var mimeType: String

    fun headers(): Map<String, String> {
        return headers
    }

    fun mimeType(): String {
        return mimeType
    }
}
