/*
 * Shows an infrared remote-control screen whose D-pad, control cards and two pop-up dialogs
 * (keypad and menu) each look up an IR code string for the pressed button and pass it to
 * Utils.sendIrCode with the system ConsumerIrManager. Codes come from viewModel.currentApp, a
 * TvBrand whose models map is keyed by name. onViewCreated copies those keys into deviceNames, and
 * sendIrCode picks the entry at viewModel.volumeLevel - 1, then looks up the button's view id, or
 * the D-pad's tag. State shared with other screens lives in the activity-scoped
 * ControllerViewModel, including a native ad reused between visits. Each IR press advances
 * AdCounter toward an interstitial, and leaving by back, the icon or the "showHomeFragment"
 * broadcast may show an interstitial before navigating.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads2.AdConfigManager
import ads2.AdCounter
import ads2.AdManager
import ads2.isNetworkAvailable
import ads2.showShimmerAd
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.ConsumerIrManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.codec.Utils
import app.codec.isPremiumUser
import com.google.android.material.card.MaterialCardView
import app.binding.RemoteControlScreenBinding
import extensions.hide
import extensions.show
import keyboard.KeyboardUtils
import app.models.TvBrand
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.DPadView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ads.appopen.controllerScrEvent
import ads.appopen.populateNativeAdView
import ads.appopen.showBottomBannerAd
import ads.appopen.logEvent
import ads.appopen.navigateToFragment
import viewmodels.ControllerViewModel
import java.util.ArrayList

/**
 * Implements View.OnClickListener itself so every main-screen button and the D-pad share one
 * onClick router.
 */
class IRRemoteControllerFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses ?. and becomes a
     * no-op once the view is gone, including inside delayed and ad callbacks.
     */
    private var binding: RemoteControlScreenBinding? = null
    /**
     * Obtained with Koin's sharedViewModel, so the instance belongs to the host activity and
     * values such as nativeAd, currentApp and volumeLevel outlive this fragment.
     */
    private val viewModel: ControllerViewModel by sharedViewModel()
    /**
     * Holds viewModel.currentApp for lookups; while null, every sendIrCode lookup fails and the
     * failure is swallowed there.
     */
    private var buttonCodes: TvBrand? = null
    private val tag = IRRemoteControllerFragment::class.java.simpleName
    /**
     * Filled in onViewCreated from the keys of buttonCodes.models in map iteration order;
     * sendIrCode indexes it with volumeLevel - 1.
     */
    private var deviceNames = ArrayList<String>()


    /**
     * Stays null if the service lookup in onViewCreated throws; Utils.sendIrCode then receives
     * null.
     */
    private var consumerIrManager: ConsumerIrManager? = null
    /**
     * Kept as a field so the keypad's own close card can dismiss the dialog that contains it.
     */
    private var keypadDialog: AlertDialog? = null
    private var menuDialog: AlertDialog? = null

    /**
     * Runs once per fragment instance, not on each view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("ir_remote_sc_shown")
    }
    /**
     * Only called because onViewCreated calls setHasOptionsMenu(true); the power item is replaced
     * by a custom action view, and its click leaves the screen with no ad.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.menu_power, menu)
        menu.findItem(R.id.app_bar_power).setActionView(R.layout.power_button)
        menu.findItem(R.id.app_bar_power).actionView?.setOnClickListener { v ->
            leaveRemoteScreen()
        }
    }



    /**
     * Any broadcast matching the "showHomeFragment" filter calls exitWithAd(true), which pops the
     * back stack instead of navigating to the home action.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            exitWithAd(true)
        }
    }


    /**
     * Resets the shared press counter so interstitial counting restarts on each visit; the !! on
     * the status-bar color throws if the fragment has no context.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AdCounter.clickCount = 0
        activity?.window?.statusBarColor = getContext()?.let { ContextCompat.getColor(it, R.color.transparent_green) }!!
        binding = RemoteControlScreenBinding.inflate(layoutInflater, container, false)
        return binding?.rootLayout
    }

    /**
     * The receiver lives on the activity only between onStart and onStop; the overload taking an
     * export flag is used only on TIRAMISU and newer.
     */
    override fun onStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(receiver, IntentFilter("showHomeFragment"),Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(receiver, IntentFilter("showHomeFragment"))
        }
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        // unregisterReceiver throws when the receiver is not registered, and onDestroy tries
        // again, so both calls are wrapped and failures ignored.
        try {
            activity?.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree while the fragment itself may stay on the
        // back stack.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Placed inside the try, so a failing unregister below still leaves appIdle already
            // reset.
            viewModel.appIdle = false
            activity?.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets keyboard state shared through the view model before this screen takes input.
        viewModel.apply { keyboardVisible = true }
        setHasOptionsMenu(true)

        KeyboardUtils.hideKeyboard(view)
        viewModel.textInputActive = false


        // Ads load only when all three hold: AdCounter allows one, the user is not premium, and a
        // network is available. A missing context makes both let-checks null, so the block is
        // skipped.
        if (AdCounter.canShowAd() && context?.let { !it.isPremiumUser() } == true && context?.let { it.isNetworkAvailable() } == true) {
            // By operator precedence this is (no cached ad AND not yet marked loaded) OR region ==
            // "ru". The first visit therefore loads, later visits reuse the cached ad, and that
            // region reloads every time.
            if (viewModel.nativeAd == null && !viewModel.nativeAdLoaded ||
                        viewModel.repository.settings.regionModel.region == "ru") {
                // Marked before the load starts, so re-entering the screen mid-load takes the
                // reuse branch instead of starting a second request.
                viewModel.nativeAdLoaded = true

                // A shimmer placeholder fills frameBottom until loadCallBack hides it.
                context?.showShimmerAd(binding?.frameBottom, R.layout.shimmer_native)
                binding?.frameBottom?.show()



                // On load, the ad is cached in the view model for later visits, and withMedia is
                // published both as nativeAdLoaded and through loadingState.value. The ad is then
                // rendered into the included native ad view.
                showBottomBannerAd(
                    screenName = controllerScrEvent,
                    placement = "Controller_Bottom_Native",
                    yandexBannerView = binding?.bannerAd,
                    adId = getString(R.string.app_id),
                    yandexId = getString(R.string.native_id),
                    rootView = binding?.rootLayout,
                    nativeAdObject = binding?.includeBinding?.nativeAdView,
                    alsoInflate = false,
                    onAdImpression = { viewModel.nativeAdActive = true },
                    loadCallBack = { nativeAd, withMedia ->
                        binding?.frameBottom?.hide()
                        viewModel.nativeAd = nativeAd
                        viewModel.nativeAdLoaded = withMedia
                        viewModel.loadingState.value = withMedia
                        runOnActivity {
                            populateNativeAdView(
                                activity = context?.applicationContext,
                                rootView = binding?.rootLayout,
                                nativeAd = viewModel.nativeAd,
                                adView = binding?.includeBinding?.nativeAdView
                            )
                        }
                    }
                )
            } else {
                // Reuse branch: no request is made and the cached viewModel.nativeAd is rendered.
                binding?.frameBottom?.hide()


                // Rendering runs 250 ms later on the main looper. If the view is destroyed by
                // then, binding is null and null views are passed in. Any exception is ignored.
                Handler(Looper.getMainLooper()).postDelayed({
                    runOnActivity {
                        try {
                            populateNativeAdView(
                                activity = context?.applicationContext,
                                rootView = binding?.rootLayout,
                                nativeAd = viewModel.nativeAd,
                                adView = binding?.includeBinding?.nativeAdView
                            )
                        } catch (e: Exception) {
                        }
                    }
                }, 250)

            }
        }



        // Registered with viewLifecycleOwner, so it is removed with the view. A ready interstitial
        // exits through exitWithAd(); otherwise a selected device gets showInterstitialAd before
        // its selection is cleared, and without one the screen navigates home directly.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (AdManager.isInterstitialReady(AdConfigManager.SAVED_REMOTE_INTER_AD)) {
                    exitWithAd()
                }else{

                    if (viewModel.repository.selectedDevice != null) {
                        showInterstitialAd(
                            RemoteFeature.SEARCH_DEVICE,
                            viewModel.repository.selectedDevice
                        ) {
                            viewModel.repository.selectedDevice = null
                            activity?.navigateToFragment(R.id.action_restDeviceListFragment_to_home)
                        }
                    } else {
                        activity?.navigateToFragment(R.id.action_restDeviceListFragment_to_home)
                    }
                }
            }
        })



        // Footer shows the brand name when a brand code set is active, otherwise the connected
        // device's name, which may be null.
        if (viewModel.currentApp != null) {
            binding?.textFooter?.text = viewModel.currentApp?.brandName
        } else {
            binding?.textFooter?.text = viewModel.connectedDevice?.name
        }
        // Persists the current remote through the view model each time the view is created.
        bindActivity()
        // Mirrors the back path's second half: a selected device goes through showInterstitialAd
        // and is cleared, with no interstitial-ready check first.
        binding?.icon?.setOnClickListener { v ->
            if (viewModel.repository.selectedDevice == null) {
                activity?.navigateToFragment(R.id.action_restDeviceListFragment_to_home)
            } else {
                showInterstitialAd(
                    RemoteFeature.SEARCH_DEVICE,
                    viewModel.repository.selectedDevice
                ) {
                    viewModel.repository.selectedDevice =
                        null
                    activity?.navigateToFragment(R.id.action_restDeviceListFragment_to_home)
                }
            }
        }
        // Copies the model names out of the brand. For example, models {"A": …, "B": …} gives
        // deviceNames [A, B], and volumeLevel 2 then selects "B". deviceNames is appended to
        // without being cleared here.
        try {
            buttonCodes = viewModel.currentApp
            if (buttonCodes != null) {
                // size!! throws when models is null; the catch below leaves deviceNames unchanged.
                if (buttonCodes!!.models?.size!! > 0) {
                    val keys: Set<String> = buttonCodes!!.models!!.keys
                    for (key in keys) {
                        deviceNames.add(key)
                    }
                }
            }
        } catch (e: Exception) {
        }
        resizeDPad()
        try {
            // The cast throws when the context is null or the service is missing. The catch leaves
            // consumerIrManager null.
            consumerIrManager = context?.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager
        } catch (e: Exception) {
        }
        // Tapping the content frame logs an event and leaves like the power button, with no ad.
        binding?.frameContent?.setOnClickListener { view ->
            logEvent("ir_edit_click")
            leaveRemoteScreen()
        }
        // Each of these routes through onClick. Every one except card_settings and card_center
        // sends an IR code keyed by its own view id.
        binding?.cardRight?.setOnClickListener(this)
        binding?.dividerBottom?.setOnClickListener(this)
        binding?.cardSettings?.setOnClickListener(this)
        binding?.cardLeft?.setOnClickListener(this)
        binding?.dividerTop?.setOnClickListener(this)
        binding?.spacerBottom?.setOnClickListener(this)
        binding?.spacerTop?.setOnClickListener(this)
        binding?.cardTop?.setOnClickListener(this)
        binding?.cardCenter?.setOnClickListener(this)
        binding?.cardBottom?.setOnClickListener(this)
        binding?.cardMiddle?.setOnClickListener(this)
        // Resizing and D-pad setup run after the listeners are attached and only touch layout and
        // appearance.
        resizeControlButtons()
        setupDPad()
    }

    private fun bindActivity() {
        viewModel.saveRemoteToDatabase(activity);
    }

    /**
     * Clears remoteReady and navigates straight to the home destination id, bypassing both the
     * interstitial logic and the back-stack actions used elsewhere.
     */
    private fun leaveRemoteScreen() {
        viewModel.remoteReady = false
        findNavController().navigate(R.id.home);
    }



    /**
     * Each press adds one to the shared counter, then shows an interstitial only once the count
     * reaches the threshold and an ad is ready. With threshold 5, presses 1–4 return early and
     * press 5 shows the ad. If no ad is ready, the count keeps growing, so the first later press
     * with a ready ad shows it. onAdShow resets the count, and onAdClose discards the used ad. A
     * host other than MainActivity returns before counting.
     */
    private fun countPressAndShowAd() {
        val mainActivity = activity as? MainActivity ?: return
        AdCounter.clickCount = AdCounter.clickCount + 1
        if (AdCounter.clickThreshold > AdCounter.clickCount) return

        val interAdId = AdConfigManager.SAVED_REMOTE_INTER_AD
        if (!AdManager.isInterstitialReady(interAdId)) return

        AdManager.showInterstitialAd(
            activity = mainActivity,
            adConfigManager = interAdId,
            onAdClose = {
                AdManager.discardInterstitialAd(AdConfigManager.SAVED_REMOTE_INTER_AD)
            },
            onAdShow = {
                AdCounter.clickCount = 0
            },
            funBlock = {
            }
        )
    }

    /**
     * Both callbacks end in the same navigation, so the screen is left whichever one AdManager
     * invokes. shouldPop, true only from the broadcast receiver, pops the back stack; otherwise
     * the home action is used. A non-MainActivity host returns without leaving.
     */
    private fun exitWithAd(shouldPop: Boolean = false) {
        val mainActivity = activity as? MainActivity ?: return

        AdManager.showInterstitialAd(
            activity = mainActivity,
            adConfigManager = AdConfigManager.SAVED_REMOTE_INTER_AD,
            onAdClose = {
                AdManager.discardInterstitialAd(AdConfigManager.SAVED_REMOTE_INTER_AD)
                if (shouldPop) findNavController().popBackStack()
                else activity?.navigateToFragment(R.id.action_restDeviceListFragment_to_home)
            },
            funBlock = {
                if (shouldPop) findNavController().popBackStack()
                else activity?.navigateToFragment(R.id.action_restDeviceListFragment_to_home)
            }
        )
    }

    /**
     * Vibration runs before routing. card_settings opens the keypad, card_center opens the menu,
     * and anything else sends a code; a null view there throws at view!! outside sendIrCode's try.
     */
    override fun onClick(view: View?) {
        vibrateIfEnabled()
        if (view != null && view.id == R.id.card_settings) {
            showKeypadDialog()
        } else if (view != null && view.id == R.id.card_center) {
            showMenuDialog()
        } else {
            view?.id
            sendIrCode(view!!)
        }
    }

    /**
     * Ad counting runs before the lookup, so presses with no matching code still count. The code
     * is models[deviceNames[volumeLevel - 1]][key], where key is the D-pad's Int tag or otherwise
     * the view id. A missing brand, missing entry, or volumeLevel of 0 (index -1) throws, and the
     * catch sends nothing.
     */
    private fun sendIrCode(view: View) {
        try {
            countPressAndShowAd()
            val str = buttonCodes?.models?.get(deviceNames[viewModel.volumeLevel - 1])?.get(if (view === binding?.dPad) view.tag as Int else view.id)!!
            StringBuilder().append("sendIRCounter: str:").append(str).append(viewModel.volumeLevel)
            Utils.sendIrCode(view, str, consumerIrManager)
        } catch (e: Exception) {
            StringBuilder().append("sendIRException: ").append(e.message)
        }
    }

    /**
     * Builds a fresh dialog on each open. Twelve cards, card_remote_i through card_remote_t, send
     * the code keyed by their own id. iv_close dismisses through the menuDialog field.
     */
    private fun showMenuDialog() {
        try {
            val builder = android.app.AlertDialog.Builder(activity)
            val inflater: LayoutInflater = layoutInflater
            val dialogView: View = inflater.inflate(
                R.layout.layout_controller_menu_dialog,
                null
            )
            dialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { v -> menuDialog?.dismiss() }
            dialogView.findViewById<MaterialCardView>(R.id.card_remote_i)
                .setOnClickListener { view ->
                    vibrateIfEnabled()
                    sendIrCode(view)
                }
            dialogView.findViewById<MaterialCardView>(R.id.card_remote_j)
                .setOnClickListener { view ->
                    vibrateIfEnabled()
                    sendIrCode(view)
                }
            dialogView.findViewById<MaterialCardView>(R.id.card_remote_k)
                .setOnClickListener { view ->
                    vibrateIfEnabled()
                    sendIrCode(view)
                }
            dialogView.findViewById<MaterialCardView>(R.id.card_remote_l)
                .setOnClickListener { view ->
                    vibrateIfEnabled()
                    sendIrCode(view)
                }
            dialogView.findViewById<MaterialCardView>(R.id.card_remote_m)
                .setOnClickListener { view ->
                    vibrateIfEnabled()
                    sendIrCode(view)
                }
            dialogView.findViewById<MaterialCardView>(R.id.card_remote_n)
                .setOnClickListener { view ->
                    vibrateIfEnabled()
                    sendIrCode(view)
                }
            dialogView.findViewById<MaterialCardView>(R.id.card_remote_o)
                .setOnClickListener { view ->
                    vibrateIfEnabled()
                    sendIrCode(view)
                }
            dialogView.findViewById<MaterialCardView>(R.id.card_remote_p)
                .setOnClickListener { view ->
                    vibrateIfEnabled()
                    sendIrCode(view)
                }
            dialogView.findViewById<MaterialCardView>(R.id.card_remote_q)
                .setOnClickListener { view ->
                    vibrateIfEnabled()
                    sendIrCode(view)
                }
            dialogView.findViewById<MaterialCardView>(R.id.card_remote_r)
                .setOnClickListener { view ->
                    vibrateIfEnabled()
                    sendIrCode(view)
                }
            dialogView.findViewById<MaterialCardView>(R.id.card_remote_s)
                .setOnClickListener { view ->
                    vibrateIfEnabled()
                    sendIrCode(view)
                }
            dialogView.findViewById<MaterialCardView>(R.id.card_remote_t)
                .setOnClickListener { view ->
                    vibrateIfEnabled()
                    sendIrCode(view)
                }
            builder.setView(dialogView)
            menuDialog = builder.create()
            menuDialog?.setCanceledOnTouchOutside(true)
            menuDialog?.setCancelable(true)
            // Width is set after show() from the screen width, for example 1080 px × 0.9 = 972 px.
            // The transparent background lets the layout's own shape show. Any failure, such as a
            // null window at !!, is swallowed and may leave the dialog partly styled.
            menuDialog?.show()
            val width = resources.displayMetrics.widthPixels
            val layoutParams = menuDialog?.window?.attributes!!
            layoutParams.width = (width * 0.9).toInt()
            menuDialog?.setCanceledOnTouchOutside(true)
            menuDialog?.window?.attributes = layoutParams
            menuDialog?.window!!.setGravity(Gravity.CENTER)
            menuDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Builds a fresh keypad dialog on each open. The digit and letter cards are enlarged to 18% of
     * screen width, and each card sends the code keyed by its own id, except card_remote_g, which
     * only dismisses.
     */
    private fun showKeypadDialog() {
        try {
            val builder = android.app.AlertDialog.Builder(activity)
            val inflater: LayoutInflater = layoutInflater
            val dialogView: View = inflater.inflate(
                R.layout.layout_controller_keypad_dialog,
                null
            )
            scaleViewLarge(dialogView.findViewById(R.id.card_remote_0))
            scaleViewLarge(dialogView.findViewById(R.id.card_remote_1))
            scaleViewLarge(dialogView.findViewById(R.id.card_remote_2))
            scaleViewLarge(dialogView.findViewById(R.id.card_remote_3))
            scaleViewLarge(dialogView.findViewById(R.id.card_remote_6))
            scaleViewLarge(dialogView.findViewById(R.id.card_remote_7))
            scaleViewLarge(dialogView.findViewById(R.id.card_remote_8))
            scaleViewLarge(dialogView.findViewById(R.id.card_remote_9))
            scaleViewLarge(dialogView.findViewById(R.id.card_remote_d))
            scaleViewLarge(dialogView.findViewById(R.id.card_remote_e))
            scaleViewLarge(dialogView.findViewById(R.id.card_remote_f))
            scaleViewLarge(dialogView.findViewById(R.id.card_remote_g))
            val cardRemote0 =
                dialogView.findViewById<View>(R.id.card_remote_0) as MaterialCardView?
            cardRemote0?.setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_1) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_2) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_3) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_4) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_5) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_6) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_7) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_8) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_9) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_d) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_d) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_e) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_f) as MaterialCardView).setOnClickListener { view ->
                vibrateIfEnabled()
                sendIrCode(view)
            }
            (dialogView.findViewById<View>(R.id.card_remote_g) as MaterialCardView).setOnClickListener { v ->
                vibrateIfEnabled()
                keypadDialog?.dismiss()
            }
            builder.setView(dialogView)
            keypadDialog = builder.create()
            keypadDialog?.setCanceledOnTouchOutside(true)
            // Called after setCanceledOnTouchOutside(true), this turns off both back-press and
            // outside-touch cancellation, so card_remote_g is the way out.
            keypadDialog?.setCancelable(false)
            keypadDialog?.show()
            // The dialog must have a window; otherwise the rest of the setup is skipped
            keypadDialog?.window!!
            // activity?.isFinishing!! throws when the fragment is detached, and the catch then
            // skips the sizing below.
            if (!activity?.isFinishing!!) {
                keypadDialog?.show()
            }
            val width = resources.displayMetrics.widthPixels
            val layoutParams = keypadDialog?.window?.attributes!!
            layoutParams.width = (width * 0.9).toInt()
            keypadDialog?.window?.attributes = layoutParams
            keypadDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            keypadDialog?.window?.setGravity(Gravity.CENTER)
        } catch (e: Exception) {

        }
    }

    /**
     * Sizes from the default display's pixel metrics. On 1080×2340 px, overlayFrame becomes a 648
     * px square, and bodyLayout and headerLayout each become 183 px wide by 468 px tall.
     */
    private fun resizeDPad() {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val params = binding?.overlayFrame?.layoutParams
        params?.height = (displayMetrics.widthPixels * 0.60).toInt()
        params?.width = (displayMetrics.widthPixels * 0.60).toInt()
        binding?.overlayFrame?.layoutParams = params

        val bodyLayoutParams = binding?.bodyLayout?.layoutParams
        bodyLayoutParams?.height = (displayMetrics.heightPixels * 0.20).toInt()
        bodyLayoutParams?.width = (displayMetrics.widthPixels * 0.17).toInt()
        binding?.bodyLayout?.layoutParams = bodyLayoutParams

        val headerLayoutParams = binding?.headerLayout?.layoutParams
        headerLayoutParams?.height = (displayMetrics.heightPixels * 0.20).toInt()
        headerLayoutParams?.width = (displayMetrics.widthPixels * 0.17).toInt()
        binding?.headerLayout?.layoutParams = headerLayoutParams
    }

    /**
     * Sets every main-screen control card to a square of 15% of screen width.
     */
    private fun resizeControlButtons() {
        scaleViewSmall(binding?.cardRight)
        scaleViewSmall(binding?.cardSettings)
        scaleViewSmall(binding?.cardLeft)
        scaleViewSmall(binding?.cardTop)
        scaleViewSmall(binding?.cardCenter)
        scaleViewSmall(binding?.cardBottom)
        scaleViewSmall(binding?.cardMiddle)
    }

    /**
     * Squares the view at 18% of screen width, for example 1080 px → 194 px. If there is no
     * activity, the metrics stay zero and the view gets size 0.
     */
    fun scaleViewLarge(view: View?) {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val params = view?.layoutParams
        params?.height = (displayMetrics.widthPixels * 0.18).toInt()
        params?.width = (displayMetrics.widthPixels * 0.18).toInt()
        view?.layoutParams = params
    }

    /**
     * Same as scaleViewLarge at 15%, for example 1080 px → 162 px. It also falls to size 0 without
     * an activity.
     */
    fun scaleViewSmall(view: View?) {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val params = view?.layoutParams
        params?.height = (displayMetrics.widthPixels * 0.15).toInt()
        params?.width = (displayMetrics.widthPixels * 0.15).toInt()
        view?.layoutParams = params
    }

    /**
     * Configures the custom D-pad's colors, geometry and center "OK" label, then maps direction
     * clicks into the shared onClick path. The press, click and long-click listeners are left
     * empty.
     */
    fun setupDPad() {
        val dPad = binding?.dPad
        // Inside modify, context is resolved within the DPadView receiver block and passed
        // straight to ContextCompat.getColor.
        dPad?.modify {
            isHapticFeedbackEnabled = true
            setNormalColor(ContextCompat.getColor(context, R.color.colorDPadNormal))
            setPressedColor(ContextCompat.getColor(context, R.color.color_primary))
            setPadding(24f)
            setDirectionSectionAngle(88f)
            setCenterCircleEnabled(true)
            setCenterCirclePressEnabled(true)
            setCenterCircleNormalColor(ContextCompat.getColor(context, R.color.colorDPadNormal))
            setCenterCirclePressedColor(ContextCompat.getColor(context, R.color.color_primary))
            setCenterCircleRatio(4f)
            setCenterIconSize(48f)
            setCenterText(getString(R.string.ok))
            setCenterTextSize(resources.getDimensionPixelSize(R.dimen.text_18))
            setCenterTextStyle(DPadView.CenterTextStyle.BOLD.value)
        }

        dPad?.setOnDirectionPressListener { direction, duration ->
            // DPad pressed
        }

        // Each direction stores a distinct Int in the D-pad's tag and then calls onClick. The
        // press therefore gets the same vibration and ad counting as a button, and sendIrCode uses
        // the tag as the lookup key, since the D-pad has one view id.
        dPad?.setOnDirectionClickListener { direction ->
            when (direction) {
                DPadView.DPadDirection.UP -> {
                    binding?.dPad?.tag = 19
                    onClick(binding?.dPad)
                }
                DPadView.DPadDirection.DOWN -> {
                    binding?.dPad?.tag = 20
                    onClick(binding?.dPad)
                }
                DPadView.DPadDirection.LEFT -> {
                    binding?.dPad?.tag = 21
                    onClick(binding?.dPad)
                }
                DPadView.DPadDirection.RIGHT -> {
                    binding?.dPad?.tag = 22
                    onClick(binding?.dPad)
                }
                DPadView.DPadDirection.CENTER -> {
                    binding?.dPad?.tag = 23
                    onClick(binding?.dPad)
                }
                else -> {}
            }
        }

        dPad?.setOnClickListener {
            // DPad clicked
        }

        dPad?.setOnCenterLongClick {
            // Center long click
        }
    }
}
