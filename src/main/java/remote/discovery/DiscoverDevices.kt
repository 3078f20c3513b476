/*
 * Finds media devices on the network through the Connect SDK DiscoveryManager and publishes the
 * deduplicated list as snapshots on a shared flow, and separately matches a chosen device against
 * UPnP announcements to get its host address. initDiscoveryManager resets the manager, then on an
 * IO coroutine clears the list, adds capability filters for non-TV searches, registers this object
 * as listener and starts discovery. The listener callbacks then push copies of the list, or an
 * empty list on failure, into the returned flow. startPeriodicSearch runs the UPnP search from a
 * main-thread timer, and stopDiscovery cancels it and tears the manager down. One shared instance
 * comes from the companion's getInstance, and isStopped gates the add and remove callbacks.
 */
package remote.discovery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import connection.ConnectCallback2

import kotlinx.coroutines.flow.MutableSharedFlow

import connectivity.SearchResult

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer

import com._8rine.upnpdiscovery.UPnPDevice
import com._8rine.upnpdiscovery.UPnPDiscovery
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.CapabilityFilter
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError

import kotlin.coroutines.CoroutineContext

class DiscoverDevices : DiscoveryManagerListener, CoroutineScope {
    /**
     * Set true by stopDiscovery and false inside initDiscoveryManager's coroutine; while true,
     * added and removed devices are ignored.
     */
    private var isStopped = false

    /**
     * Every launch without its own dispatcher runs on the IO pool, so emits and listener work
     * leave the calling thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private var countDownTimer: CountDownTimer? = null
    private var upnpDiscovery: UPnPDiscovery? = null
    val tag = "DiscoverDevices"
    val upnpTag = "UPnPDiscovery"
    /**
     * Entries may be null, since onDeviceAdded stores the device it gets as is; every access locks
     * on the list itself because callbacks and coroutines reach it from different threads.
     */
    private val devices = ArrayList<ConnectableDevice?>()
    /**
     * Created with no replay and no buffer: an emit with no subscriber is dropped, and a collector
     * that subscribes late sees only later snapshots.
     */
    private val deviceFlow: MutableSharedFlow<ArrayList<ConnectableDevice?>> = MutableSharedFlow()

    private fun addAudioFilter(){
        CapabilityFilter("MediaPlayer.Play.Audio").apply {
            capabilityFilters.add(this)
        }
    }

    private fun addImageFilter(){
        CapabilityFilter("MediaPlayer.Display.Image").apply {
            capabilityFilters.add(this)
        }
    }


    private fun addPlaylistFilter(){
        CapabilityFilter("MediaPlayer.Play.Playlist").apply {
            capabilityFilters.add(this)
        }
    }


    private fun addVideoFilter(){
        // All three capabilities in this one filter must be present together, while a device
        // passes the whole filter list if it satisfies any single filter.
        CapabilityFilter("MediaPlayer.Play.Video","MediaControl.Any","VolumeControl.UpDown").apply {
            capabilityFilters.add(this)
        }
    }

    /**
     * Declared below the add functions but initialized at construction, so it exists before any of
     * them runs.
     */
    private val capabilityFilters: MutableList<CapabilityFilter> = mutableListOf()

    private fun applyCapabilityFilters(context:Context){
        // Clearing first keeps repeated initializations from stacking the same four filters twice.
        capabilityFilters.clear()
        addAudioFilter()
        addImageFilter()
        addPlaylistFilter()
        addVideoFilter()
        DiscoveryManager.getInstance()?.setCapabilityFilters(capabilityFilters)
    }


