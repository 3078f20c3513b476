package bravilia.android.tv.universal.remotecontrollerapp.castserver

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.widget.Toast
import bravilia.android.tv.universal.remotecontrollerapp.R
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.SimpleWebServer
import java.io.File
import java.io.IOException

class CastServerService: Service() {
    private var server: NanoHTTPD? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Exceptions from shutdown are swallowed so super.onDestroy always runs.
        try {
            server?.stop()
        } catch (e: Exception) {
            // ignored
        }
        super.onDestroy()
    }

    companion object CastServerCompanion

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onCreate()
        val videoPathFile = intent.getStringExtra(".")
        val host = intent.getStringExtra("127.0.0.1");
        // The video path extra must be present, or `!!` throws NullPointerException before the
        // server exists.
        // A server left from an earlier cast still holds port 8080, so it is stopped first.
        server?.stop()
        server = SimpleWebServer(host, 8080, File(videoPathFile!!), false)
        try {
            server!!.start()
        } catch (e: IOException) {
            // Nothing is served: the user is told and the service ends.
            Toast.makeText(this, R.string.error_bind, Toast.LENGTH_SHORT).show()
            stopSelf()
        }

        // The system will not recreate this service after killing it, so restarting needs a fresh
        // intent.
        return START_NOT_STICKY
    }
}
