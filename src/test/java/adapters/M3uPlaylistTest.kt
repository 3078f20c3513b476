package adapters

import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.repository.AppRepository
import channels.ChannelItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import parser.PlaylistReader

/** IPTV: an M3U file on disk, read and parsed by AppRepository.parseM3u, fills the channel grid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class M3uPlaylistTest {
    @After
    fun tearDown() = GlobalContext.stopKoin()

    @get:Rule val folder = TemporaryFolder()

    @Test
    fun playlistFileOpensIntoChannelList() {
        val file = folder.newFile("list.m3u")
        file.writeText("#EXTM3U\n#EXTINF:-1 tvg-logo=\"\",News\nhttp://127.0.0.1:8080/news.m3u8\n#EXTINF:-1,Music\nhttp://127.0.0.1:8080/music.m3u8\n")
        val repository = GlobalContext.get().get<AppRepository>()
        var channels: ArrayList<ChannelItem>? = null
        repository.parseM3u(file.inputStream().use { PlaylistReader().read(it) }) { channels = it }

        val adapter = ChannelsAdapter(RuntimeEnvironment.getApplication())
        adapter.setItems(channels!!)
        assertEquals(2, adapter.itemCount)
        assertEquals("http://127.0.0.1:8080/music.m3u8", channels!![1].url)
    }
}
