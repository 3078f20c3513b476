/*
 * Drives a home screen of casting entry points: cards for files, photos, videos, audio, screen
 * mirroring and a web browser, plus a native ad slot. Click handlers log analytics events and
 * navigate by destination ID. The media cards first ask the activity for permission and store the
 * chosen media type in the shared CastingViewModel. Screen mirroring instead opens the system cast
 * settings. The binding exists only between onCreateView and onDestroyView, so every access goes
 * through a null check. Each resume resets the web-cast flag and rebuilds the ad slot once the
 * container has been laid out.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads2.AdConfigManager
import ads2.AdManager as AdsManagerX
import ads2.isNetworkAvailable
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.binding.MainScreenBinding
import app.codec.MediaType
import ads2.isPremiumUser
import app.controller.CastingViewModel
import app.controller.HomeActivityViewModel
import ads.appopen.btnAudios
import ads.appopen.btnPhotos
import ads.appopen.btnSm
import ads.appopen.btnVideos
import ads.appopen.btnWebBrowser
import ads.appopen.logEvent
import ads.appopen.logScreenView
import ads.appopen.navigateToFragment
import ads.appopen.requestMediaPermission
import ads.appopen.showWebCastInfoSheet
import ads.appopen.smScrEvent
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import placeholder.AdPlaceholderHelper

class CastTabFragment : Fragment() {
    /**
     * Null outside the view lifecycle; cleared in onDestroyView so the fragment does not hold on
     * to a destroyed view hierarchy.
     */
    private var binding: MainScreenBinding? = null
    private val tag = CastTabFragment::class.java.simpleName

    /**
     * Obtained with sharedViewModel, so this instance is scoped to the host activity and its state
     * is shared with other fragments of that activity.
     */
    private val adViewModel: HomeActivityViewModel by sharedViewModel()

    private val mainViewModel: CastingViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = MainScreenBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so returning to this screen from anywhere clears the flag.
        adViewModel.webcastActive = false

        // Posting defers the ad refresh until after the container's pending layout pass, so the ad
        // goes into a view that has been measured.
        binding?.container?.post {
            refreshAdsAfterLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        setupSourceClicks()
    }

    private fun setupSourceClicks() {
        binding?.let { b ->

            b.card2.setOnClickListener { onNavigateClick(it) }          // Navigate
            b.card4.setOnClickListener { onPhotosClick(it) }            // Photos
            b.card5.setOnClickListener { onVideosClick(it) }            // Videos
            b.card3.setOnClickListener { onAudiosClick(it) }            // Audios
        }
    }

    private fun onNavigateClick(view: View) {
        activity?.navigateToFragment(R.id.nav_files_go)
    }

    private fun onPhotosClick(view: View) {

        logEvent("Photos_click")
        logScreenView(
            screenName = smScrEvent,
            tagName = btnPhotos
        )

        // Navigation happens only in the granted branch; a denial leaves the user on this screen
        // with the stored media type unchanged.
        activity?.requestMediaPermission(MediaType.IMAGE) { granted ->
            if (granted) {

                // Stored before navigating, so the value is already in the shared view model when
                // the next destination opens.
                mainViewModel.mediaType = MediaType.IMAGE
                activity?.navigateToFragment(R.id.nav_media_list_go)
            }
        }
    }

    private fun onVideosClick(view: View) {

        logEvent("Videos_click")
        logScreenView(
            screenName = smScrEvent,
            tagName = btnVideos
        )

        activity?.requestMediaPermission(MediaType.VIDEO) { granted ->
            if (granted) {

                mainViewModel.mediaType = MediaType.VIDEO
                activity?.navigateToFragment(R.id.nav_videos_go)
            }
        }
    }

    private fun onAudiosClick(view: View) {

        logEvent("Audios_click")
        logScreenView(
            screenName = smScrEvent,
            tagName = btnAudios
        )

        activity?.requestMediaPermission(MediaType.AUDIO) { granted ->
            if (granted) {

                mainViewModel.mediaType = MediaType.AUDIO
                activity?.navigateToFragment(R.id.nav_audios_go)
            }
        }
    }

    private fun setupButtons() {
        binding?.let { b ->

            // Resize yahan 1 baar karo
            resizeToScreenWidth(b.card6)   // Screen Mirror
            resizeToScreenWidth(b.card7)   // Web Browser

            b.image7.setOnClickListener { onMainToggleClick(it) }
            b.card6.setOnClickListener { onScreenMirrorClick(it) }
            b.card7.setOnClickListener { onWebBrowserClick(it) }
            b.image8.setOnClickListener { onHelpClick(it) }
        }
    }

    private fun onMainToggleClick(view: View) {
        // Always passes true, so this button only ever calls toggleBottomLayout with true.
        setMainFlag(true)
    }

    private fun onScreenMirrorClick(view: View) {
        openScreenMirroring()
    }

    private fun onWebBrowserClick(view: View) {

        logEvent("web_browser_click")
        logScreenView(
            screenName = smScrEvent,
            tagName = btnWebBrowser
        )

        activity?.navigateToFragment(R.id.nav_web_browser_go)
    }

    private fun onHelpClick(view: View) {
        showWebCastInfoSheet()
    }

    private fun refreshAdsAfterLayout() {

        refreshAds()

    }

    private fun refreshAds() {
        // Runs on every resume, so earlier native ads are released before a new one is shown or
        // loaded.
        adViewModel.destroyNativeAd()

        if (AdsManagerX.isAdLoaded2(AdConfigManager.MEDIA_LIST_NATIVE_AD))
            AdsManagerX.destroyInScreenAd(AdConfigManager.MEDIA_LIST_NATIVE_AD)

        // Ads are only shown to non-premium users with a network connection
        if (context != null) {
            // The checks run in order: no context, premium, then no network each hide the
            // placeholder and skip any request. For example, a non-premium user who is offline
            // gets a hidden slot and no ad load.
            if (context?.isPremiumUser() == true) {
                binding?.container?.let { AdPlaceholderHelper.hide(it) }
            } else {

                if (context?.isNetworkAvailable() != true) {
                    binding?.container?.let { AdPlaceholderHelper.hide(it) }
                } else {

                    binding?.container?.let { AdPlaceholderHelper.show(it) }

                    val adKey = AdConfigManager.SCREEN_MIRRORING_NATIVE_AD
                    // A banner already ready for this key is shown at once. Otherwise a new load
                    // starts, bound to viewLifecycleOwner rather than to the fragment itself.
                    if (AdsManagerX.isBannerReady(adKey)) {

                        val container = binding?.container

                        AdsManagerX.showAdInContainer(adKey, container)
                    } else {
                        // Both failure and dismissal just hide the placeholder, leaving the slot
                        // empty until the next resume calls refreshAds again.
                        AdsManagerX.loadInScreenAdWithTypeCheck(
                            lifecycleOwner = viewLifecycleOwner,
                            adConfigManager = adKey,
                            layout = binding?.container,
                            onFail = {
                                refreshAdsAfterLayoutOnFail(it)
                            },
                            onDismiss = {
                                refreshAdsAfterLayoutOnHide()
                            }
                        )
                    }
                }
            }
        } else {
            binding?.container?.let { AdPlaceholderHelper.hide(it) }
        }
    }

    private fun refreshAdsAfterLayoutOnFail(error: String) {
        binding?.container?.let { AdPlaceholderHelper.hide(it) }
    }

    private fun refreshAdsAfterLayoutOnHide() {
        binding?.container?.let { AdPlaceholderHelper.hide(it) }
    }

    private fun openScreenMirroring() {
        try {

            logEvent("Scrn_miroring_click")
            logScreenView(
                screenName = smScrEvent,
                tagName = btnSm
            )

            // Set before startActivity, so the colour is applied even if the launch then throws.
            binding?.root?.setBackgroundResource(R.color.status_bar_default)

            // A device with no handler for this settings action throws ActivityNotFoundException.
            // The catch turns that into a short toast instead of a crash.
            startActivity(Intent("android.settings.CAST_SETTINGS"))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, getString(R.string.cast_settings_unavailable), Toast.LENGTH_SHORT).show()
        }
    }

    private fun setMainFlag(isOn: Boolean) {
        // Requires the fragment to be attached to a MainActivity; with any other host, or none,
        // this cast throws.
        val activity = activity as MainActivity
        activity.toggleBottomLayout(isOn)
    }

    // Sizes the card relative to the screen width
    fun resizeToScreenWidth(view: View?) {

        val metrics = DisplayMetrics()
        val mContext = activity
        // If the fragment is detached, the metrics keep their default zeros and the card is sized
        // 0 by 0.
        mContext?.windowManager?.defaultDisplay?.getMetrics(metrics)

        val params =
            view?.layoutParams
        // Both sides derive from screen width: on a 1080-pixel-wide screen the card becomes 486
        // wide by 324 high.
        params?.height = (metrics.widthPixels * 0.3).toInt()
        params?.width = (metrics.widthPixels * 0.45).toInt()
        // Reassigning the params is what makes the view lay out again with the new size.
        view?.layoutParams = params
    }
}
