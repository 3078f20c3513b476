package utils

import ads.appopen.backPressed
import ads.appopen.btnHelp
import ads.appopen.connectionBtn
import ads.appopen.videoAlbumScr
import ads.appopen.videoClick

/** The analytics keys of the video album screen. */
object AnalyticsEvents {
    fun videoAlbumScreen() = videoAlbumScr
    fun backClick() = backPressed
    fun castClick() = connectionBtn
    fun devicesClick() = btnHelp
    fun videoItemClick() = videoClick
}
