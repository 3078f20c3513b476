package bravilia.android.tv.universal.remotecontrollerapp.castserver

import android.app.Service
import android.content.Intent
import android.os.IBinder
import cast.server.b_2
import cast.server.e_2
import java.io.File
import java.io.IOException

class CastServerService: Service() {
    private var server: b_2? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Exceptions from shutdown are swallowed so super.onDestroy always runs.
        try {
            server?.p()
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
        server = e_2(host, 8080, File(videoPathFile!!), false)
        try {
            server!!.o()
        } catch (e: IOException) {
            "IOException: ${e.message}"
        }

        // The system will not recreate this service after killing it, so restarting needs a fresh
        // intent.
        return START_NOT_STICKY
    }
}
