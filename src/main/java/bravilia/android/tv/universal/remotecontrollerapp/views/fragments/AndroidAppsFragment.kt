/*
 * Shows a two-column grid of apps for the connected TV and turns a tap into a command through the
 * shared ControllerViewModel. populateApps picks one adapter by device type: for Roku it shows the
 * channel list collected from channelFlow, for Fire TV the list delivered by loadChannelList, and
 * for Android TV/LG, Samsung and every other device a fixed list built here. It runs when
 * channelState reports 2 or empResource reports Connected, and the populated flag lets only the
 * first such call per view build the list. The app click handlers share a 300 ms debounce through
 * isClickAllowed and, where they check isConnected, set empResource to Reconnect instead of
 * sending. The binding exists only between onCreateView and onDestroyView.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import firetvapi.AppInfo
import app.binding.AnimatedListBinding
import app.codec.ConnectionState
import viewmodels.ControllerViewModel
import model.App as ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.models.InstalledApp
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.AppListAdapter
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.AppsAdapter
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.ViewUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import keyboard.KeyboardUtils

/**
 * Implements View.OnClickListener for key buttons whose tag holds an integer key code, and
 * AppsAdapter.AppClickListener so the Samsung branch of populateApps can pass this fragment itself
 * to AppsAdapter and receive taps in onAppSelected.
 */
