/*
 * Builds ConnectSDK media descriptions for a local file and starts CastServerService to serve that
 * file's directory at this device's Wi-Fi address. getMediaInfo starts the service before it
 * builds the URL and the media info. stopServer stops the same service class when casting ends.
 */
package cast.server

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.text.format.Formatter
import app.codec.MediaType
import com.connectsdk.core.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.castserver.CastServerService

class CastMediaHelper(context: Context) {
    /**
     * Keeping the application context means the helper does not retain a shorter-lived context
     * such as an activity.
     */
    private val appContext: Context = context.applicationContext

    /**
     * The ip and directory reach the service as intent extras under the keys shown, so the service
     * must read those exact keys.
     */
    private fun startServer(ip: String, rootDir: String) {
        val intent = Intent(appContext, CastServerService::class.java)
        intent.putExtra("127.0.0.1", ip)
        intent.putExtra(".", rootDir)
        appContext.startService(intent)
    }

    // Serves the file's directory over the local HTTP server and points the media info at it.
    fun getMediaInfo(filePath: String, mediaTypeToCast: MediaType): MediaInfo? {
        val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ip = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress())
        // filePath must contain a slash. With none, index is -1 and substring(0, -1) throws. For
        // "/sdcard/DCIM/a.jpg", rootDir becomes "/sdcard/DCIM" and pathSuffix becomes "a.jpg".
        val index = filePath.lastIndexOf('/')
        val rootDir = filePath.substring(0, index)
        startServer(ip, rootDir)
        val pathSuffix = filePath.substring(index + 1)
        val url = "http://$ip:8080/${pathSuffix}"
        val title = appContext.resources.getString(R.string.app_name)
        var mediaInfo: MediaInfo? = null
        if (mediaTypeToCast == MediaType.IMAGE) {
            val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO)
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, pathSuffix)
            mediaInfo = MediaInfo.Builder(url, "image/jpeg")
                .setTitle(title)
                .setDescription("Universal TV Remote Control")
                .setIcon("https://play-lh.googleusercontent.com/x9OysZNTt3GXRtR5kh5cTgCWFjvCw-JBbAoym_YQeYAVuU1OEjrXSCla6xm39l15QO0=w480-h960-rw")
                .build()
        } else if (mediaTypeToCast == MediaType.VIDEO) {
            val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, pathSuffix)
            mediaInfo = MediaInfo.Builder(url, "video/mp4")
                .setTitle(title)
                .setDescription("Universal TV Remote Control")
                .setIcon("https://play-lh.googleusercontent.com/x9OysZNTt3GXRtR5kh5cTgCWFjvCw-JBbAoym_YQeYAVuU1OEjrXSCla6xm39l15QO0=w480-h960-rw")
                .build()
        } else if (mediaTypeToCast == MediaType.AUDIO) {
            mediaInfo = MediaInfo.Builder(url, "audio/mp3")
                .setTitle(title)
                .setDescription("Universal TV Remote Control")
                .setIcon("https://play-lh.googleusercontent.com/x9OysZNTt3GXRtR5kh5cTgCWFjvCw-JBbAoym_YQeYAVuU1OEjrXSCla6xm39l15QO0=w480-h960-rw")
                .build()
        }
        // Media types other than image, video and audio return null, even though the server has
        // already been started.
        return mediaInfo
    }

    fun stopServer() {
        val intent = Intent(appContext, CastServerService::class.java)
        appContext.stopService(intent)
    }
}
