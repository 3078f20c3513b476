/*
 * Holds shared app state: it fetches Firebase Remote Config into ad settings and a native banner
 * experiment, builds the IR and Wi-Fi brand lists on background coroutines and publishes them
 * through LiveData, keeps device records through the database DAO, parses M3U playlists into
 * channel items, stores picked playlists under the files folder and submits feedback through a
 * Retrofit call answered by RemoteConfigCallback. Most ad state lives in public fields and get/set
 * pairs that callers read and write directly. Construction order matters, because init must create
 * remoteAdValues before prepareOpenAd reads it.
 */
package bravilia.android.tv.universal.remotecontrollerapp.repository

import ads2.AdConfigManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.codec.FeedbackUtils as FeedbackAnswers
import app.models.TvBrand
import app.remote.CodeTables
import app.remote.CodeTables2
import app.remote.ConfigTables
import app.remote.DeviceTableHolder
import app.remote.DisplayConfig
import app.remote.IrCodeTable
import app.remote.KitPresets
import app.remote.LayoutConfig
import app.remote.LayoutProfiles
import app.remote.LayoutRegistry
import app.remote.LayoutTables
import app.remote.LookupTableHolder
import app.remote.PresetRegistry
import app.remote.PresetTable
import app.remote.RemoteCodes
import app.remote.RemoteCodes2
import app.remote.RemoteCodes3
import app.remote.RemoteCodes4
import app.remote.RemoteCodes5
import remote.RemoteCodes6
import app.remote.ResourceTables
import app.remote.ResourceTables2
import app.remote.StringTables
import app.remote.TableHost
import app.remote.ThemeTables
import devices.ConnectedDevice
import channels.ChannelItem
import channels.ChannelResponse
import network.FeedbackService
import android.app.Activity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.RemoteAdConfig
import logging.Logger
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.database.MyAppDataBase
import bravilia.android.tv.universal.remotecontrollerapp.remoteConfig.NativeBannerExperiment
import bravilia.android.tv.universal.remotecontrollerapp.remoteConfig.RemoteAdValues
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ads.appopen.AppOpenAdManager
import ads.appopen.AppOpenManager

/**
 * application supplies the files folder, strings and the app-open managers, remoteConfig serves
 * both fetch methods and appDataBase backs every device-record call. Constructing one starts both
 * brand-list builds in the background and may create the app-open ad object.
 */
