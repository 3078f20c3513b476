package app.controller

import ads2.AdManager as AdsManagerX
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.codec.ConnectionState
import app.codec.DeviceKind
import app.codec.FeedbackUtils as FeedbackAnswers
import app.codec.FragmentType
import devices.ConnectedDevice
import models.DeviceItem
import app.models.TvBrand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData
import bravilia.android.tv.universal.remotecontrollerapp.remoteConfig.RemoteAdValues
import bravilia.android.tv.universal.remotecontrollerapp.repository.AppRepository
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.ExpandableMenuAdapter
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.WebcastService

/**
 * Holds home-screen state that outlives configuration changes: ad flags, device and gallery lists,
 * and LiveData observed by the UI.
 */
class HomeActivityViewModel(val appRepository: AppRepository) : ViewModel() {

    /** Callers name the repository `repository` (Kotlin) and `getRepository()`. */
    @get:JvmName("repositoryOf")
    val repository: AppRepository get() = appRepository
    fun getRepository() = appRepository

    var adState: DeviceKind? = null
    var adLoaded: Boolean = false
    var adShown: Boolean = false
    var bannerShown: Boolean = false
    var galleryPosition: Int = 0
    /**
     * Starts as null rather than true or false; resetState returns it to null.
     */
    val connected = MutableLiveData<Boolean?>(null)

    var pageIndex: Int = 0

    fun getItemsLiveData(): LiveData<List<ConnectedDevice>> {
        return appRepository.getAllRecords()
    }

    fun getBrandsLiveData(): MutableLiveData<ArrayList<TvBrand>> {
        return appRepository.brandsLive
    }

    fun fetchAdConfig(activity: Activity, callback: (status: Boolean, RemoteAdValues) -> Unit) {
        appRepository.fetchRemoteValues(activity, callback)

    }

    /**
     * Resets the connection, the device, gallery and recent lists, and the ad-display flags;
     * adState, pageIndex, selection and the other flags keep their values.
     */
    fun resetState() {
        // Assigned through value, so this must run on the main thread.
        connectionState.value = ConnectionState.Disconnected
        devices.clear()
        galleryItems.clear()
        connected.value = null
        recentIds.clear()
        adShown = false
        nativeReady = false
        adLoaded = false
        bannerShown = false
        galleryLoaded = false
    }

    fun sendFeedback(feedbackUtils: FeedbackAnswers, successCallback: (Boolean) -> Unit) {
        viewModelScope.launch {
            appRepository.sendFeedback(feedbackUtils) { status ->
                viewModelScope.launch (Dispatchers.Main){
                    successCallback(status)
                }
            }
        }
    }

    val adReady = MutableLiveData<Boolean>()

    fun destroyAds() {
        // Full teardown runs only when the repository reports ads as not initialized; otherwise
        // only the pending-destroy flag is cleared.
        if (!appRepository.isAdsInitialized()) {
            AdsManagerX.destroyAll()

            appRepository.setAppOpenAd(null)
            appRepository.setBannerAd(null)
            appRepository.setNativeLoaded(false)
            appRepository.nativeAd?.destroy()
            appRepository.setInterstitialAd(null)
            appRepository.setBannerView(null)
            appRepository.setRewardedAd(null)
            // getAdView() is tried as three ad types, and only the cast that matches is destroyed.
            appRepository.getNativeAdSecondary()?.destroy()
            (appRepository.getAdView() as? com.google.android.gms.ads.AdView)?.destroy()
            (appRepository.getAdView() as? com.google.android.gms.ads.nativead.NativeAdView)?.destroy()
            (appRepository.getAdView() as? com.google.android.gms.ads.nativead.NativeAd)?.destroy()
            appRepository.getBannerAdView()?.destroy()

            appRepository.setAppOpenLoaded(null)
            appRepository.setBannerLoaded(null)
            appRepository.setRewardedView(null)
            (appRepository.getAdObject() as? com.google.android.gms.ads.nativead.NativeAd)?.destroy()
            // Cleared only after any native ad it held has been destroyed.
            appRepository.setAdObject(null)
            appRepository.setAdLoading(false)
            appRepository.setRewardedLoaded(false)
            appRepository.setAppOpenLoading(false)
            appRepository.setInterstitialLoading(false)
            appRepository.setNativeLoading(false)
        } else {
            appRepository.setPendingDestroy(false)
        }
    }

