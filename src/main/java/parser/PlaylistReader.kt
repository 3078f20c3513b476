package parser

import java.io.InputStream

/** Reads a playlist (M3U) file into text; the stream is closed afterwards. */
class PlaylistReader {
    fun read(input: InputStream): String = input.bufferedReader(Charsets.UTF_8).use { it.readText() }
}
