package models

import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData

/**
 * One album of the phone's media (a folder, or the "All Photos/Videos/Audios" entry with id 0):
 * its cover, titles and the items it holds. The media screens, the album adapter and the cast view
 * model all read this one class.
 */
class DeviceItem(
    var id: Int = 0,
    var name: String? = null,
    var coverUri: String? = null,
    var items: ArrayList<GalleryData> = ArrayList(),
    var title: String? = null,
    var path: String? = null
) {
    // media: called by AudiosFragment
    var albumArt: String? = null
    // ByKeyComparatorA/B/C order albums by this: the name, as the album lists sort
    val sortKey: String? get() = name
}