class AndroidAppsFragment : Fragment(), View.OnClickListener, AppsAdapter.AppClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every later access goes through ?. and
     * silently does nothing while no view exists.
     */
    private var binding: AnimatedListBinding? = null
    /**
     * Shared with the hosting activity, so isConnected, channel state and connection state are
     * the same objects other fragments see.
     */
    private val viewModel: ControllerViewModel by sharedViewModel()
    private val logTag = "AndroidAppsFragment"

    /**
     * Time of the last accepted click in elapsedRealtime milliseconds. Starting at 0 means the
     * first click passes whenever elapsedRealtime is at least 300.
     */
    private var lastClickTime = 0L
    private val minClickInterval = 300L

    /**
     * Reset in onViewCreated so a recreated view builds its list again. It is set at the top of
     * populateApps before any work, so repeated triggers from channelState and empResource do not
     * create a second adapter or collector.
     */
    private var populated = false

    /**
     * Only accepted clicks move the window. Example: clicks at 1000 and 1200 ms give true then
     * false (200 < 300), lastClickTime stays 1000, so a click at 1300 passes (300 >= 300).
     */
    private fun isClickAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        return if (now - lastClickTime >= minClickInterval) {
            lastClickTime = now
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned rootLayout
        // itself.
        binding = AnimatedListBinding.inflate(inflater, container, false)
        return binding?.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops this view's observers on empResource and on the repository's networkState before
        // the binding is released.
        viewModel.empResource.removeObservers(viewLifecycleOwner)
        viewModel.repository.networkState().removeObservers(viewLifecycleOwner)
        binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtils.hideKeyboard(view)
        // Cleared here so the populateApps calls triggered by the observers below rebuild the list
        // for this new view.
        populated = false
        // Every adapter that populateApps installs is shown through this two-column vertical grid.
        binding?.recyclerView?.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)

        // Only the value 2 triggers populateApps. Null and every other value are ignored.
        viewModel.channelState.observe(viewLifecycleOwner) { v: Int? ->

            if (v != null && v == 2) {
                populateApps()
            }
        }


        // LiveData delivers its current value when an observer becomes active, so both this
        // observer and the one above can fire on entry. The populated flag keeps the list from
        // being built twice. Reconnect and all other states are ignored here.
        viewModel.empResource.observe(viewLifecycleOwner) { v: ConnectionState? ->
            when (v) {
                ConnectionState.Connected -> {
                    runOnActivity {
                        populateApps()
                    }
                }

                else -> {
                }
            }
        }
    }


    /**
     * When isConnected is false the press is swallowed and no haptic feedback is given, so the
     * user only sees the reconnect flow.
     */
    override fun onClick(v: View?) {
        if (!viewModel.isConnected) {
            requestReconnect()
            return
        }

        vibrateIfEnabled()
        // Gives the view's own key haptic in addition to whatever vibrateIfEnabled does.
        v?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

        // The tag is read as text and parsed with Integer.parseInt. A null or non-numeric tag
        // throws NumberFormatException, which the catch below swallows, so that press sends
        // nothing.
        val i = v?.tag

        try {
            val activity: FragmentActivity? = activity

            // Nothing is sent when the fragment has no activity or the view is null.
            activity?.let { it1 ->
                v?.id?.let {
                    viewModel.sendKeyPress(
                        it1,
                        Integer.parseInt(i.toString()),
                        it
                    )
                }
            }
        } catch (e: Exception) {
            //Ignore exception
        }

    }

    /**
     * Builds the thirteen Samsung entries in display order. Only the first four carry a non-empty
     * appUrl. The other nine pass an empty string, so tapping them reaches the empty-appUrl toast
     * in onAppSelected. The two YouTube-named entries share one name string and differ only by
     * drawable.
     */
    fun buildDefaultAppList(): ArrayList<InstalledApp> {
        val newList: ArrayList<InstalledApp> = ArrayList<InstalledApp>()

        var appName = getString(R.string.app_name_netflix)
        var appImage = R.drawable.netflix
        var appUrl = "3201907018807"
        newList.add(InstalledApp(appName, appImage, appUrl))

        appName = getString(R.string.app_name_youtube)
        appImage = R.drawable.yt_music
        appUrl = "111299001912"
        newList.add(InstalledApp(appName, appImage, appUrl))

        appName = getString(R.string.app_name_amazon_video)
        appImage = R.drawable.amazon
        appUrl = "3201910019365"
        newList.add(InstalledApp(appName, appImage, appUrl))

        appName = getString(R.string.app_name_spotify)
        appImage = R.drawable.spotify
        appUrl = "3201606009684"
        newList.add(InstalledApp(appName, appImage, appUrl))

        appName = getString(R.string.app_name_android_play_store)
        appImage = R.drawable.google_play
        appUrl = ""
        newList.add(InstalledApp(appName, appImage, appUrl))

        appName = getString(R.string.app_name_tunein)
        appImage = R.drawable.tunein
        appUrl = ""
        newList.add(InstalledApp(appName, appImage, appUrl))

        appName = getString(R.string.app_name_youtube)
        appImage = R.drawable.youtube_kids
        appUrl = ""
        newList.add(InstalledApp(appName, appImage, appUrl))

        appName = getString(R.string.app_name_oqee)
        appImage = R.drawable.oqee
        appUrl = ""
        newList.add(InstalledApp(appName, appImage, appUrl))

        appName = getString(R.string.app_name_canal)
        appImage = R.drawable.canal
        appUrl = ""
        newList.add(InstalledApp(appName, appImage, appUrl))

        appName = getString(R.string.app_name_salto)
        appImage = R.drawable.salto
        appUrl = ""
        newList.add(InstalledApp(appName, appImage, appUrl))

        appName = getString(R.string.app_name_plex)
        appImage = R.drawable.plex
        appUrl = ""
        newList.add(InstalledApp(appName, appImage, appUrl))

        appName = getString(R.string.app_name_ted)
        appImage = R.drawable.ted
        appUrl = ""
        newList.add(InstalledApp(appName, appImage, appUrl))

        appName = getString(R.string.app_name_disney)
        appImage = R.drawable.disney
        appUrl = ""
        newList.add(InstalledApp(appName, appImage, appUrl))

        return newList
    }

    /**
     * The when branches are tested in order and the first true device check wins. A device for
     * which several checks return true gets the earliest matching branch.
     */
    fun populateApps() {
        if (populated) return
        populated = true
        // Only Roku devices fetch their installed apps, and this fetch starts before the adapter
        // and collector below are set up.
        if(viewModel.isRokuDevice()) viewModel.fetchInstalledApps()

        when {
            viewModel.isRokuDevice() -> {
                // The whole click body is inside try, so an exception from logging or
                // onChannelSelected is swallowed and the tap has no visible effect.
                val rokuAppAdapter = ViewUtils(object : ViewUtils.OnChannelClickListener {
                    override fun onChannelClick(channel: ChannelItem) {
                        try {
                            if(isClickAllowed()){
                                // Analytics and the debounce run before the isConnected gate. A
                                // click that only triggers a reconnect is still logged, and it
                                // still blocks clicks for the next 300 ms.
                                ads.appopen.logScreenView(ads.appopen.rokuAppSelected, channel.name)

                                // When isConnected is false the selection is not sent. The
                                // connection state is set to Reconnect instead, and this handler
                                // returns from onChannelClick.
                                if(!viewModel.isConnected){
                                    requestReconnect()
                                    return
                                }
                                vibrateIfEnabled()
                                viewModel.onChannelSelected(channel)
                            }

                        } catch (e: Exception) {
                        }
                    }
                })

                binding?.recyclerView?.adapter = rokuAppAdapter

                // Each emitted channel list is handed to the main dispatcher. An emission is
                // dropped while currentChannel is null, so the grid fills only on an emission that
                // arrives after a current channel exists.
                lifecycleScope.launch {
                    viewModel.channelFlow.collect { list ->
                        launch(Dispatchers.Main) {
                            viewModel.currentChannel?.let { current ->
                                rokuAppAdapter.submitChannels(list, current)
                            }
                        }
                    }
                }
            }

            viewModel.isFireTv() -> {
                // This handler debounces and logs, then calls launchApp without checking
                // isConnected and with an activity that may be null.
                val fireAdapter = AppListAdapter(object : AppListAdapter.OnAppClickListener {
                    override fun onAppClick(app: AppInfo) {
                        if(isClickAllowed()) {
                            ads.appopen.logScreenView(
                                ads.appopen.fireTvAppSelected,
                                app.id
                            )
                            viewModel.launchApp(activity, app)
                        }
                    }
                })

                binding?.recyclerView?.adapter = fireAdapter
                // The result is posted to the main dispatcher before submitList, so the adapter is
                // updated on the main thread whichever thread loadChannelList calls back on.
                viewModel.loadChannelList(activity) { apps ->
                    lifecycleScope.launch(Dispatchers.Main){
                        fireAdapter.submitList(apps)
                    }
                }
            }

            // Android TV and LG share the fixed list in populateStreamingApps, whose taps go to
            // openLgAppOnTv.
            viewModel.isAndroidTvBased() || viewModel.isLgWebos() -> {
                populateStreamingApps()
            }

            viewModel.isSamsungDevice() -> {
                // The fragment itself is the click listener, so taps land in onAppSelected and are
                // sent with openAppOnTv.
                val samsungAdapter = AppsAdapter(this)

                samsungAdapter.updateApps(buildDefaultAppList())
                binding?.recyclerView?.adapter = samsungAdapter
            }

            else -> {
                // Any device matching none of the checks above gets the web-pattern list, whose
                // taps are sent with openAppOnTv.
                populateWebAppList()
            }
        }
    }

       /**
        * The empResource observer in this fragment reacts only to Connected, so handling Reconnect
        * is left to other observers of the shared view model. Every caller here runs from a click
        * callback.
        */
       fun requestReconnect(){
        viewModel.empResource.value = ConnectionState.Reconnect
    }
    /**
     * Builds fourteen fixed entries and sends the tapped appUrl with openLgAppOnTv. The adapter is
     * installed before the list is built and updateApps runs last, so an exception while building
     * is swallowed and leaves the grid empty.
     */
    private fun populateStreamingApps() {
        try {
            val adapter = AppsAdapter(object : AppsAdapter.AppClickListener {
                // Steps run in the order debounce, analytics, connection gate, vibration, send. A
                // tap while disconnected is still logged and still blocks clicks for 300 ms.
                override fun onAppSelected(appUrl: String) {
                    if(isClickAllowed()){
                        ("onSelectApp: "+"appUrl $appUrl")
                        try {
                            ads.appopen.logScreenView(
                                ads.appopen.androidAppSelected,
                                appUrl
                            )

                            if(!viewModel.isConnected){
                                requestReconnect()
                                return
                            }

                            vibrateIfEnabled()
                            // Nothing is sent if the fragment is detached and context is null.
                            context?.let { viewModel.openLgAppOnTv(it, appUrl) };
                        }  catch (e: Exception) {
                            //Ignor exception
                        }
                    }

                }
            })

            binding?.recyclerView?.adapter = adapter
            val installedApps = ArrayList<InstalledApp>()

            var appName = getString(R.string.app_name_netflix)
            var appImage = R.drawable.netflix
            // Netflix and YouTube pass short keywords as appUrl here, where populateWebAppList
            // uses URL patterns.
            var appUrl = "netflix"
            installedApps.add(InstalledApp( appName, appImage,  appUrl))

            appName = getString(R.string.app_name_youtube)
            appImage = R.drawable.youtube
            appUrl = "youtube"
            installedApps.add(InstalledApp(appName, appImage, appUrl))

            appName = getString(R.string.app_name_android_play_store)
            appImage = R.drawable.google_play
            appUrl = "http://play.google.com/store/apps/"
            // Play Store, TuneIn, Amazon, YouTube Kids, Canal, YouTube Music and Disney pass a
            // package string resource as appLogo. The others leave appLogo at its default.
            val package_name: String = getString(R.string.app_package_android_play_store)

             installedApps.add(
               InstalledApp(appName, appImage, appUrl, appLogo = package_name)
            )

            appName = getString(R.string.app_name_spotify)
            appImage = R.drawable.spotify
            appUrl = "https://open.spotify.com/category"
            installedApps.add(InstalledApp( appName, appImage, appUrl))

            appName = getString(R.string.app_name_tunein)
            appImage = R.drawable.tunein
            appUrl = "https://tunein.com/"
            val packageName: String = getString(R.string.app_package_tunein)
            installedApps.add(InstalledApp(appName, appImage, appUrl, appLogo = packageName))

            appName = getString(R.string.app_name_amazon_video)
            appImage = R.drawable.amazon
            appUrl = "https://app.primevideo.com"
            val packageNameAmazon: String = getString(R.string.app_package_amazon_video)
            installedApps.add(InstalledApp(appName, appImage, appUrl, appLogo = packageNameAmazon))

            appName = getString(R.string.app_name_youtube)
            appImage = R.drawable.youtube_kids
            appUrl = "https://www.kids.youtube.com"
            val pkgYoutubeKids: String = getString(R.string.app_package_youtube_kids)
            installedApps.add(InstalledApp(appName, appImage, appUrl, appLogo = pkgYoutubeKids))

            appName = getString(R.string.app_name_oqee)
            appImage = R.drawable.oqee
            appUrl = "https://oq.ee/home/"
            installedApps.add(InstalledApp( appName,appImage, appUrl))

            appName = getString(R.string.app_name_canal)
            appImage = R.drawable.canal
            appUrl = "https://www.canalplus.com*"
            val pkgCanal: String = getString(R.string.app_package_canal)
            installedApps.add(InstalledApp(appName, appImage, appUrl, appLogo = pkgCanal))

            appName = getString(R.string.app_name_youtube)
            appImage = R.drawable.yt_music
            appUrl = "https://music.youtube.com/title.*"
            val pkgYoutubeMusic: String = getString(R.string.app_package_youtube_music)
            installedApps.add(InstalledApp(appName, appImage, appUrl, appLogo = pkgYoutubeMusic))

            appName = getString(R.string.app_name_salto)
            appImage = R.drawable.salto
            appUrl = "https://www.salto.fr*"
            installedApps.add(InstalledApp( appName, appImage, appUrl))

            appName = getString(R.string.app_name_plex)
            appImage = R.drawable.plex
            appUrl = "http://watch.plex.tv/movies-and-shows/list/"
            installedApps.add(InstalledApp( appName,appImage, appUrl))

            appName = getString(R.string.app_name_ted)
            appImage = R.drawable.ted
            appUrl = "ted://featured"
            installedApps.add(InstalledApp( appName,appImage, appUrl))

            appName = getString(R.string.app_name_disney)
            appImage = R.drawable.disney
            appUrl = "https://www.disneyplus.com"
            val packageNameDisney: String = getString(R.string.app_package_disney)
            installedApps.add(InstalledApp(appName, appImage, appUrl, appLogo = packageNameDisney))

            adapter.updateApps(installedApps)
        } catch (e: Exception) {
            //Ignore exception
        }

    }

    /**
     * Uses the same kind of fourteen-entry list as populateStreamingApps, but Netflix and YouTube
     * use web patterns, YouTube comes after Play Store and Spotify, and taps go to openAppOnTv.
     * Building is not wrapped in try, so an exception here propagates out of populateApps.
     */
    fun populateWebAppList(){

            val adapter = AppsAdapter(object : AppsAdapter.AppClickListener {
                override fun onAppSelected(appUrl: String) {
                    // The order matches populateStreamingApps: debounce, analytics, connection
                    // gate, vibration, then send.
                    if(isClickAllowed()){
                        ("onSelectApp: "+"appUrl $appUrl")
                        try {
                            ads.appopen.logScreenView(
                                ads.appopen.androidAppSelected,
                                appUrl
                            )

                            if(!viewModel.isConnected){
                                requestReconnect()
                                return
                            }

                            vibrateIfEnabled()
                            // Nothing is sent if context is null because the fragment is detached.
                            context?.let { viewModel.openAppOnTv(it, appUrl) };
                        }  catch (e: Exception) {
                            //Ignor exception
                        }
                    }

                }
            })

            binding?.recyclerView?.adapter = adapter
            val installedApps = ArrayList<InstalledApp>()

            var appName = getString(R.string.app_name_netflix)
            var appImage = R.drawable.netflix
            var appUrl = "https://www.netflix.com/title.*"
            installedApps.add(InstalledApp( appName, appImage,  appUrl))

            appName = getString(R.string.app_name_android_play_store)
            appImage = R.drawable.google_play
            appUrl = "http://play.google.com/store/apps/"
            val package_name: String = getString(R.string.app_package_android_play_store)

            installedApps.add(
                InstalledApp(appName, appImage, appUrl, appLogo = package_name)
            )

            appName = getString(R.string.app_name_spotify)
            appImage = R.drawable.spotify
            appUrl = "https://open.spotify.com/category"
            installedApps.add(InstalledApp( appName, appImage, appUrl))

            appName = getString(R.string.app_name_youtube)
            appImage = R.drawable.youtube
            appUrl = "https://www.youtube.com/title.*"
            installedApps.add(InstalledApp(appName, appImage, appUrl))

            appName = getString(R.string.app_name_tunein)
            appImage = R.drawable.tunein
            appUrl = "https://tunein.com/"
            val packageName: String = getString(R.string.app_package_tunein)
            installedApps.add(InstalledApp(appName, appImage, appUrl, appLogo = packageName))

            appName = getString(R.string.app_name_amazon_video)
            appImage = R.drawable.amazon
            appUrl = "https://app.primevideo.com"
            val packageNameAmazon: String = getString(R.string.app_package_amazon_video)
            installedApps.add(InstalledApp(appName, appImage, appUrl, appLogo = packageNameAmazon))

            appName = getString(R.string.app_name_youtube)
            appImage = R.drawable.youtube_kids
            appUrl = "https://www.kids.youtube.com"
            val pkgYoutubeKids: String = getString(R.string.app_package_youtube_kids)
            installedApps.add(InstalledApp(appName, appImage, appUrl, appLogo = pkgYoutubeKids))

            appName = getString(R.string.app_name_oqee)
            appImage = R.drawable.oqee
            appUrl = "https://oq.ee/home/"
            installedApps.add(InstalledApp( appName,appImage, appUrl))

            appName = getString(R.string.app_name_canal)
            appImage = R.drawable.canal
            appUrl = "https://www.canalplus.com*"
            val pkgCanal: String = getString(R.string.app_package_canal)
            installedApps.add(InstalledApp(appName, appImage, appUrl, appLogo = pkgCanal))

            appName = getString(R.string.app_name_youtube)
            appImage = R.drawable.yt_music
            appUrl = "https://music.youtube.com/title.*"
            val pkgYoutubeMusic: String = getString(R.string.app_package_youtube_music)
            installedApps.add(InstalledApp(appName, appImage, appUrl, appLogo = pkgYoutubeMusic))

            appName = getString(R.string.app_name_salto)
            appImage = R.drawable.salto
            appUrl = "https://www.salto.fr*"
            installedApps.add(InstalledApp( appName, appImage, appUrl))

            appName = getString(R.string.app_name_plex)
            appImage = R.drawable.plex
            appUrl = "http://watch.plex.tv/movies-and-shows/list/"
            installedApps.add(InstalledApp( appName,appImage, appUrl))

            appName = getString(R.string.app_name_ted)
            appImage = R.drawable.ted
            appUrl = "ted://featured"
            installedApps.add(InstalledApp( appName,appImage, appUrl))

            appName = getString(R.string.app_name_disney)
            appImage = R.drawable.disney
            appUrl = "https://www.disneyplus.com"
            val packageNameDisney: String = getString(R.string.app_package_disney)
            installedApps.add(InstalledApp(appName, appImage, appUrl, appLogo = packageNameDisney))

            adapter.updateApps(installedApps)

    }

    /**
     * Receives taps from the Samsung AppsAdapter created in populateApps. Unlike the other
     * handlers, a caught exception is printed rather than silently ignored.
     */
    override fun onAppSelected(appUrl: String) {
        ("onSelectApp: "+"appUrl $appUrl")
        try {
            if(isClickAllowed()){

                // An empty appUrl shows a toast. The isConnected check and openAppOnTv below
                // still run afterwards.
                if (TextUtils.isEmpty(appUrl)){
                    // The toast uses the application context. With a debounce of 300 ms, rapid
                    // taps on an empty entry show at most one toast per window.
                    Toast.makeText(context?.applicationContext, getString(R.string.please_enter_valid_url), Toast.LENGTH_SHORT).show()
                }


                // Same gate as the other handlers, but here the debounce has already been consumed
                // while no analytics call is made.
                if(!viewModel.isConnected){
                    requestReconnect()
                    return
                }

                vibrateIfEnabled()
                context?.let { viewModel.openAppOnTv(it, appUrl) };
            }

        }  catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
