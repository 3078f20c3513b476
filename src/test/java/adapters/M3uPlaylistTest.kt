/*
 * Robolectric tests for the IPTV flow, using the Koin-provided AppRepository. The first test
 * writes an M3U file, parses it, checks the adapter and the parsed fields, then saves the file and
 * lists it back. The second test parses the same text, opens the channel screen, long-presses the
 * second row and taps play, then checks the navigation target and the selected channel.
 */
package adapters

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.navigation.fragment.NavHostFragment
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.module.iptv.ChannelsFragment
import bravilia.android.tv.universal.remotecontrollerapp.repository.AppRepository
import channels.ChannelItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import parser.PlaylistReader
import java.time.Duration

/** IPTV: an M3U file on disk, read and parsed by AppRepository.parseM3u, fills the channel grid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class M3uPlaylistTest {
    /**
     * Stopping Koin after each test lets the next application start register its modules again.
     */
    @After
    fun tearDown() = GlobalContext.stopKoin()

    @get:Rule val folder = TemporaryFolder()

    /**
     * Two entries, News with an empty logo and Music with a logo, so index 1 is Music.
     */
    private val playlist = "#EXTM3U\n#EXTINF:-1 tvg-logo=\"\",News\nhttp://127.0.0.1:8080/news.m3u8\n" +
        "#EXTINF:-1 tvg-logo=\"http://127.0.0.1:8080/music.png\",Music\nhttps://127.0.0.1:8443/music.m3u8\n"

    @Test
    fun playlistFileOpensIntoChannelListAndIsSaved() {
        val file = folder.newFile("list.m3u")
        file.writeText(playlist)
        val repository = GlobalContext.get().get<AppRepository>()
        var channels: ArrayList<ChannelItem>? = null
        // The lambda has to run before parseM3u returns, because channels is read straight
        // afterwards.
        repository.parseM3u(file.inputStream().use { PlaylistReader().read(it) }) { channels = it }

        val adapter = ChannelsAdapter(RuntimeEnvironment.getApplication())
        adapter.setItems(channels!!)
        // Both entries become rows, including the one whose logo is empty.
        assertEquals(2, adapter.itemCount)
        assertEquals("https://127.0.0.1:8443/music.m3u8", channels!![1].url)
        assertEquals("http://127.0.0.1:8080/music.png", channels!![1].logo)

        // Saved under the typed name, the file list (filesDir/CustomM3uFiles) shows it.
        repository.saveFile("My channels", file.absolutePath)
        var saved: List<String>? = null
        // Only the names are kept, and the saved entry appears under the typed name, not the file
        // name.
        repository.getCustomM3uFiles { files -> saved = files?.map { it.name } }
        assertEquals(listOf("My channels"), saved)
    }

    @Test
    fun channelsAreListedAndPlayOpensTheLivePlayerWithTheLongPressedChannel() {
        // setup() runs the activity through resume, which creates the nav host and starts Koin
        // through MyApplication.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The repository is filled before navigation, so the channel screen lists these two
        // channels when it opens.
        GlobalContext.get().get<AppRepository>().parseM3u(playlist) { }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.action_homeFragment_to_iptvPlayerFragment)
        // Runs the pending main-thread work, so the fragment is created and the grid is laid out
        // before rows are read.
        shadowOf(Looper.getMainLooper()).idle()

        val screen = host.childFragmentManager.primaryNavigationFragment as ChannelsFragment
        val grid = screen.binding!!.recyclerView
        assertEquals(2, grid.adapter!!.itemCount)
        val row = grid.findViewHolderForAdapterPosition(1)!!.itemView
        // The touch lands at the centre of row 1, in the grid's coordinates.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        // Both events share downTime t, so they form one gesture.
        val t = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advancing the clock past the long-press timeout fires the long press before UP is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))

        screen.binding!!.footer.primaryCard.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.buttonPlayerTV, host.navController.currentDestination?.id)
        // The play tap has to act on the long-pressed row, the Music channel.
        assertEquals("https://127.0.0.1:8443/music.m3u8", screen.viewModel.selectedItem?.url)
    }
}
