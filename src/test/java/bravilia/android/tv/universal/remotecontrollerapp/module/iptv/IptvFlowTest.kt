/*
 * Runs the IPTV feature end to end inside Robolectric, driving MainActivity's navigation host
 * through clicks, dialogs and a faked file-picker result. openIptvHome reaches the IPTV home from
 * the home screen. openPlaylist builds on it to add a playlist file. longPress opens a channel's
 * footer menu, whose Play and Cast cards the tests press. The playing tests read the chosen stream
 * URL back from the VideoView or from a DLNAService, and castNews serves that stream from a local
 * HTTP server. Koin is stopped after each test so its global context does not carry into the next
 * one.
 */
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
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.CastConnectivityFragment
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.FileListFragment
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.HomeFragmentNew
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.IptvHomeFragment
import app.controller.CastingViewModel
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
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
import org.koin.androidx.viewmodel.ext.android.getViewModel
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

/** IPTV from the start: the cast tab's second card opens the IPTV home; a playlist file picked there opens into the channel grid, then Play or Cast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class IptvFlowTest {
    /**
     * Looked up on every access, so it always names the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Grants the two media read permissions before each test, so the app's checks for them pass
     * without a prompt.
     */
    @Before
    fun grantMedia() = shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    @After
    fun tearDown() = GlobalContext.stopKoin()

    /**
     * Runs every main-looper task that is already due, without moving the clock forward; delayed
     * work needs idleFor instead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun host(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    /**
     * The fragment at the current destination. The casts on its result throw if a step landed on
     * another screen, which fails the test at that step.
     */
    private fun screen(activity: MainActivity) = host(activity).childFragmentManager.primaryNavigationFragment!!
    /**
     * Always the same file name, so each call overwrites the previous content; the confirm dialog
     * is later expected to show "world.m3u".
     */
    private fun playlistFile(text: String) = File(app.cacheDir, "world.m3u").apply { writeText(text) }

    /** The home's cast tab, then its second card: the IPTV home. */
    private fun openIptvHome(activity: MainActivity): IptvHomeFragment {
        host(activity).navController.navigate(R.id.homeFragment)
        idle()
        val tabs = (screen(activity) as HomeFragmentNew).binding!!
        tabs.tvMirroring.performClick()
        idle()
        // The card is looked up inside the view pager, so the mirroring-tab click before it must
        // already have shown the cast page.
        tabs.viewPager.findViewById<View>(R.id.card2)!!.performClick()
        idle()
        return screen(activity) as IptvHomeFragment
    }

    /** IPTV home: the FAB, Browse, a name typed, the picker returns [file], then Add (the name field touched first unless [focusName] is false). */
    private fun openPlaylist(activity: MainActivity, file: File, name: String, focusName: Boolean = true) {
        val home = openIptvHome(activity)
        home.binding!!.rippleBackground.performClick()
        home.binding!!.includedBinding2.primaryCard.performClick()
        // The name goes into whichever dialog is newest, which is the one the Browse card opened.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_iptv_name)!!.setText(name)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_start_search)!!.performClick()
        // Takes the picker request that Browse started and answers it with RESULT_OK and the
        // file's Uri, as a document picker would.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals(file.name, confirm.findViewById<TextView>(R.id.edtTitle)!!.text.toString())
        // Focusing the name field first is the normal path; with focusName false, Add is pressed
        // with no field focused.
        if (focusName) confirm.findViewById<EditText>(R.id.et_iptv_name)!!.requestFocus()
        idle()
        confirm.findViewById<View>(R.id.btn_ok)!!.performClick()
        idle()
    }

    private fun longPress(grid: RecyclerView, position: Int) {
        val row = grid.findViewHolderForAdapterPosition(position)!!.itemView
        // Row coordinates are relative to the grid, their parent, so this is the row's centre in
        // the frame dispatchTouchEvent expects.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advances the looper clock past the long-press timeout, so the pending long-press
        // callback fires while the finger is still down; the up event then reuses down time t,
        // closing the same gesture.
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
        // PLAYLIST has two entries, News and Music, so the grid shows two channels in file order.
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals("Music", grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.channel_name)!!.text)
        // Long-pressing position 1 selects Music; the footer's primary card then plays it.
        longPress(grid, 1)
        channels.binding!!.footer.primaryCard.performClick()
        idle()
        val player = screen(first.get()) as LiveTVStreamingFragment
        // The player's root is a ViewGroup whose first child is the VideoView.
        val video = player.requireView().let { (it as android.view.ViewGroup).getChildAt(0) as VideoView }
        // This is the Music entry's URL, so the long-pressed channel plays and not the first one.
        assertEquals("https://127.0.0.1:8443/music.m3u8", shadowOf(video).videoURIString)
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The saved-playlist list lives in a FileListFragment among the IPTV home's child
        // fragments.
        val list = openIptvHome(second).childFragmentManager.fragments
            .first { it is FileListFragment }.requireView().findViewById<RecyclerView>(R.id.list)!!
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("World TV", row.findViewById<TextView>(R.id.itemFilezName)!!.text)
        assertEquals("world.m3u", row.findViewById<TextView>(R.id.itemPath)!!.text)
    }

    @Test
    fun anEmptyOrMalformedPlaylistGivesTheMessageAndIsNotSaved() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An empty file, and a file whose only entry has no stream line after its #EXTINF. Each
        // must be refused.
        for (text in listOf("", "#EXTM3U\n#EXTINF:-1,News without a stream\n")) {
            openPlaylist(activity, playlistFile(text), "Broken")
            assertEquals(activity.getString(R.string.empty_not_allowed), ShadowToast.getTextOfLatestToast())
            assertTrue(screen(activity) is IptvHomeFragment)
        }
        // A picked file that can no longer be read, added straight away.
        ShadowToast.reset()
        // gone.m3u is never written, so the picked Uri names a file that does not exist. The
        // toasts were reset just before, so the next assertion can only pass on this attempt's
        // toast.
        openPlaylist(activity, File(app.cacheDir, "gone.m3u"), "Gone", focusName = false)
        assertEquals(activity.getString(R.string.empty_not_allowed), ShadowToast.getTextOfLatestToast())
        assertTrue(screen(activity) is IptvHomeFragment)
        // listFiles returns null when the directory does not exist, so none of the three refusals
        // created the playlist folder.
        assertNull(File(app.filesDir, "CustomM3uFiles").listFiles())
    }

    /** With no TV connected, Cast opens the device list: the first search finds nothing, its refresh finds the stand-in [tv], which is tapped. */
    private fun pickOnDeviceList(activity: MainActivity, tv: DLNAService) {
        val devices = (screen(activity) as CastConnectivityFragment).binding!!
        // Lets the first search run out over three seconds of looper time before its refresh is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        devices.includeHeaderBinding.frame.performClick()
        val list = devices.animatedRecyclerView
        val device = ConnectableDevice("127.0.0.1", "Stand-in TV", "TV", "1", "tv-1", 0).apply { addService(tv) }
        // Up to 100 rounds. While the list does not hold exactly one device, the device is offered
        // to the discovery singleton again, 50 ms of real time lets background threads run, and
        // 200 ms of looper time lets the list update.
        repeat(100) {
            if (list.adapter?.itemCount != 1) {
                DiscoveryManager.getInstance()?.addDevice(device)
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            }
        }
        // Measure and layout give the RecyclerView a child view that can be clicked at index 0.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
    }

    @Test
    fun castHandsTheChannelUrlToTheConnectedStandInTv() = castNews(connected = true)

    @Test
    fun castWithNoTvConnectedPlaysOnTheTvPickedFromTheDeviceList() = castNews(connected = false)

    private fun castNews(connected: Boolean) {
        // Port 0 lets the system pick a free port; the url below reads the port that was actually
        // bound.
        val stream = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        stream.createContext("/news.m3u8") { exchange ->
            val body = "#EXTM3U\n".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        stream.start()
        val url = "http://127.0.0.1:${stream.address.port}/news.m3u8"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Held so that the finally block can disconnect every device even if an assertion fails.
        val viewModel = activity.getViewModel<CastingViewModel>()
        // When connected, connectStandInTv's second value is the service of an already connected
        // TV. Otherwise a fresh service is made, which pickOnDeviceList must find and tap.
        val tv = if (connected) connectStandInTv(activity).second else DLNAService()
        try {
            // One channel, News, whose stream is the local server's URL.
            openPlaylist(activity, playlistFile("#EXTM3U\n#EXTINF:-1,News\n$url\n"), "Local")
            val channels = screen(activity) as ChannelsFragment
            longPress(channels.binding!!.recyclerView, 0)
            // The secondary footer card is Cast.
            channels.binding!!.footer.secondaryCard.performClick()
            idle()
            if (!connected) pickOnDeviceList(activity, tv)
            // Polls up to 50 times, about 100 ms of real time each, for the TV to receive a URL,
            // idling the looper between checks.
            repeat(50) { if (tv.playingUrl == null) { idle(); Thread.sleep(100) } }
            // A connected TV ends on the custom casting screen; a TV picked from the list ends on
            // the video destination.
            assertEquals(if (connected) R.id.buttonCustomCastingTV else R.id.nav_video, host(activity).navController.currentDestination?.id)
            assertEquals(url, tv.playingUrl)
            assertEquals(DLNAService.PlayState.PLAYING, tv.playState)
        } finally {
            // Cleanup runs even on failure: every device is disconnected, the looper is drained
            // and the server stops without delay.
            viewModel.disconnectAll()
            idle()
            stream.stop(0)
        }
    }

    private companion object {
        /**
         * Two channels. The first carries an empty tvg-logo attribute, and the first test checks
         * that the second's https URL reaches the player.
         */
        const val PLAYLIST = "#EXTM3U\n#EXTINF:-1 tvg-logo=\"\",News\nhttp://127.0.0.1:8080/news.m3u8\n" +
            "#EXTINF:-1,Music\nhttps://127.0.0.1:8443/music.m3u8\n"
    }
}
