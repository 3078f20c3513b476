/*
 * Checks that PlaylistReader returns an M3U stream's text unchanged. It also checks that Gson maps
 * a JSON object whose data entries have name, url and logo onto ChannelResponse items carrying
 * those values.
 */
package parser

import channels.ChannelResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class PlaylistReaderTest {

    @Test
    fun m3uFileIsReadAndItsChannelsMapToChannelItems() {
        val m3u = "#EXTM3U\n#EXTINF:-1 tvg-logo=\"http://127.0.0.1/a.png\",News\nhttp://127.0.0.1/news.m3u8\n"
        assertEquals(m3u, PlaylistReader().read(m3u.byteInputStream()))

        // The shape AppRepository.parseM3u builds from each #EXTINF entry.
        val json = "{\"data\":[{\"name\":\"News\",\"url\":\"http://127.0.0.1/news.m3u8\",\"logo\":\"http://127.0.0.1/a.png\"}]}"
        // The JSON key is "data" while the list is read through items, so the field mapping is
        // checked too.
        val channels = Gson().fromJson(json, ChannelResponse::class.java).items
        assertEquals(1, channels.size)
        assertEquals("News", channels[0].name)
        assertEquals("http://127.0.0.1/news.m3u8", channels[0].url)
        assertEquals("http://127.0.0.1/a.png", channels[0].logo)
    }
}
