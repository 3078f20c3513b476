package listener

import models.DeviceItem

/** An album of the album grid was tapped. */
interface AlbumSelectionListener {
    fun onAlbumSelected(album: DeviceItem)
}