    fun removeDevice(id: String) {
        appRepository.deleteDeviceRecord(id)
    }

    fun destroyInterstitial () {
        // Does nothing unless an interstitial is ready; its full-screen callback is detached
        // before the flags are cleared.
        if (appRepository.isInterstitialReady()) {
            (appRepository.getInterstitialObject() as? com.google.android.gms.ads.interstitial.InterstitialAd)?.fullScreenContentCallback = null
            appRepository.setInterstitialReadyFlag(false)
            appRepository.setInterstitialShown(false)
            appRepository.setRewardedAd(null)
        }
    }

    fun destroyNativeAd() {
        // Runs only when isBannerReady() is true.
        if (appRepository.isBannerReady()) {
            appRepository.setBannerVisible(false)
            appRepository.nativeAd?.destroy()
            appRepository.setInterstitialAd(null)
        }
    }

    var nativeReady: Boolean = false
    var rewardedReady: Boolean = false
    var openAdShown: Boolean = false
    var appOpenReady: Boolean = false
    var dialogShown: Boolean = false

    val interstitialLoaded = MutableLiveData<Boolean?>(null)

    var galleryLoaded: Boolean = false
    val loading = MutableLiveData<Boolean>()
    val connectionState = MutableLiveData<ConnectionState>()
    val deviceCount = MutableLiveData<Int>()
    val feedbackSent = MutableLiveData<Boolean>()
    val castStatus = MutableLiveData<Boolean>()
    var webcastActive = false
    var castPaused = false
    var remoteReady = false

    val galleryItems = ArrayList<GalleryData>()
    val devices = ArrayList<DeviceItem>()
    val recentIds = ArrayList<String>()
    var category = "All"
    val categoryFilter = MutableLiveData("All")
    var screen = FragmentType.RemoteFragment
    /**
     * Starts at -1, outside any list index.
     */
    var selectedPosition = -1
    val webcastSession = MutableLiveData<WebcastService>()

    val fullscreen = MutableLiveData(false)

    var sortMode = ExpandableMenuAdapter.MenuCategory.None

    /** Read by the app-open ad managers: no ad over the splash or over the power dialog. */
    var splashVisible = true
    /** The splash sets this when it leaves; from then on no screen counts as the splash. */
    fun setSplashCompleted(completed: Boolean) { splashVisible = !completed }
    /** Posted true when an ad on the splash is over and the app may go on. */
    val navigateHome = MutableLiveData<Boolean>()
    var powerDialogShow = false
    fun isSplashVisible() = splashVisible
    fun isPowerDialogShow() = powerDialogShow

    /** The remote ad settings the repository holds now; their region picks AdMob or Yandex. */
    fun getConfigState(): StateFlow<RemoteAdValues> = MutableStateFlow(appRepository.remoteAdValues)
    fun getSettingsState(): StateFlow<RemoteAdValues> = MutableStateFlow(appRepository.remoteAdValues)

    override fun onCleared() {
        super.onCleared()
    }

    // homeui: called by HomeFragmentNew and HelpFragment
    /** Posted true when the home pager shows the remotes page. */
    val remoteTabSelected = MutableLiveData<Boolean>()
    /** The IR check's result, which the home header follows. */
    val irCheckState = MutableLiveData<Int>()
    private var inBackground = false
    fun setAppInBackground(background: Boolean) { inBackground = background }
    fun setDeviceConnected(isConnected: Boolean) { connected.value = isConnected }
    private var selectedDeviceItem: Any? = null
    fun setSelectedDevice(device: Any?) { selectedDeviceItem = device }
    /** Re-posts the connection state so the screens observing it redraw. */
    fun refresh() { connected.value = connected.value }
    /** Set by the theme change, which recreates the activity. */
    var restartPending = false

    // ir: called by BrandListFragment (the IR brands for an IR remote, the Wi-Fi brands otherwise)
    fun getMediaLiveData(): MutableLiveData<ArrayList<TvBrand>> =
        if (adState != app.codec.DeviceKind.Android && adState != app.codec.DeviceKind.NonAndroid) appRepository.brandsListLive
        else appRepository.brandsLive
    // wifi: called by SearchDeviceFragment (the cached interstitial's holder)
    fun getAdsModel() = appRepository
    // saved: called by MediaListFragment and addMediaSearchInput (MediaSearchInput.kt)
    /** The media search bar's text; the media lists show the items whose title contains it. */
    val searchQuery = MutableLiveData("")
}
