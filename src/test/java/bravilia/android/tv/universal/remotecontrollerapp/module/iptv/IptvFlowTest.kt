package bravilia.android.tv.universal.remotecontrollerapp.module.iptv

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.FileListFragment
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.IptvHomeFragment
import com.connectsdk.service.DLNAService
import cast.connectStandInTv
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

/** IPTV from the start: a playlist file picked on the IPTV home opens into the channel grid, then Play or Cast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class IptvFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun grantMedia() = shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    @After
    fun tearDown() = GlobalContext.stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun host(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    private fun screen(activity: MainActivity) = host(activity).childFragmentManager.primaryNavigationFragment!!
    private fun playlistFile(text: String) = File(app.cacheDir, "world.m3u").apply { writeText(text) }

    /** IPTV home: the FAB, Browse, a name typed, the picker returns [file], then Add. */
    private fun openPlaylist(activity: MainActivity, file: File, name: String) {
        host(activity).navController.navigate(R.id.iptvHomeFragment)
        idle()
        val home = screen(activity) as IptvHomeFragment
        home.binding!!.rippleBackground.performClick()
        home.binding!!.includedBinding2.primaryCard.performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_iptv_name)!!.setText(name)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_start_search)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals(file.name, confirm.findViewById<TextView>(R.id.edtTitle)!!.text.toString())
        confirm.findViewById<EditText>(R.id.et_iptv_name)!!.requestFocus()
        idle()
        confirm.findViewById<View>(R.id.btn_ok)!!.performClick()
        idle()
    }

    private fun longPress(grid: RecyclerView, position: Int) {
        val row = grid.findViewHolderForAdapterPosition(position)!!.itemView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the menu slides in
    }

    @Test
    fun aPlaylistOpensIntoTheGridPlaysAChannelAndIsListedUnderItsNameAfterARestart() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        openPlaylist(first.get(), playlistFile(PLAYLIST), "World TV")

        val channels = screen(first.get()) as ChannelsFragment
        val grid = channels.binding!!.recyclerView
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals("Music", grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.channel_name)!!.text)
        longPress(grid, 1)
        channels.binding!!.footer.primaryCard.performClick()
        idle()
        val player = screen(first.get()) as LiveTVStreamingFragment
        val video = player.requireView().let { (it as android.view.ViewGroup).getChildAt(0) as VideoView }
        assertEquals("https://127.0.0.1:8443/music.m3u8", shadowOf(video).videoURIString)
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host(second).navController.navigate(R.id.iptvHomeFragment)
        idle()
        val list = (screen(second) as IptvHomeFragment).childFragmentManager.fragments
            .first { it is FileListFragment }.requireView().findViewById<RecyclerView>(R.id.list)!!
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("World TV", row.findViewById<TextView>(R.id.itemFilezName)!!.text)
        assertEquals("world.m3u", row.findViewById<TextView>(R.id.itemPath)!!.text)
    }

    @Test
    fun anEmptyOrMalformedPlaylistGivesTheMessageAndIsNotSaved() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (text in listOf("", "#EXTM3U\n#EXTINF:-1,News without a stream\n")) {
            openPlaylist(activity, playlistFile(text), "Broken")
            assertEquals(activity.getString(R.string.empty_not_allowed), ShadowToast.getTextOfLatestToast())
            assertTrue(screen(activity) is IptvHomeFragment)
        }
        assertNull(File(app.filesDir, "CustomM3uFiles").listFiles())
    }

    @Test
    fun castHandsTheChannelUrlToTheConnectedStandInTv() {
        val stream = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        stream.createContext("/news.m3u8") { exchange ->
            val body = "#EXTM3U\n".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        stream.start()
        val url = "http://127.0.0.1:${stream.address.port}/news.m3u8"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (viewModel, tv) = connectStandInTv(activity)
        try {
            openPlaylist(activity, playlistFile("#EXTM3U\n#EXTINF:-1,News\n$url\n"), "Local")
            val channels = screen(activity) as ChannelsFragment
            longPress(channels.binding!!.recyclerView, 0)
            channels.binding!!.footer.secondaryCard.performClick()
            repeat(50) { if (tv.playingUrl == null) { idle(); Thread.sleep(100) } }
            assertEquals(R.id.buttonCustomCastingTV, host(activity).navController.currentDestination?.id)
            assertEquals(url, tv.playingUrl)
            assertEquals(DLNAService.PlayState.PLAYING, tv.playState)
        } finally {
            viewModel.disconnectAll()
            idle()
            stream.stop(0)
        }
    }

    private companion object {
        const val PLAYLIST = "#EXTM3U\n#EXTINF:-1 tvg-logo=\"\",News\nhttp://127.0.0.1:8080/news.m3u8\n" +
            "#EXTINF:-1,Music\nhttps://127.0.0.1:8443/music.m3u8\n"
    }
}