class AppRepository(val application: MyApplication, private val remoteConfig: FirebaseRemoteConfig, val appDataBase: MyAppDataBase
) {
    lateinit var connectedDevices: List<ConnectedDevice>
    /**
     * Starts as a default NativeBannerExperiment from init and is replaced only when a
     * fetchNativeExperiment result succeeds and parses; a failed fetch passes the current value to
     * its callback unchanged.
     */
    lateinit var nativeBannerExperiment: NativeBannerExperiment
        private set
    /**
     * Starts as a default RemoteAdValues from init and is replaced only after both JSON parses in
     * onFetchComplete succeed. prepareOpenAd reads its region and settings returns it, so both see
     * whichever object is current at the time.
     */
    lateinit var remoteAdValues: RemoteAdValues
        private set
    /**
     * Appended to in place by loadWifiBrands on a background thread, so it is complete only once
     * brandsLive posts it; reading it earlier can see a partly filled list.
     */
    lateinit var wifiBrands: ArrayList<TvBrand>
        private set

    /**
     * Handles the fetchAndActivate result for the native banner experiment. On success it parses
     * the JSON string stored under the release key into NativeBannerExperiment, keeps it on the
     * repository and calls back with true and the new value. On failure it calls back with false
     * and whatever value is already held: the init default or an earlier success. The only caller
     * passes this as repository.
     */
    private fun onNativeExperimentFetch(
        repository: AppRepository,
        callback: (Boolean, NativeBannerExperiment) -> Unit,
        task: Task<Boolean>
    ) {
        println("getRemoteValuesNativeExperiment: ${task.isSuccessful}")
        try {
            if (task.isSuccessful) {
                Logger.log("ValuesCalled1")
                val remoteValue =
                    repository.remoteConfig.getValue("NativeBannerExperiment_Release")
                // The parsed object replaces the field before the callback runs, so the callback
                // and later readers of nativeBannerExperiment see the same object.
                repository.nativeBannerExperiment = Gson().fromJson(
                    remoteValue.asString(), NativeBannerExperiment::class.java
                )
                callback(true, repository.nativeBannerExperiment)
            } else {
                // The task has already completed when this runs, so if it failed, the Tasks API
                // invokes the listener added here right away with the fetch exception.
                task.addOnFailureListener { logNativeFetchFailure(it) }
                callback(false, repository.nativeBannerExperiment)
            }
        } catch (_: Exception) {
        }

    }

    private fun logNativeFetchFailure(it: Exception) {
        // Failure details are not reported
    }

    /**
     * Handles the fetchAndActivate result for ads. On success it first parses the ad config list
     * and hands it to AdConfig. It then parses the ad settings JSON into remoteAdValues and calls
     * back with true. Both steps share one try, so a failure in the first step skips the second.
     * On an unsuccessful task it calls back with false and the current remoteAdValues.
     */
    private fun onFetchComplete(
        repository: AppRepository,
        callback: (Boolean, RemoteAdValues) -> Unit,
        task: Task<Boolean>
    ) {
        if (task.isSuccessful) {
            try {
                Logger.log("ValuesCalled1")

                // This value is read from the default FirebaseRemoteConfig instance, not from the
                // injected remoteConfig that ran the fetch; the two agree only when the injected
                // one is the default instance.
                val configJson: String =
                    FirebaseRemoteConfig.getInstance().getString("new_ads_release")
                // The TypeToken subclass keeps List<RemoteAdConfig> after erasure, so Gson builds
                // RemoteAdConfig elements; with a plain List class it would produce generic maps
                // instead.
                val configType: Type = AdConfigListTypeToken().type
                val configs: List<RemoteAdConfig> =
                    Gson().fromJson<List<RemoteAdConfig>>(configJson, configType)
                // mapConfig runs before the ad settings are read, so whatever it records is in
                // place by the time the callback fires.
                AdConfig().mapConfig(configs)

                val remoteValue =
                    repository.remoteConfig.getValue("TVControllerApp_Release_AdSettings_2_Jul_2024")
                // The ad settings come from the injected remoteConfig, unlike the config list
                // above.
                repository.remoteAdValues = Gson().fromJson(
                    remoteValue.asString(), RemoteAdValues::class.java
                )
                // Reached only when both parses have succeeded.
                callback(true, repository.remoteAdValues)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            task.addOnFailureListener {
                logFetchFailure(it)
            }
            // Unlike the success path, this call sits outside any try, so an exception from the
            // callback propagates to the Task listener.
            callback(false, repository.remoteAdValues)
        }
    }

    private fun logFetchFailure(it: Exception) {
        // Failure details are not reported
    }

    /**
     * Writes on Dispatchers.Default and returns at once with no completion signal. It calls the
     * same DAO insert as insertDeviceRecord, so how an existing row is treated depends on that
     * DAO's insert conflict handling.
     */
    fun updateDeviceRecord(connectedDeviceInfo: ConnectedDevice) {
        GlobalScope.launch(Dispatchers.Default) {
            appDataBase.getTvBrandDao().insert(connectedDeviceInfo)
        }
    }
    /**
     * Unlike the insert and delete methods, this runs the DAO call directly on the calling thread.
     */
    fun updateNonAndroidDevice(ip:String,token:String){
        appDataBase.getTvBrandDao().updateNonAndroidDeviceJson(ip,token)
    }

    /**
     * Each call starts its own fetchAndActivate. The listener is bound to activity, and the Tasks
     * API removes activity-bound listeners when that activity stops. If the activity stops before
     * the fetch completes, the callback never runs.
     */
    fun fetchRemoteValues(activity: Activity, callback: (Boolean, RemoteAdValues) -> Unit) {
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
            onFetchComplete(this, callback, task)
        }
    }

    /**
     * With a null activity nothing is fetched and the callback is never called; otherwise it
     * behaves like fetchRemoteValues, and its listener is likewise dropped when the activity
     * stops.
     */
    fun fetchNativeExperiment(activity: Activity?, callback: (Boolean, NativeBannerExperiment) -> Unit) {

        activity?.let {
            remoteConfig.fetchAndActivate().addOnCompleteListener(it) {
                    task -> onNativeExperimentFetch(this, callback, task)
            }
        }
    }

    /**
     * Runs the DAO lookup on the calling thread and returns its result directly.
     */
    fun loadDeviceRecord(id: String): ConnectedDevice = appDataBase.getTvBrandDao().loadRecordForBtAddress(id)

    /**
     * Creates the app-open ad object at most once and stores it in openAd. showAd starts true and
     * takes isAdShow from the remote APP_LEVEL_OPEN_AD config when that lookup returns non-null.
     * Once openAd holds an object, later calls change nothing. Example: region "ru" gives
     * AppOpenAdManager whatever showAd is. Another region with showAd true gives AppOpenManager.
     * With showAd false, openAd stays null, so a later call can still create one.
     */
    fun prepareOpenAd() {
        var showAd = true
        val openAdConfig =
            AdConfigManager.APP_LEVEL_OPEN_AD
                .adConfig
                .fetchAdConfigFromRemote("APP_LEVEL_OPEN_AD")

        if (openAdConfig != null) showAd = openAdConfig.isAdShow
        // A safe cast of null yields null, so openAdTemp is null whenever openAd is, and the test
        // below reduces to openAd == null.
        val openAdTemp = (openAd as? AppOpenManager)?.appOpenAd

        if (openAd==null&&openAdTemp==null){
            openAd=if (remoteAdValues.regionModel.region == "ru") {
                AppOpenAdManager(application)
            } else {
                if(showAd){
                    // When this runs from init, AppOpenManager receives a repository whose
                    // properties declared below the init block are not yet initialized.
                    AppOpenManager(application, this)
                }else{
                    null
                }
            }
        }

    }
    /**
     * Must stay declared above the init block. Property initializers and init run in text order,
     * so a declaration below it would reset to null whatever prepareOpenAd stored during
     * construction. It holds either ad manager type, hence Any?.
     */
    var openAd: Any? =null
    /**
     * Inserts on Dispatchers.Default and passes the DAO's Long result to recordInserted on that
     * background thread, so a callback that touches views must switch to the main thread itself.
     */
    fun insertDeviceRecord(connectedDeviceInfo: ConnectedDevice, recordInserted: (Long) -> Unit) {
        GlobalScope.launch(Dispatchers.Default) {
            recordInserted(appDataBase.getTvBrandDao().insert(connectedDeviceInfo))
        }
    }

    /**
     * Returns the DAO's LiveData directly, so observers receive its values on the main thread.
     */
    fun getAllRecords(): LiveData<List<ConnectedDevice>> = appDataBase.getTvBrandDao().getAll()

    /**
     * These public fields back most of the get/set/is methods below and can also be written
     * directly. Some methods are aliases: setNativeLoaded and setNativeAdLoaded both write flagD,
     * setNativeLoading and setNativeAdLoading both write flagI, and getInterstitialAd and
     * getInterstitialObject both read jValue. Nothing here synchronizes access across threads.
     */
    var flagA = false
    var flagD = false
    var dValue:Any? = null
    var flagE = false
    var flagF = false
    var gValue:Any? = null
    var flagH = false
    var flagI = false
    var jValue:Any? = null
    var flagM = false
    var flagO = false
    var flagP = false
    var qValue:Any? = null
    var flagR = false
    var sValue:Any? = null
    /**
     * nativeAd has no accessor method; the cached native ad used by setCachedNativeAd and
     * getNativeAdSecondary is nativeAdX, a separate field.
     */
    var nativeAd: NativeAd? = null
    var flagU = false
    var vValue:Any? = null
    /**
     * adView is the banner that setCachedBannerAd and getBannerAdView share; setBannerView writes
     * qValue instead, so the two never mirror each other.
     */
    var adView: AdView? = null
    var nativeAdX: NativeAd? = null
    var yValue:Any? = null

    private var flagK = false

    // Ad state the screens read and write through get/set/is calls, kept in the fields above.
    private var appOpenLoadedValue: Any? = null
    private var bannerLoadedValue: Any? = null
    private var rewardedViewValue: Any? = null
    private var rewardedLoaded = false
    private var appOpenLoading = false
    private var pendingDestroy = false
    private var activityRecreating = false
    fun isAdsInitialized() = flagA
    fun setAppOpenAd(ad: Any?) { dValue = ad }
    fun setBannerAd(ad: Any?) { gValue = ad }
    /**
     * Neither this nor setNativeAdLoaded posts to nativeAdLoadedLive, so observers of
     * getNativeAdLoaded do not see flagD change.
     */
    fun setNativeLoaded(loaded: Boolean) { flagD = loaded }
    fun setNativeAdLoaded(loaded: Boolean) { flagD = loaded }
    /**
     * Created with no value, so an observer gets nothing until a caller sets a value on the
     * returned LiveData.
     */
    private val nativeAdLoadedLive = MutableLiveData<Boolean>()
    /** The language native ad of the splash has loaded; the language screen observes it. */
    fun getNativeAdLoaded(): MutableLiveData<Boolean> = nativeAdLoadedLive
    fun setInterstitialLoading(loading: Boolean) { flagE = loading }
    fun isInterstitialLoading() = flagE
    fun setInterstitialShowing(showing: Boolean) { flagF = showing }
    fun isInterstitialShowing() = flagF
    fun setBannerLoading(loading: Boolean) { flagH = loading }
    fun isBannerLoading() = flagH
    fun setNativeLoading(loading: Boolean) { flagI = loading }
    fun setNativeAdLoading(loading: Boolean) { flagI = loading }
    fun isNativeAdLoading() = flagI
    fun setInterstitialAd(ad: Any?) { jValue = ad }
    fun getInterstitialAd() = jValue
    fun getInterstitialObject() = jValue
    fun isInterstitialReady() = flagM
    fun setInterstitialReadyFlag(ready: Boolean) { flagM = ready }
    fun setInterstitialShown(shown: Boolean) { flagO = shown }
    /**
     * flagP has no setter method here, so this reports true only after a caller writes the public
     * flagP field.
     */
    fun isBannerReady() = flagP
    fun setBannerView(view: Any?) { qValue = view }
    fun setBannerVisible(visible: Boolean) { flagR = visible }
    fun setRewardedAd(ad: Any?) { sValue = ad }
    fun setAdLoading(loading: Boolean) { flagU = loading }
    fun getAdView() = vValue
    fun getAdObject() = yValue
    fun setAdObject(ad: Any?) { yValue = ad }
    fun getBannerAdView() = adView
    fun setCachedBannerAd(ad: AdView?) { adView = ad }
    fun getNativeAdSecondary() = nativeAdX
    fun setCachedNativeAd(ad: NativeAd?) { nativeAdX = ad }
    fun setAppOpenLoaded(value: Any?) { appOpenLoadedValue = value }
    fun setBannerLoaded(value: Any?) { bannerLoadedValue = value }
    fun setRewardedView(value: Any?) { rewardedViewValue = value }
    fun setRewardedLoaded(loaded: Boolean) { rewardedLoaded = loaded }
    fun setAppOpenLoading(loading: Boolean) { appOpenLoading = loading }
    fun setPendingDestroy(pending: Boolean) { pendingDestroy = pending }
    fun isActivityRecreating() = activityRecreating

    /** True until the first launch has been seen through; MainActivity names its kill event by it. */
    var isFirstTime = true
    /** A purchase posts true here; MainActivity observes it and resets the ad state. */
    val premiumStatus = MutableLiveData(false)
    /**
     * Holds no value until something sets it, so observers of networkState or getInternetStatus
     * receive nothing before the first update.
     */
    private val networkStateLive = MutableLiveData<Boolean>()
    /** Connectivity as NetworkChangeReceiver last saw it. */
    fun networkState(): MutableLiveData<Boolean> = networkStateLive
    val loadingLive = MutableLiveData(false)
    private val listB = ArrayList<Any>()
    private var listC: ArrayList<ChannelItem>? = ArrayList()
    /**
     * Markers used by parseM3u. The text is split on the entry prefix, and chunks starting with
     * the header are skipped. The logo attribute name and the http prefix are found by their first
     * occurrence.
     */
    private val m3uHeader = "#EXTM3U"
    private val m3uInfoPrefix = "#EXTINF:"
    private val logoTagName = "tvg-logo"
    private val httpPrefix= "http" // http:// and https://
    /**
     * Receives wifiBrands itself, the same list object, so observers and wifiBrands always hold
     * the same entries.
     */
    lateinit var brandsLive: MutableLiveData<ArrayList<TvBrand>>
        private set
    private var stringI = ""
    private var stringJ = ""
    private var stringK = ""
    lateinit var wifiLoadingLive: MutableLiveData<Boolean>
        private set
    /**
     * A val with no initializer, so init must assign it, and it must do so before calling
     * loadBrandsList, whose coroutine posts to it.
     */
    val brandsListLive: MutableLiveData<ArrayList<TvBrand>>

    /**
     * Order matters here. The LiveData objects and wifiBrands are created before the loads that
     * post to or fill them. remoteAdValues is created before prepareOpenAd reads its region;
     * without it, the read throws for an uninitialized lateinit property. Properties declared
     * below this block are still unset while it runs.
     */
    init {
        flagK = true
        brandsLive = MutableLiveData()
        wifiLoadingLive = MutableLiveData()
        wifiBrands = arrayListOf()
        brandsLive = MutableLiveData()
        wifiBrands = arrayListOf()
        brandsListLive = MutableLiveData()
        // Both loads launch coroutines and return at once; their lists arrive later through
        // brandsListLive and brandsLive.
        loadBrandsList()
        loadWifiBrands()
        nativeBannerExperiment = NativeBannerExperiment()
        remoteAdValues = RemoteAdValues()
        // Must follow the remoteAdValues assignment above, since prepareOpenAd reads
        // remoteAdValues.regionModel.
        prepareOpenAd()

        connectedDevices = arrayListOf()
    }

    /**
     * Builds the IR brand list on Dispatchers.Default and calls each table getter as it goes, so
     * that work stays off the caller's thread. Each call builds a fresh list and posts it whole,
     * so observers never see a partial list, and a second call replaces the posted list rather
     * than appending to it. Entries keep the order they are added in; the first fifteen pass true
     * as the third TvBrand argument and the rest pass false.
     */
    fun loadBrandsList() {
        GlobalScope.launch(Dispatchers.Default) {
            val h = ArrayList<TvBrand>()
            // One holder instance serves several entries; the other tables are reached through
            // their own static or instance members.
            val b = DeviceTableHolder.loader
            h.add(TvBrand("LG", 2131231189, true, false, 0, b.getLayoutMap()))
            h.add(TvBrand("SAMSUNG", 2131231177, true, true, 0, b.buildGenericTables()))
            h.add(TvBrand("SONY", 2131231196, true, false, 0, b.buildLookupTables()))
            h.add(TvBrand("PHILIPS", 2131231179, true, false, 0, b.getEncodedTables()))
            h.add(TvBrand("Toshiba", 2131231192, true, false, 0, b.getGenericTables()))
            h.add(TvBrand("Acer", 2131231178, true, false, 0, TableHost.tables.getAcerCodes()))
            h.add(TvBrand("Haier", 2131231190, true, false, 0, b.getKeyTables()))
            h.add(TvBrand("Hisense", 2131231195, true, false, 0, b.buildViewMap()))
            h.add(TvBrand("Polaroid", 2131231180, true, false, 0, b.getModelTables()))
            h.add(TvBrand("Admiral", 2131231187, true, false, 0, TableHost.tables.getAdmiralCodes()))
            h.add(TvBrand("Panasonic", 2131231194, true, false, 0, CodeTables2.buildTable()))
            h.add(TvBrand("TCL", 2131231185, true, false, 0, CodeTables2.getTables()))
            h.add(TvBrand("RCA", 2131231193, true, false, 0, CodeTables2.buildKeyTables()))
            h.add(TvBrand("SHARP", 2131231182, true, false, 0, CodeTables2.createGenericMap()))
            h.add(TvBrand("Vizio", 2131231186, true, false, 0, CodeTables2.getTables2()))
            h.add(TvBrand("Aiwa", 2131231190, false, false, 0, CodeTables2.getDeviceTables()))
            h.add(TvBrand("Akai", 2131231191, false, false, 0, KitPresets.instance.getAkaiPresets()))
            h.add(TvBrand("Alba", 2131231192, false, false, 0, LayoutProfiles.getProfiles()))
            h.add(TvBrand("AOC", 2131231193, false, false, 0, LayoutProfiles.presetsByProfile()))
            h.add(TvBrand("Apex", 2131231194, false, false, 0, LayoutProfiles.buildPalettes()))
            h.add(TvBrand("ASUS", 2131231195, false, false, 0, TableHost.tables.getAsusCodes()))
            h.add(TvBrand("Atec", 2131231196, false, false, 0, TableHost.tables.getAtecCodes()))
            h.add(TvBrand("Atlanta DTH/STB", 2131231178, false, false, 0, LayoutProfiles.buildTables()))
            h.add(TvBrand("AudioSonic", 2131231179, false, false, 0, TableHost.tables.getAudioSonicCodes()))
            h.add(TvBrand("AudioVox", 2131231180, false, false, 0, RemoteCodes5.instance.getAudioVoxCodes()))
            h.add(TvBrand("Bahun", 2131231181, false, false, 0, RemoteCodes5.instance.getAkaiCodes()))
            h.add(TvBrand("BBK", 2131231182, false, false, 0, TableHost.tables.getBbkCodes()))
            h.add(TvBrand("Blaupunkt", 2131231185, false, false, 0, TableHost.tables.getBlaupunktCodes()))
            h.add(TvBrand("Broksonic", 2131231186, false, false, 0, TableHost.tables.getBroksonicCodes()))
            h.add(TvBrand("Bush", 2131231188, false, false, 0, TableHost.tables.getBushCodes()))
            h.add(TvBrand("CCE", 2131231187, false, false, 0, RemoteCodes5.instance.getCceCodes()))
            h.add(TvBrand("Changhong", 2131231177, false, false, 0, RemoteCodes5.instance.getChanghongCodes()))
            h.add(TvBrand("Challenger STB", 2131231187, false, false, 0, TableHost.tables.getChallengerStbCodes()))
            h.add(TvBrand("Challenger", 2131231190, false, false, 0, b.buildTableMap()))
            h.add(TvBrand("Coby", 2131231191, false, false, 0, RemoteCodes6.instance.getCobyCodes()))
            h.add(TvBrand("Colby", 2131231192, false, false, 0, RemoteCodes6.instance.getColbyCodes()))
            h.add(TvBrand("Comcast STB", 2131231193, false, false, 0, RemoteCodes6.instance.getComcastCodes()))
            h.add(TvBrand("Condor", 2131231194, false, false, 0, RemoteCodes6.instance.getCondorCodes()))
            h.add(TvBrand("Continental", 2131231195, false, false, 0, RemoteCodes6.instance.getContinentalCodes()))
            h.add(TvBrand("Daewoo", 2131231196, false, false, 0, LayoutProfiles.getStringTables()))
            h.add(TvBrand("Dell", 2131231178, false, false, 0, ResourceTables.instance.buildTables()))
            h.add(TvBrand("Denon", 2131231179, false, false, 0, ResourceTables.instance.getTables()))
            h.add(TvBrand("Dick Smith", 2131231180, false, false, 0, ResourceTables.instance.buildLookupTables()))
            h.add(TvBrand("Durabrand", 2131231180, false, false, 0, ResourceTables.instance.getCodesByBrand()))
            h.add(TvBrand("Dynex", 2131231181, false, false, 0, ResourceTables.instance.buildTables2()))
            h.add(TvBrand("Ecco", 2131231182, false, false, 0, ResourceTables.instance.buildFirstTemplates()))
            h.add(TvBrand("EchoStar STB", 2131231195, false, false, 0, ResourceTables.instance.buildSecondTemplates()))
            h.add(TvBrand("Elekta", 2131231183, false, false, 0, ResourceTables.instance.getEncodedTable()))
            h.add(TvBrand("Element", 2131231184, false, false, 0, ResourceTables.instance.buildSpecs()))
            h.add(TvBrand("Emerson", 2131231185, false, false, 0, CodeTables.factory.buildProfiles()))
            h.add(TvBrand("Fujitsu", 2131231186, false, false, 0, CodeTables.factory.buildLabelTable()))
            h.add(TvBrand("Funai", 2131231188, false, false, 0, CodeTables.factory.buildTables()))
            h.add(TvBrand("GoldMaster STB", 2131231189, false, false, 0, LayoutConfig.buildPalettes()))
            h.add(TvBrand("GoldStar", 2131231190, false, false, 0, LayoutConfig.getPresetTables()))
            h.add(TvBrand("Grundig", 2131231177, false, false, 0, LayoutConfig.buildLayoutMap()))
            h.add(TvBrand("Hitachi", 2131231191, false, false, 0, LayoutConfig.getModelTables()))
            h.add(TvBrand("Horizon STB", 2131231192, false, false, 0, LayoutConfig.buildTables()))
            h.add(TvBrand("Humax", 2131231193, false, false, 0, RemoteCodes.instance.getGenericCodes()))
            h.add(TvBrand("Hyundai", 2131231194, false, false, 0, RemoteCodes.instance.getHyundaiCodes()))
            h.add(TvBrand("Ilo", 2131231195, false, false, 0, RemoteCodes.instance.getGenericCodesAlt()))
            h.add(TvBrand("Insignia", 2131231196, false, false, 0, RemoteCodes.instance.getInsigniaCodes()))
            h.add(TvBrand("ISymphony", 2131231178, false, false, 0, StringTables.buildSpecMap()))
            h.add(TvBrand("Jensen", 2131231179, false, false, 0, StringTables.buildEncodedTables()))
            h.add(TvBrand("JVC", 2131231180, false, false, 0, StringTables.layoutsByModel()))
            h.add(TvBrand("Kendo", 2131231181, false, false, 0, StringTables.getStyleMap()))
            h.add(TvBrand("Kogan", 2131231182, false, false, 0, StringTables.buildGenericTable()))
            h.add(TvBrand("Kolin", 2131231190, false, false, 0, StringTables.buildEncodedTables2()))
            h.add(TvBrand("Konka", 2131231183, false, false, 0, StringTables.buildStringMap()))
            h.add(TvBrand("Logik", 2131231185, false, false, 0, StringTables.getModeTables()))
            h.add(TvBrand("Loewe", 2131231186, false, false, 0, ConfigTables.factory.buildTables()))
            h.add(TvBrand("Magnavox", 2131231188, false, false, 0, ConfigTables.factory.getFontTables()))
            h.add(TvBrand("Mascom", 2131231189, false, false, 0, ConfigTables.factory.buildProfileMap()))
            h.add(TvBrand("Medion STB", 2131231194, false, false, 0, ConfigTables.factory.getProfiles()))
            h.add(TvBrand("Medion", 2131231177, false, false, 0, ConfigTables.factory.getLayoutsByDevice()))
            h.add(TvBrand("Micromax", 2131231187, false, false, 0, RemoteCodes2.getGenericTableV1()))
            h.add(TvBrand("Mitsai", 2131231190, false, false, 0, RemoteCodes2.getGenericTableV2()))
            h.add(TvBrand("Mitsubishi", 2131231191, false, false, 0, RemoteCodes2.getMitsubishiTables()))
            h.add(TvBrand("Mystery", 2131231192, false, false, 0, RemoteCodes2.getGenericAndMysteryTables()))
            h.add(TvBrand("NEC", 2131231193, false, false, 0, RemoteCodes2.getNecTables()))
            h.add(TvBrand("Next STB", 2131231194, false, false, 0, DisplayConfig.instance.buildVariants()))
            h.add(TvBrand("Nexus", 2131231195, false, false, 0, DisplayConfig.instance.buildTables()))
            h.add(TvBrand("NFusion STB", 2131231196, false, false, 0, DisplayConfig.instance.getTables()))
            h.add(TvBrand("Nikai", 2131231178, false, false, 0, DisplayConfig.instance.buildTableMap()))
            h.add(TvBrand("Niko", 2131231179, false, false, 0, DisplayConfig.instance.buildVariantMap()))
            h.add(TvBrand("Noblex", 2131231180, false, false, 0, DisplayConfig.instance.getPrimaryTemplates()))
            h.add(TvBrand("OKI", 2131231181, false, false, 0, DisplayConfig.instance.getSecondaryTemplates()))
            h.add(TvBrand("Olevia", 2131231182, false, false, 0, DisplayConfig.instance.buildTables2()))
            h.add(TvBrand("Onida", 2131231193, false, false, 0, DisplayConfig.instance.getTables2()))
            h.add(TvBrand("Orange STB", 2131231183, false, false, 0, DisplayConfig.instance.getEncodedStringsById()))
            h.add(TvBrand("Orion", 2131231184, false, false, 0, DisplayConfig.instance.getOrionStrings()))
            h.add(TvBrand("Palsonic", 2131231185, false, false, 0, RemoteCodes3.getLegacyCodes()))
            h.add(TvBrand("Philco", 2131231188, false, false, 0, RemoteCodes3.getSeriesCodes()))
            h.add(TvBrand("Pioneer", 2131231178, false, false, 0, ResourceTables2.instance.getProfiles()))
            h.add(TvBrand("Polytron", 2131231187, false, false, 0, ResourceTables2.instance.getGenericTables()))
            h.add(TvBrand("Prima", 2131231190, false, false, 0, ResourceTables2.instance.buildTables()))
            h.add(TvBrand("Promac", 2131231191, false, false, 0, ResourceTables2.instance.buildGenericTable()))
            h.add(TvBrand("Proscan", 2131231192, false, false, 0, LayoutTables.factory.getProscanCodes()))
            h.add(TvBrand("Reliance STB", 2131231194, false, false, 0, LayoutTables.factory.getRelianceStbCodes()))
            h.add(TvBrand("Rubin", 2131231195, false, false, 0, LayoutTables.factory.getRubinCodes()))
            h.add(TvBrand("Saba", 2131231196, false, false, 0, LayoutTables.factory.getSabaCodes()))
            h.add(TvBrand("Sansui", 2131231179, false, false, 0, LayoutTables.factory.getSansuiCodes()))
            h.add(TvBrand("Sanyo", 2131231180, false, false, 0, LayoutTables.factory.getSanyoCodes()))
            h.add(TvBrand("Scott", 2131231181, false, false, 0, LayoutTables.factory.getScottCodes()))
            h.add(TvBrand("SEG", 2131231182, false, false, 0, LayoutTables.factory.getSegCodes()))
            h.add(TvBrand("Seiki", 2131231178, false, false, 0, LayoutTables.factory.getSeikiCodes()))
            h.add(TvBrand("Shivaki", 2131231184, false, false, 0, LookupTableHolder.instance.buildTexts()))
            h.add(TvBrand("Singer", 2131231185, false, false, 0, LookupTableHolder.instance.getEncodedStrings()))
            h.add(TvBrand("Sinotec", 2131231186, false, false, 0, LookupTableHolder.instance.buildLookupTables()))
            h.add(TvBrand("Skyworth", 2131231188, false, false, 0, LookupTableHolder.instance.buildCodeMaps()))
            h.add(TvBrand("Soniq", 2131231189, false, false, 0, LookupTableHolder.instance.getProfiles()))
            h.add(TvBrand("Supra", 2131231177, false, false, 0, IrCodeTable.instance.getGenericCodes()))
            h.add(TvBrand("Sylvania", 2131231187, false, false, 0, IrCodeTable.instance.getUniversalCodes()))
            h.add(TvBrand("Symphonic", 2131231190, false, false, 0, LayoutRegistry.layouts.getPrimaryLayouts()))
            h.add(TvBrand("TataSKY STB", 2131231191, false, false, 0, LayoutRegistry.layouts.getSecondaryLayouts()))
            h.add(TvBrand("TelStar STB", 2131231192, false, false, 0, LayoutRegistry.layouts.getQuaternaryLayouts()))
            h.add(TvBrand("Teac", 2131231194, false, false, 0, LayoutRegistry.layouts.getTertiaryLayouts()))
            h.add(TvBrand("Technika", 2131231195, false, false, 0, LayoutRegistry.layouts.getTechnikaLayouts()))
            h.add(TvBrand("Telefunken", 2131231196, false, false, 0, PresetTable.primaryPresets()))
            h.add(TvBrand("Thomson", 2131231178, false, false, 0, PresetTable.thomsonPresets()))
            h.add(TvBrand("Venturer", 2131231180, false, false, 0, PresetTable.alternatePresets()))
            h.add(TvBrand("Veon", 2131231181, false, false, 0, PresetTable.compactPresets()))
            h.add(TvBrand("Vestel", 2131231182, false, false, 0, PresetTable.minimalPresets()))
            h.add(TvBrand("Videocon", 2131231180, false, false, 0, RemoteCodes4.getGenericTableThree()))
            h.add(TvBrand("Videocon STB", 2131231183, false, false, 0, RemoteCodes4.getVideoConStbTables()))
            h.add(TvBrand("Viore", 2131231184, false, false, 0, RemoteCodes4.getViorenTables()))
            h.add(TvBrand("Vivax", 2131231185, false, false, 0, RemoteCodes4.getGenericTableFour()))
            h.add(TvBrand("VU", 2131231188, false, false, 0, RemoteCodes4.getGenericTableTwo()))
            h.add(TvBrand("UMC", 2131231189, false, false, 0, RemoteCodes4.getGenericTableOne()))
            h.add(TvBrand("Wansa", 2131231178, false, false, 0, PresetRegistry.tables.getGenericPresets()))
            h.add(TvBrand("Westinghouse", 2131231177, false, false, 0, PresetRegistry.tables.getL32Presets()))
            h.add(TvBrand("Wharfedale", 2131231187, false, false, 0, PresetRegistry.tables.getWharfedalePresets()))
            h.add(TvBrand("Zenith", 2131231190, false, false, 0, ThemeTables.instance.getZenithTheme()))

            // postValue hands the list to the main thread; if several posts land before it runs,
            // observers receive only the last.
            brandsListLive.postValue(h)
        }
    }

    /**
     * Lists the CustomM3uFiles folder synchronously and calls back at once. The callback gets null
     * when the folder does not exist yet or cannot be read, and an empty array when the folder is
     * empty. Because saveFile puts each playlist in a folder named after it, the entries are those
     * folders, not the playlist files.
     */
    fun getCustomM3uFiles(callbackResult:((Array<File>?)-> Unit)){
        val file = File(application.applicationContext.filesDir, "CustomM3uFiles")
        callbackResult(file.listFiles())
    }
    /**
     * Appends the Wi-Fi brand entries to the shared wifiBrands list on Dispatchers.Default, then
     * posts that same list to brandsLive. Unlike loadBrandsList it does not start from a new list,
     * so calling it again appends every entry a second time. Names are stored exactly as written,
     * many with a trailing space and some appearing more than once, so anything matching on a name
     * must use the exact text or trim it.
     */
    fun loadWifiBrands() {
        GlobalScope.launch(Dispatchers.Default) {
            wifiBrands.add(TvBrand("SONY ", 2131231177, true, true, 2))
            wifiBrands.add(TvBrand("Samsung", 2131231187, true, false, 1))
            wifiBrands.add(TvBrand("Haier ", 2131231196, true, true, 2))
            wifiBrands.add(TvBrand("Roku ", 2131231183, true, true, 3))
            wifiBrands.add(TvBrand("FireTV ", 2131231192, true, true, 3))
            wifiBrands.add(TvBrand("iMee", 2131231180, true, true, 3))
            wifiBrands.add(TvBrand("LG Smart", 2131231185, true, false, 1))
            wifiBrands.add(TvBrand("Android ", 2131231179, true, true, 2))
            wifiBrands.add(TvBrand("Hathway ", 2131231180, true, true, 2))
            wifiBrands.add(TvBrand("HQ ", 2131231192, true, true, 2))
            wifiBrands.add(TvBrand("Konka ", 2131231188, true, true, 2))
            wifiBrands.add(TvBrand("Premier ", 2131231189, true, true, 2))

            wifiBrands.add(TvBrand("Coocaa ", 2131231190, false, true, 2))
            wifiBrands.add(TvBrand("Riviera ", 2131231195, false, true, 2))
            wifiBrands.add(TvBrand("EON Smart Box ", 2131231196, false, true, 2))
            wifiBrands.add(TvBrand("Hisense ", 2131231178, false, true, 3))
            wifiBrands.add(TvBrand("PHILLIPS ", 2131231181, false, true, 2))
            wifiBrands.add(TvBrand("Toshiba ", 2131231195, false, true, 2))
            wifiBrands.add(TvBrand("Asus ", 2131231191, false, true, 2))
            wifiBrands.add(TvBrand("Nokia ", 2131231177, false, true, 2))
            wifiBrands.add(TvBrand("Panasonic ", 2131231179, false, true, 2))
            wifiBrands.add(TvBrand("RCA ", 2131231192, false, true, 2))
            wifiBrands.add(TvBrand("Hisense ", 2131231190, false, true, 2))
            wifiBrands.add(TvBrand("Atec ", 2131231191, false, true, 2))
            wifiBrands.add(TvBrand("Hasem ", 2131231193, false, true, 2))
            wifiBrands.add(TvBrand("Parker ", 2131231194, false, true, 2))
            wifiBrands.add(TvBrand("BlackPoint Elite", 2131231195, false, true, 2))
            wifiBrands.add(TvBrand("Qilive ", 2131231196, false, true, 2))
            wifiBrands.add(TvBrand("Uka ", 2131231178, false, true, 2))
            wifiBrands.add(TvBrand("Multilaser ", 2131231180, false, true, 2))
            wifiBrands.add(TvBrand("Challenger ", 2131231181, false, true, 2))
            wifiBrands.add(TvBrand("Panda ", 2131231195, false, true, 2))
            wifiBrands.add(TvBrand("Dansat ", 2131231188, false, true, 2))
            wifiBrands.add(TvBrand("Continental Edison ", 2131231183, false, true, 2))
            wifiBrands.add(TvBrand("VIVAA ", 2131231184, false, true, 2))
            wifiBrands.add(TvBrand("Kumyoung ", 2131231185, false, true, 2))
            wifiBrands.add(TvBrand("Hyundai ", 2131231186, false, true, 2))
            wifiBrands.add(TvBrand("Blue onik ", 2131231188, false, true, 2))
            wifiBrands.add(TvBrand("Horizon ", 2131231189, false, true, 2))
            wifiBrands.add(TvBrand("Micromax ", 2131231193, false, true, 2))
            wifiBrands.add(TvBrand("Vestel ", 2131231194, false, true, 2))
            wifiBrands.add(TvBrand("BGH", 2131231196, false, true, 2))
            wifiBrands.add(TvBrand("Nex", 2131231178, false, true, 2))
            wifiBrands.add(TvBrand("Akai", 2131231179, false, true, 2))
            wifiBrands.add(TvBrand("Caixun", 2131231180, false, true, 2))
            wifiBrands.add(TvBrand("TD Systems", 2131231181, false, true, 2))
            wifiBrands.add(TvBrand("VIZIO SmartCast ", 2131231193, false, true, 2))
            wifiBrands.add(TvBrand("TCL ", 2131231194, false, true, 2))
            wifiBrands.add(TvBrand("TCL ", 2131231195, false, false, 3))
            wifiBrands.add(TvBrand("AOC ", 2131231196, false, false, 3))
            wifiBrands.add(TvBrand("Insiginia ", 2131231179, false, true, 3))
            wifiBrands.add(TvBrand("Arcelik ", 2131231182, false, true, 2))
            wifiBrands.add(TvBrand("Vestel ", 2131231177, false, true, 2))
            wifiBrands.add(TvBrand("Sonyo", 2131231183, false, true, 3))
            wifiBrands.add(TvBrand("Element", 2131231184, false, true, 3))
            wifiBrands.add(TvBrand("JVC", 2131231185, false, true, 3))
            wifiBrands.add(TvBrand("RCA", 2131231186, false, true, 3))
            wifiBrands.add(TvBrand("Magnavox", 2131231188, false, true, 3))
            wifiBrands.add(TvBrand("Razor Forge ", 2131231177, false, true, 2))
            wifiBrands.add(TvBrand("LeEco ", 2131231187, false, true, 2))
            wifiBrands.add(TvBrand("Google Nexus ", 2131231190, false, true, 2))
            wifiBrands.add(TvBrand("Xiaomi Mi Box ", 2131231191, false, true, 2))
            wifiBrands.add(TvBrand("LMT iearta ", 2131231192, false, true, 2))
            wifiBrands.add(TvBrand("Nvidia Sheild ", 2131231193, false, true, 2))
            wifiBrands.add(TvBrand("LEONET LifeStick ", 2131231194, false, true, 2))
            wifiBrands.add(TvBrand("Sanyo ", 2131231196, false, true, 2))
            wifiBrands.add(TvBrand("Skyworth ", 2131231178, false, true, 2))
            wifiBrands.add(TvBrand("Westinghouse ", 2131231179, false, true, 2))
            wifiBrands.add(TvBrand("Thomson ", 2131231180, false, true, 2))
            wifiBrands.add(TvBrand("BAUHN ", 2131231181, false, true, 2))
            wifiBrands.add(TvBrand("Informir Magic Box ", 2131231182, false, true, 2))
            wifiBrands.add(TvBrand("Vodafone ", 2131231187, false, true, 2))
            wifiBrands.add(TvBrand("ChromoCast", 2131231183, false, true, 2))
            wifiBrands.add(TvBrand("KAON 4K ", 2131231184, false, true, 2))
            wifiBrands.add(TvBrand("FreeBox Mini 4K ", 2131231185, false, true, 2))
            wifiBrands.add(TvBrand("Tsuyata Stick ", 2131231186, false, true, 2))
            wifiBrands.add(TvBrand("1und1 ", 2131231188, false, true, 2))
            wifiBrands.add(TvBrand("Aconatic ", 2131231189, false, true, 2))
            wifiBrands.add(TvBrand("Aiwa ", 2131231190, false, true, 2))
            wifiBrands.add(TvBrand("ANAM ", 2131231177, false, true, 2))
            wifiBrands.add(TvBrand("Anker ", 2131231187, false, true, 2))
            wifiBrands.add(TvBrand("ASANZO ", 2131231190, false, true, 2))
            wifiBrands.add(TvBrand("Ayonz ", 2131231192, false, true, 2))
            wifiBrands.add(TvBrand("BenQ ", 2131231193, false, true, 2))
            wifiBrands.add(TvBrand("Blaupunkt", 2131231194, false, true, 2))
            wifiBrands.add(TvBrand("Casper ", 2131231195, false, true, 2))
            wifiBrands.add(TvBrand("CG ", 2131231196, false, true, 2))
            wifiBrands.add(TvBrand("Changhong ", 2131231195, false, true, 2))
            wifiBrands.add(TvBrand("Chimei ", 2131231196, false, true, 2))
            wifiBrands.add(TvBrand("ChiQ ", 2131231178, false, true, 2))
            wifiBrands.add(TvBrand("Condor ", 2131231179, false, true, 2))
            wifiBrands.add(TvBrand("Dish - Android", 2131231180, false, true, 2))
            wifiBrands.add(TvBrand("Eko ", 2131231181, false, true, 2))
            wifiBrands.add(TvBrand("Elsys ", 2131231182, false, true, 2))
            wifiBrands.add(TvBrand("Ematic ", 2131231191, false, true, 2))
            wifiBrands.add(TvBrand("EN", 2131231183, false, true, 2))
            wifiBrands.add(TvBrand("EPSON ", 2131231184, false, true, 2))
            wifiBrands.add(TvBrand("ESTLA ", 2131231185, false, true, 2))
            wifiBrands.add(TvBrand("Foxcom ", 2131231186, false, true, 2))
            wifiBrands.add(TvBrand("FPT Play ", 2131231188, false, true, 2))
            wifiBrands.add(TvBrand("Funai ", 2131231186, false, true, 2))
            wifiBrands.add(TvBrand("Globe Telecom ", 2131231189, false, true, 2))
            wifiBrands.add(TvBrand("Hunsung ", 2131231177, false, true, 2))
            wifiBrands.add(TvBrand("Horizon ", 2131231190, false, true, 2))
            wifiBrands.add(TvBrand("Iffalcon ", 2131231191, false, true, 2))
            wifiBrands.add(TvBrand("Infinix ", 2131231192, false, true, 2))
            wifiBrands.add(TvBrand("Iriver ", 2131231193, false, true, 2))
            wifiBrands.add(TvBrand("Itel ", 2131231194, false, true, 2))
            wifiBrands.add(TvBrand("JBL ", 2131231195, false, true, 2))
            wifiBrands.add(TvBrand("JVC ", 2131231196, false, true, 2))
            wifiBrands.add(TvBrand("KIVI ", 2131231178, false, true, 2))
            wifiBrands.add(TvBrand("KODAK ", 2131231179, false, true, 2))
            wifiBrands.add(TvBrand("Kogan ", 2131231180, false, true, 2))
            wifiBrands.add(TvBrand("Kooda ", 2131231181, false, true, 2))
            wifiBrands.add(TvBrand("Linsar ", 2131231182, false, true, 2))
            wifiBrands.add(TvBrand("Llyod", 2131231177, false, true, 2))
            wifiBrands.add(TvBrand("Lucoms ", 2131231183, false, true, 2))
            wifiBrands.add(TvBrand("Marcel ", 2131231184, false, true, 2))
            wifiBrands.add(TvBrand("MarQ ", 2131231185, false, true, 2))
            wifiBrands.add(TvBrand("Mediabox ", 2131231186, false, true, 2))
            wifiBrands.add(TvBrand("Micromax ", 2131231188, false, true, 2))
            wifiBrands.add(TvBrand("Motorola ", 2131231189, false, true, 2))
            wifiBrands.add(TvBrand("MyBox ", 2131231179, false, true, 2))
            wifiBrands.add(TvBrand("OnePlus ", 2131231187, false, true, 2))
            wifiBrands.add(TvBrand("Orange ", 2131231190, false, true, 2))
            wifiBrands.add(TvBrand("Pixela ", 2131231192, false, true, 2))
            wifiBrands.add(TvBrand("Polaroid ", 2131231193, false, true, 2))
            wifiBrands.add(TvBrand("Prism Korea ", 2131231194, false, true, 2))
            wifiBrands.add(TvBrand("RFL Electronics ", 2131231196, false, true, 2))
            wifiBrands.add(TvBrand("Robi Axiata ", 2131231178, false, true, 2))
            wifiBrands.add(TvBrand("Sceptre ", 2131231179, false, true, 2))
            wifiBrands.add(TvBrand("Seiki ", 2131231180, false, true, 2))
            wifiBrands.add(TvBrand("SFR ", 2131231181, false, true, 2))
            wifiBrands.add(TvBrand("SMARTEVER ", 2131231182, false, true, 2))
            wifiBrands.add(TvBrand("SONIQ Australia ", 2131231191, false, true, 2))
            wifiBrands.add(TvBrand("Syinix ", 2131231183, false, true, 2))
            wifiBrands.add(TvBrand("Telekom Malaysia ", 2131231184, false, true, 2))
            wifiBrands.add(TvBrand("Tempo ", 2131231185, false, true, 2))
            wifiBrands.add(TvBrand("Theham ", 2131231186, false, true, 2))
            wifiBrands.add(TvBrand("TPV(Philips EMEA)", 2131231188, false, true, 2))
            wifiBrands.add(TvBrand("Truvii ", 2131231189, false, true, 2))
            wifiBrands.add(TvBrand("Turbo-X ", 2131231181, false, true, 2))
            wifiBrands.add(TvBrand("UMAX ", 2131231177, false, true, 2))
            wifiBrands.add(TvBrand("Videostrong ", 2131231178, false, true, 2))
            wifiBrands.add(TvBrand("VinSmart ", 2131231179, false, true, 2))
            wifiBrands.add(TvBrand("VU Television ", 2131231180, false, true, 2))
            wifiBrands.add(TvBrand("Walton ", 2131231181, false, true, 2))
            wifiBrands.add(TvBrand("Witooth ", 2131231182, false, true, 2))
            wifiBrands.add(TvBrand("XGIMI Technology ", 2131231192, false, true, 2))
            wifiBrands.add(TvBrand("ATVIO ", 2131231183, false, true, 3))
            wifiBrands.add(TvBrand("InFocus ", 2131231184, false, true, 3))
            wifiBrands.add(TvBrand("Element ", 2131231185, false, true, 3))
            wifiBrands.add(TvBrand("Hitachi ", 2131231186, false, true, 3))
            wifiBrands.add(TvBrand("Onn ", 2131231188, false, true, 3))
            wifiBrands.add(TvBrand("Polaroid ", 2131231189, false, true, 3))
            wifiBrands.add(TvBrand("Daewoo ", 2131231193, true, true, 2))
            wifiBrands.add(TvBrand("Kalley ", 2131231177, false, true, 2))
            wifiBrands.add(TvBrand("Ecostart ", 2131231187, false, true, 2))
            wifiBrands.add(TvBrand("BUHD ", 2131231178, false, true, 2))
            wifiBrands.add(TvBrand("Artel ", 2131231179, false, true, 2))
            wifiBrands.add(TvBrand("Metz ", 2131231180, false, true, 2))
            wifiBrands.add(TvBrand("Orient ", 2131231181, false, true, 2))
            wifiBrands.add(TvBrand("Mystery ", 2131231182, false, true, 2))
            wifiBrands.add(TvBrand("ELENBERG ", 2131231177, false, true, 2))
            wifiBrands.add(TvBrand("Prestigio ", 2131231183, false, true, 2))
            wifiBrands.add(TvBrand("TIM Visio Box ", 2131231184, false, true, 2))
            wifiBrands.add(TvBrand("Philco ", 2131231185, false, true, 2))
            wifiBrands.add(TvBrand("Hi Level ", 2131231186, false, true, 2))
            wifiBrands.add(TvBrand("Ghia ", 2131231188, false, true, 2))
            wifiBrands.add(TvBrand("Iris ", 2131231189, false, true, 2))
            wifiBrands.add(TvBrand("Sunny ", 2131231187, false, true, 2))
            wifiBrands.add(TvBrand("Nasco ", 2131231177, false, true, 2))
            wifiBrands.add(TvBrand("Caixun ", 2131231187, false, true, 2))
            wifiBrands.add(TvBrand("Prestiz ", 2131231190, false, true, 2))
            wifiBrands.add(TvBrand("Axen ", 2131231191, false, true, 2))
            wifiBrands.add(TvBrand("Noblex ", 2131231192, false, true, 2))
            wifiBrands.add(TvBrand("Indurama ", 2131231193, false, true, 2))
            wifiBrands.add(TvBrand("Sansui ", 2131231194, false, true, 2))
            wifiBrands.add(TvBrand("Stream ", 2131231195, false, true, 2))
            wifiBrands.add(TvBrand("Onhida ", 2131231196, false, true, 2))
            wifiBrands.add(TvBrand("Sinotec ", 2131231178, false, true, 2))
            wifiBrands.add(TvBrand("Polytron ", 2131231179, false, true, 2))
            wifiBrands.add(TvBrand("RealMe ", 2131231180, false, true, 2))
            wifiBrands.add(TvBrand("Vitron ", 2131231181, false, true, 2))
            wifiBrands.add(TvBrand("Other Brand ", 2131231197, false, true, 2))

            // Posts only after the last append, so an observer that waits for this value gets the
            // full list.
            brandsLive.postValue(wifiBrands)
        }
    }

    /**
     * Parses M3U text into ChannelItems synchronously on the calling thread. The text is split on
     * #EXTINF:, and in each entry the text after its first comma must hold the channel name
     * followed by a URL starting with http. Example: the chunk -1 tvg-logo="a.png",News, a line
     * feed, http-stream, a line feed gives name News, URL http-stream and logo a.png. Entries that
     * fail any step are dropped silently, so empty or unparseable input yields an empty list.
     */
    fun parseM3u(stream: String, callbackResult: (ArrayList<ChannelItem>) -> Unit) {
        val m3uDataArrays = stream.split(m3uInfoPrefix).toTypedArray() // String array[] of every channel
        val channelsJson = JSONArray()
        for (data in m3uDataArrays) {
            // Only a chunk that begins with the header is skipped. If any text precedes #EXTM3U,
            // that first chunk goes through parsing and is kept only if it happens to have a comma
            // followed by text containing http.
            if (data.startsWith(m3uHeader)) {
                continue
            }else {
            val jSONObject = JSONObject()
            // Splitting on every comma means m3uFields[1] is only the text between the first and
            // second comma. A name containing a comma leaves the URL outside that field, so the
            // entry is dropped, and a URL containing a comma is cut at that comma. An entry with
            // no comma throws here and is dropped.
            val m3uFields = data.split(",").toTypedArray()
            try {
                var m3uChannelName = m3uFields[1]
                // If the field has no http, indexOf returns -1 and substring throws, so the entry
                // is dropped. If the name itself contains http, the name is cut there and the URL
                // starts at that point.
                m3uChannelName = m3uChannelName.substring(0, m3uChannelName.indexOf(httpPrefix))
                // Only line feeds are removed from the name, so carriage returns and surrounding
                // spaces stay in it, whereas the URL below also loses carriage returns.
                m3uChannelName = m3uChannelName.replace("\n", "")
                var m3uChannelUrl: String = m3uFields[1]
                m3uChannelUrl = m3uChannelUrl.substring(m3uChannelUrl.indexOf(httpPrefix))
                m3uChannelUrl = m3uChannelUrl.replace("\n", "").replace("\r", "")
                val title: String = m3uChannelName
                val url: String = m3uChannelUrl

                jSONObject.put("name", title)
                jSONObject.put("url", url)

                // A logo is read when element 0 contains tvg-logo anywhere, such as in -1
                // tvg-logo=...; otherwise the logo is empty.
                if (m3uFields[0].contains(logoTagName)) {
                    var logo: String = m3uFields[0]
                    // Takes the value after the attribute name (the quoted part when quoted) and
                    // strips "=", quotes and line feeds, so tvg-logo="img.png" becomes img.png.
                    logo = logo.substring(logo.indexOf(logoTagName) + logoTagName.length)
                    logo = logo.substringAfter("\"").substringBefore("\"")
                    logo = logo.replace("=", "").replace("\"", "").replace("\n", "")
                    jSONObject.put("logo", logo)
                } else {
                    jSONObject.put("logo", "")
                }
                // Reached only when both name and URL were found, so every added object has name,
                // url and logo keys.
                channelsJson.put(jSONObject)
            } catch (_: Exception) {
                // Malformed entries are skipped
            }
        }}
        // The entries are wrapped as an object with a data array and run through Gson so they come
        // out as ChannelResponse items rather than raw JSON objects.
        val data = JSONObject()
        data.put("data", channelsJson)
        val adapter = Gson().fromJson(data.toString(), ChannelResponse::class.java)

        val channels = adapter.items

        // Kept for observeChannels, which hands this list to later callers; each parse replaces it
        // instead of merging with earlier results.
        lastChannels = channels as ArrayList<ChannelItem>
        // The callback runs before this method returns, on the same thread.
        callbackResult(channels)
    }

    /**
     * Empties listC in place and passes that same list object to the callback, or a new empty list
     * if listC is null. It does not touch lastChannels, so observeChannels still returns the last
     * parsed playlist.
     */
    fun clearChannelList(callbackResult: (ArrayList<ChannelItem>) -> Unit) {
        try {
            listC?.clear()
            callbackResult(listC ?: ArrayList())
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }
    /**
     * Copies the picked file into a folder named after the playlist inside CustomM3uFiles; copyTo
     * creates that subfolder. Example: nameOfFile Sports and a source ending in list.m3u give
     * CustomM3uFiles/Sports/list.m3u. Saving Sports again with a file of the same name overwrites
     * it, while a different file name adds a second file to that folder. Failures such as a
     * missing source are only printed, and the caller gets no result.
     */
    fun saveFile(nameOfFile: String, srcFile: String) {
        try {
            val folder = File(application.applicationContext.filesDir, "CustomM3uFiles")
            folder.mkdirs()
            // One folder per playlist name, holding the picked file (the file list shows both names).
            File(srcFile).copyTo(File(File(folder, nameOfFile), File(srcFile).name), overwrite = true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns each true answer flag into its fixed label and each false one into null, then enqueues
     * a single feedback request asynchronously. The outcome reaches successCallback through
     * RemoteConfigCallback. Example: with only Answer_2 true and Others blank, the request carries
     * IR Not Working as the second argument and null for all ten others.
     */
    fun sendFeedback(
        feedbackUtils: FeedbackAnswers,
        successCallback: (Boolean) -> Unit
    ) {
        // Every Answer_n must be non-null: the !! throws NullPointerException for a null flag
        // before any request is made.
        val convertedAnswer: String? =
            if (feedbackUtils.Answer_1!!) "Connectivity Issue" else null
        val convertedAnswer2: String? =
            if (feedbackUtils.Answer_2!!) "IR Not Working" else null
        val convertedAnswer3: String? =
            if (feedbackUtils.Answer_3!!) "Delay in Response" else null
        val convertedAnswer4: String? =
            if (feedbackUtils.Answer_4!!) "Buttons Not Responsive" else null
        val convertedAnswer5: String? =
            if (feedbackUtils.Answer_5!!) "Improve UI" else null
        val convertedAnswer6: String? =
            if (feedbackUtils.Answer_6!!) "Brand Not Found" else null
        val convertedAnswer7: String? =
            if (feedbackUtils.Answer_7!!) "Add More Languages" else null
        val convertedAnswer8: String? =
            if (feedbackUtils.Answer_8!!) "Permission Issues" else null
        val convertedAnswer9: String? =
            if (feedbackUtils.Answer_9!!) "Difficulty Pairing The Remote" else null
        // A blank Others sends null for both the suggestion label and the text; otherwise both the
        // label and the raw text are sent.
        val suggestionAnswer: String? =
            if (feedbackUtils.Others.isNotBlank()) "User Suggentions" else null

        // enqueue returns at once; the result arrives later through the callback object, which
        // also gets this repository for its toasts.
        FeedbackService.instance.api.submitFeedback(
            convertedAnswer,
            convertedAnswer2,
            convertedAnswer3,
            convertedAnswer4,
            convertedAnswer5,
            convertedAnswer6,
            convertedAnswer7,
            convertedAnswer8,
            convertedAnswer9,
            suggestionAnswer,
            feedbackUtils.Others.takeIf { it.isNotBlank() },
        ).enqueue(RemoteConfigCallback(successCallback, this))
    }

    /**
     * Deletes on Dispatchers.Default and returns at once with no completion signal, so a read made
     * right after it may still find the record.
     */
    fun deleteDeviceRecord(id: String) {
        GlobalScope.launch(Dispatchers.Default) {
            appDataBase.getTvBrandDao().delete(id)
        }
    }

    // ir: called by FragmentCheckIR
    private var adListener: Any? = null
    fun setAdListener(listener: Any?) { adListener = listener }

    // homeui: called by HomeFragmentNew (the IR interstitial, the Wi-Fi interstitial and the exit native ad it preloads)
    private var wifiInterstitialLoading = false
    fun setWifiInterstitialLoading(loading: Boolean) { wifiInterstitialLoading = loading }
    private var exitNativeAd: Any? = null
    private var exitNativeAdLoading = false
    /**
     * Created empty and never replaced, so getExitNativeAdLoaded returns this same non-null object
     * despite its nullable type; observers get nothing until a caller sets a value.
     */
    private val exitNativeAdLoaded = MutableLiveData<Boolean>()
    fun getExitNativeAd() = exitNativeAd
    fun setExitNativeAd(ad: Any?) { exitNativeAd = ad }
    fun isExitNativeAdLoading() = exitNativeAdLoading
    fun setExitNativeAdLoading(loading: Boolean) { exitNativeAdLoading = loading }
    fun getExitNativeAdLoaded(): MutableLiveData<Boolean>? = exitNativeAdLoaded
    private var irInterstitialAd: Any? = null
    private var irInterstitialLoading = false
    fun getIrInterstitialAd() = irInterstitialAd
    fun setIrInterstitialAd(ad: Any?) { irInterstitialAd = ad }
    fun isIrInterstitialLoading() = irInterstitialLoading
    fun setIrInterstitialLoading(loading: Boolean) { irInterstitialLoading = loading }

    // cast: called by ChannelsFragment (the channels of the last playlist parsed)
    fun observeChannels(callbackResult: (ArrayList<ChannelItem>) -> Unit) {
        callbackResult(lastChannels)
    }
    /**
     * Declared below init, which works because nothing during construction reads it; each parseM3u
     * call replaces it.
     */
    var lastChannels: ArrayList<ChannelItem> = ArrayList()
    // ir: called by IRRemoteControllerFragment (settings.regionModel.region, selectedDevice)
    val settings: RemoteAdValues get() = remoteAdValues
    var selectedDevice: Any? = null
    // ir: called by BrandListFragment (an interstitial another screen keeps in flight for it)
    private var pendingInterstitial: Any? = null
    private var pendingInterstitialLoading = false
    fun getPendingInterstitial() = pendingInterstitial
    fun isPendingInterstitialLoading() = pendingInterstitialLoading
    // wifi: called by SearchDeviceFragment
    fun getInternetStatus(): MutableLiveData<Boolean> = networkState()
    // media: called by PhotosFragment, VideosFragment, ImageAlbumFragment
    var backInterstitialAd: Any? = null
    var nativeAdFailed = false
    /** Whether the album screens' bottom native ad refreshes itself after an impression. */
    private var refreshEnabled = false
    fun setRefreshEnabled(enabled: Boolean) { refreshEnabled = enabled }
    var isNativeAdClicked = false
}