    /**
     * Each call builds a fresh UPnPDiscovery and runs it on an IO coroutine; any exception, in
     * setup or in matching, is reported through onUpnpError.
     */
    private fun searchForUpnpDevices(
        activity: Activity,
        remoteState: ConnectCallback2,
        device : ConnectableDevice?,
        httpUrlToConnect: (String) -> Unit
    ) {
        launch(Dispatchers.IO) {
            try {
                upnpDiscovery = UPnPDiscovery(
                    activity,
                    object : UPnPDiscovery.OnDiscoveryListener {
                        override fun OnError(e: java.lang.Exception) {
                            remoteState.onUpnpError()
                        }

                        override fun OnFinish(devices: HashSet<UPnPDevice>?) {}

                        override fun OnFoundNewDevice(uPnPDevice: UPnPDevice?) {

                            try {
                                if (device != null && uPnPDevice?.friendlyName != null) {
                                    // A device matches by friendly name only, so a different
                                    // device with the same name would be taken.
                                    if (uPnPDevice.friendlyName == device.friendlyName) {
                                        val location: String = uPnPDevice.location
                                        // Host part of the device location URL
                                        val url: String =
                                            location.substringAfter("http://").substringBefore(":")
                                        remoteState.onUpnpDeviceFound()
                                        httpUrlToConnect(url)
                                        clearUpnpDiscovery()
                                    }
                                }
                            }catch (e:Exception){
                                remoteState.onUpnpError()
                            }
                        }

                        override fun OnStart() {
                        }
                    })
                // Runs the search directly on this coroutine's IO thread rather than through
                // another task.
                upnpDiscovery?.doInBackground()
            } catch (e: Exception) {
                remoteState.onUpnpError()
            }
        }
    }


    fun setStopped(boolean: Boolean){
        isStopped = boolean
    }

    var isActive = true
    /**
     * With a 7000 ms timer, the ticks at start and 5 s in give at most two searches before
     * onFinish.
     */
    private val tickInterval = 5 * 1000L

    /**
     * The flag is set first so callbacks arriving during teardown are dropped; any exception ends
     * the teardown early without a report.
     */
    fun stopDiscovery() {
        try{
            isStopped = true
            countDownTimer?.cancel()
            DiscoveryManager.getInstance()?.stopSamsnugSearch()
            DiscoveryManager.getInstance()?.stop()
            DiscoveryManager.destroy()
            clearUpnpDiscovery()
        }catch (e:Exception){

        }

    }


    /**
     * Called after a UPnP match and from stopDiscovery.
     */
    fun clearUpnpDiscovery(){
        try{
            upnpDiscovery = null
        }catch (e:Exception){

        }

    }

    /**
     * Only the companion reference is dropped, so the next getInstance builds a new object while
     * this one keeps running.
     */
    fun clearInstance(){
        instance = null
    }

    @Synchronized
    override fun onDeviceAdded(manager: DiscoveryManager?, n: ConnectableDevice?) {
        if (!isStopped) {
            try {
                launch {
                    try {
                        synchronized(devices) {
                            if (!devices.any { it?.friendlyName == n?.friendlyName }) {
                                devices.add(n)
                            }
                        }
                        // A copy is emitted so collectors never see later changes to the live
                        // list.
                        deviceFlow.emit(synchronized(devices) { ArrayList(devices) })
                    } catch (e: Exception) {
                        println("onDeviceAdded Concurrent modification detected in startDiscoveryListener: ${e.message}")
                    }
                }
            }catch (e:Exception){
                println("onDeviceAdded Concurrent modification detected in startDiscoveryListener: ${e.message}")
            }

        }
    }

