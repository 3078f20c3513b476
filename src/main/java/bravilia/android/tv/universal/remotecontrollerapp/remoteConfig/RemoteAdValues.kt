/*
 * Maps the remote configuration JSON onto one Gson-parsed object holding three feature flags, one
 * RemoteAdValuesMetaData per named ad placement, and region info. Each property binds to its JSON
 * key through @SerializedName, so the Kotlin property names can differ from the keys without
 * changing parsing. Every ad placement defaults to its own fresh metadata instance.
 */
package bravilia.android.tv.universal.remotecontrollerapp.remoteConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdValues(
    @SerializedName("Enable_Subscription") val enable_Subscription: Boolean = true,
    @SerializedName("Force_Update") val forceUpdate: Boolean = true,
    @SerializedName("FCM_Notification_Enable") val fCM_Notification_Enable: Boolean = true,
    @SerializedName("AppOpenAd") val appOpenAd: RemoteAdValuesMetaData = RemoteAdValuesMetaData(),
    @SerializedName("BrandSelection_Interstitial") val brandSelectionInterstitial: RemoteAdValuesMetaData = RemoteAdValuesMetaData(),
    @SerializedName("Controller_Bottom_Native_Banner") val controllerBottomNativeBanner: RemoteAdValuesMetaData = RemoteAdValuesMetaData(),
    @SerializedName("BrandList_Bottom_Native_Banner") val brandListBottomNativeBanner: RemoteAdValuesMetaData = RemoteAdValuesMetaData(),
    @SerializedName("Home_Bottom_Native_Banner") val home_Bottom_Native_Banner: RemoteAdValuesMetaData = RemoteAdValuesMetaData(),
    @SerializedName("RemoteHome_Native") val remoteHomeNative: RemoteAdValuesMetaData = RemoteAdValuesMetaData(),
    @SerializedName("Exit_Dialog_Native") val exit_Dialog_Native: RemoteAdValuesMetaData = RemoteAdValuesMetaData(),
    @SerializedName("Gallery_Bottom_Native_Banner") val gallery_Bottom_Native_Banner: RemoteAdValuesMetaData= RemoteAdValuesMetaData(),
    @SerializedName("Gallery_BackPress_Interstitial") val gallery_Backpress_Interstitial: RemoteAdValuesMetaData= RemoteAdValuesMetaData(),
    @SerializedName("Infrared_Interstitial") val infrared_Interstitial: RemoteAdValuesMetaData = RemoteAdValuesMetaData(),
    @SerializedName("region_info") var regionModel: RegionModel = RegionModel("default")

)
