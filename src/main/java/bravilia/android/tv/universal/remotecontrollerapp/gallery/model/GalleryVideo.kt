/*
 * Holds 27 nullable text fields describing one video and lets Android pass it between components
 * as a Parcelable. writeToParcel writes every field in a fixed order. ParcelCreator reads them
 * back in that same order and feeds them positionally into the constructor, and CREATOR exposes
 * that creator to the framework. equals, hashCode and toString are written out by hand over the
 * same field list, so any added or removed field has to be handled in all five places.
 */
package bravilia.android.tv.universal.remotecontrollerapp.gallery.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every value, including numeric-looking ones such as height, size, duration and latitude, is
 * stored as a String. Each parameter defaults to null, so callers can fill in only the fields they
 * have and leave the rest null.
 */
data class GalleryVideo(
    private var videoId: String? = null,
    private var filePath: String? = null,
    private var dateAdded: String? = null,
    private var dateModified: String? = null,
    private var displayName: String? = null,
    private var height: String? = null,
    private var mimeType: String? = null,
    private var size: String? = null,
    private var title: String? = null,
    private var width: String? = null,
    private var album: String? = null,
    private var artist: String? = null,
    private var bookmark: String? = null,
    private var bucketDisplayName: String? = null,
    private var bucketId: String? = null,
    private var category: String? = null,
    private var dateTaken: String? = null,
    private var description: String? = null,
    private var duration: String? = null,
    private var isPrivate: String? = null,
    private var language: String? = null,
    private var latitude: String? = null,
    private var longitude: String? = null,
    private var miniThumbMagic: String? = null,
    private var resolution: String? = null,
    private var tags: String? = null,
    private var albumName: String? = null
) : Parcelable {

    /**
     * Returning 0 means no special contents such as file descriptors are declared for this parcel.
     */
    override fun describeContents() = 0

    /**
     * The order of these writes is the whole wire format: no names or tags are stored, only a
     * sequence of strings. writeString accepts null, and readString returns null for it, so absent
     * fields round-trip as null rather than as empty text.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order must match the constructor's parameter order, because createFromParcel passes
        // each read straight into the next positional argument.
        dest.writeString(videoId)
        dest.writeString(filePath)
        dest.writeString(dateAdded)
        dest.writeString(dateModified)
        dest.writeString(displayName)
        dest.writeString(height)
        dest.writeString(mimeType)
        dest.writeString(size)
        dest.writeString(title)
        dest.writeString(width)
        dest.writeString(album)
        dest.writeString(artist)
        dest.writeString(bookmark)
        dest.writeString(bucketDisplayName)
        dest.writeString(bucketId)
        dest.writeString(category)
        dest.writeString(dateTaken)
        dest.writeString(description)
        dest.writeString(duration)
        dest.writeString(isPrivate)
        dest.writeString(language)
        dest.writeString(latitude)
        dest.writeString(longitude)
        dest.writeString(miniThumbMagic)
        dest.writeString(resolution)
        dest.writeString(tags)
        dest.writeString(albumName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryVideo> = ParcelCreator()
    }

    /**
     * Rebuilds a GalleryVideo from a Parcel produced by writeToParcel, and builds typed arrays of
     * the requested size.
     */
    class ParcelCreator : Parcelable.Creator<GalleryVideo> {
        // Reads the fields back in the same order writeToParcel wrote them
        override fun createFromParcel(source: Parcel): GalleryVideo {
            // There are 27 reads for 27 parameters. Because every parameter has a default, leaving
            // out a read still compiles: the trailing fields would silently stay null and the
            // parcel's read position would be left short.
            return GalleryVideo(
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString()
            )
        }

        /**
         * The returned array is filled with nulls, which is what Parcel expects before it fills
         * the array in.
         */
        override fun newArray(size: Int) = arrayOfNulls<GalleryVideo>(size)
    }

    /**
     * Two instances are equal only when all 27 fields match under null-safe string equality. For
     * example, two objects built with no arguments are equal because every field is null.
     */
    override fun equals(other: Any?): Boolean {
        // Same-reference shortcut, which skips the 27 field comparisons.
        if (this === other) return true
        // Because a data class is final, this type check is the only class check needed.
        if (other !is GalleryVideo)
            return false
        if (videoId != other.videoId)
            return false
        if (filePath != other.filePath)
            return false
        if (dateAdded != other.dateAdded)
            return false
        if (dateModified != other.dateModified)
            return false
        if (displayName != other.displayName)
            return false
        if (height != other.height)
            return false
        if (mimeType != other.mimeType)
            return false
        if (size != other.size)
            return false
        if (title != other.title)
            return false
        if (width != other.width)
            return false
        if (album != other.album)
            return false
        if (artist != other.artist)
            return false
        if (bookmark != other.bookmark)
            return false
        if (bucketDisplayName != other.bucketDisplayName)
            return false
        if (bucketId != other.bucketId)
            return false
        if (category != other.category)
            return false
        if (dateTaken != other.dateTaken)
            return false
        if (description != other.description)
            return false
        if (duration != other.duration)
            return false
        if (isPrivate != other.isPrivate)
            return false
        if (language != other.language)
            return false
        if (latitude != other.latitude)
            return false
        if (longitude != other.longitude)
            return false
        if (miniThumbMagic != other.miniThumbMagic)
            return false
        if (resolution != other.resolution)
            return false
        if (tags != other.tags)
            return false
        if (albumName != other.albumName)
            return false

        return true
    }

    /**
     * Folds the fields in declaration order with a multiplier of 31, and a null field contributes
     * 0. All nulls gives 0. If only albumName is "a", the result is 97, because it is folded last
     * and is never multiplied. If only tags is "a", the result is 97 × 31 = 3007. Int overflow
     * simply wraps, and the result stays consistent with equals because both use the same fields.
     */
    override fun hashCode(): Int {
        var hash = 0
        hash = hash * 31 + (videoId?.hashCode() ?: 0)
        hash = hash * 31 + (filePath?.hashCode() ?: 0)
        hash = hash * 31 + (dateAdded?.hashCode() ?: 0)
        hash = hash * 31 + (dateModified?.hashCode() ?: 0)
        hash = hash * 31 + (displayName?.hashCode() ?: 0)
        hash = hash * 31 + (height?.hashCode() ?: 0)
        hash = hash * 31 + (mimeType?.hashCode() ?: 0)
        hash = hash * 31 + (size?.hashCode() ?: 0)
        hash = hash * 31 + (title?.hashCode() ?: 0)
        hash = hash * 31 + (width?.hashCode() ?: 0)
        hash = hash * 31 + (album?.hashCode() ?: 0)
        hash = hash * 31 + (artist?.hashCode() ?: 0)
        hash = hash * 31 + (bookmark?.hashCode() ?: 0)
        hash = hash * 31 + (bucketDisplayName?.hashCode() ?: 0)
        hash = hash * 31 + (bucketId?.hashCode() ?: 0)
        hash = hash * 31 + (category?.hashCode() ?: 0)
        hash = hash * 31 + (dateTaken?.hashCode() ?: 0)
        hash = hash * 31 + (description?.hashCode() ?: 0)
        hash = hash * 31 + (duration?.hashCode() ?: 0)
        hash = hash * 31 + (isPrivate?.hashCode() ?: 0)
        hash = hash * 31 + (language?.hashCode() ?: 0)
        hash = hash * 31 + (latitude?.hashCode() ?: 0)
        hash = hash * 31 + (longitude?.hashCode() ?: 0)
        hash = hash * 31 + (miniThumbMagic?.hashCode() ?: 0)
        hash = hash * 31 + (resolution?.hashCode() ?: 0)
        hash = hash * 31 + (tags?.hashCode() ?: 0)
        hash = hash * 31 + (albumName?.hashCode() ?: 0)

        return hash
    }

    /**
     * The labels are upper-case names rather than the property names; for example, filePath is
     * printed as DATA and videoId as ID. A null field prints as the text null.
     */
    override fun toString(): String {
        return "GalleryVideo(" +
                "ID=${videoId}, " +
                "DATA=${filePath}, " +
                "DATE_ADDED=${dateAdded}, " +
                "DATE_MODIFIED=${dateModified}, " +
                "DISPLAY_NAME=${displayName}, " +
                "HEIGHT=${height}, " +
                "MIME_TYPE=${mimeType}, " +
                "SIZE=${size}, " +
                "TITLE=${title}, " +
                "WIDTH=${width}, " +
                "ALBUM=${album}, " +
                "ARTIST=${artist}, " +
                "BOOKMARK=${bookmark}, " +
                "BUCKET_DISPLAY_NAME=${bucketDisplayName}, " +
                "BUCKET_ID=${bucketId}, " +
                "CATEGORY=${category}, " +
                "DATE_TAKEN=${dateTaken}, " +
                "DESCRIPTION=${description}, " +
                "DURATION=${duration}, " +
                "IS_PRIVATE=${isPrivate}, " +
                "LANGUAGE=${language}, " +
                "LATITUDE=${latitude}, " +
                "LONGITUDE=${longitude}, " +
                "MINI_THUMB_MAGIC=${miniThumbMagic}, " +
                "RESOLUTION=${resolution}, " +
                "TAGS=${tags}, " +
                "ALBUM_NAME=${albumName}" + ")"
    }
}
