package bravilia.android.tv.universal.remotecontrollerapp.gallery.model

/**
 * One photo, video or audio item of the phone's media, as the media screens read it from MediaStore.
 * [type]/[mediaType] tell the kind (3 marks video/audio items), [duration] is in milliseconds.
 */
class GalleryData {
    var id: Int = 0
    var albumId: Int = 0
    var mediaId: Int = 0
    var type: Int = 0
    var mediaType: Int = 0
    var category: Int = 0
    var duration: Int = 0
    var path: String? = null
    var uri: String? = null
    var dataUri: String? = null
    var thumbnail: String? = null
    var title: String? = null
    var subtitle: String? = null
    var name: String? = null
    var folderName: String? = null
    var artist: String? = null
    var albumArt: String? = null
    var dateAdded: String? = null
    var isSelected: Boolean = false

    /** The item's duration in milliseconds; the cast player uses it as the seek range. */
    val typeCode: Int get() = duration
}