    override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
    }

    /**
     * Removal matches by id, unlike adding by name; only the first match goes, and a snapshot is
     * emitted only when something was removed.
     */
    override fun onDeviceRemoved(
        manager: DiscoveryManager?,
        device: ConnectableDevice?
    ) {
        try {
            if (!isStopped) {
                val deviceId = device?.id
                val removed = synchronized(devices) {
                    val foundIndex = devices.indexOfFirst { it?.id == deviceId }
                    if (foundIndex != -1) devices.removeAt(foundIndex)
                    foundIndex != -1
                }
                if (removed)
                {
                    launch {
                        deviceFlow.emit(synchronized(devices) { ArrayList(devices) })
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collectors get an empty list while the stored list keeps its entries.
     */
    override fun onDiscoveryFailed(
        manager: DiscoveryManager?,
        error: ServiceCommandError?
    ) {
        launch{
            deviceFlow.emit(arrayListOf())
        }
    }

    /**
     * init makes sure a manager exists so the clears and stop act on it before destroy.
     */
    fun resetDiscoveryManager(context: Context) {
        DiscoveryManager.init(context)
        DiscoveryManager.getInstance()?.allDevices?.clear()
        DiscoveryManager.getInstance()?.capabilityFilters?.clear()
        DiscoveryManager.getInstance()?.stop()
        DiscoveryManager.getInstance()?.clear()
        DiscoveryManager.destroy()
    }

    /**
     * Returns the flow at once, before the coroutine runs, so its first empty emit is lost if
     * nobody has subscribed yet. Errors inside the coroutine are swallowed, leaving discovery
     * unstarted.
     */
    fun initDiscoveryManager(
        context: Context,
        isTv:Boolean
    ): MutableSharedFlow<ArrayList<ConnectableDevice?>> {
        DiscoveryManager.getInstance()?.stop()
        DiscoveryManager.getInstance()?.allDevices?.clear()
        DiscoveryManager.getInstance()?.discoveryProviders?.clear()
        DiscoveryManager.getInstance()?.clear()
        resetDiscoveryManager(context)
        launch(Dispatchers.IO) {
            try{
                deviceFlow.emit(arrayListOf())
                synchronized(devices) { devices.clear() }
                DiscoveryManager.init(context)
                if(!isTv){
                    if (context != null) {
                        applyCapabilityFilters(context)
                    }
                }
                // Callbacks are re-enabled before the listener is added so the first devices found
                // are kept.
                isStopped = false
                DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON)
                // The coroutine suspends until registration finishes on the main thread, so
                // addListener and start follow it.
                withContext(Dispatchers.Main) {
                    DiscoveryManager.getInstance()?.registerDefaultDeviceTypes(isTv)
                }
                DiscoveryManager.getInstance()?.addListener(this@DiscoverDevices)
                DiscoveryManager.getInstance()?.start(isTv)
            }catch (e:Exception){
            }

        }
        return deviceFlow
    }

    /**
     * onFinish reports onSearchFinished whether or not any tick found a device.
     */
    fun startPeriodicSearch(
        activity: Activity?,
        remoteState: ConnectCallback2,
        device: ConnectableDevice?,
        httpUrlToConnect: (String) -> Unit
    ){
        // With a null activity nothing starts, and onSearchFinished is never called.
        // The timer needs a Looper: callers run on an IO worker, so it starts on the main thread.
        activity?.let { context -> context.runOnUiThread {
            // The timer's first tick comes at its start and searches at once; isActive stops the
            // later ticks once a device matched.
            isActive = true
            countDownTimer = object : CountDownTimer(7000L, tickInterval) {
                override fun onTick(p0: Long) {
                    if (isActive) {
                        try {
                            searchForUpnpDevices(context,remoteState,device,httpUrlToConnect)
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onFinish() {
                    remoteState.onSearchFinished()
                }
            }.apply { start() }
        } }
    }




    /**
     * Passes each DeviceSearcher result to the callback unchanged, apart from the flow and the
     * DiscoveryManager setup above.
     */
    fun discoverDevices(
        activity: Activity,
        result: (SearchResult?) -> Unit
    ) {
        DeviceSearcher(activity).search {
            result(it)
        }
    }



    companion object {
        @Volatile
        private var instance: DiscoverDevices? = null

        /**
         * Returns the single instance of the class, creating it on first use.
         * @return the single instance of the class.
         */
        fun getInstance(): DiscoverDevices? {
            // Reading the field once into a local keeps the fast path to one volatile read.
            var result: DiscoverDevices? = instance
            if (result == null) {
                /**
                 * Synchronized block to allow only one thread to enter this block at a time,
                 * to prevent multiple threads from creating multiple instances of the class.
                 */
                synchronized(DiscoverDevices::class.java) {
                    // Double-checked locking to make sure only one instance of the class is created.
                    result = instance
                    if (result == null) {
                        result = DiscoverDevices()
                        instance = result
                    }
                }
            }
            return result
        }
    }
}
