/*
 * Hosts the app's navigation graph and acts as the shared hub that its fragments call back into.
 * onCreate copies the billing helper's premium flag into both premium stores, then watches the
 * repository's premium LiveData. It also inflates the layout and looks up the NavController. It
 * then relays each ForegroundService state into serviceEvents and the view model's webcastSession
 * while the activity is started. The activity drives two sliding overlays (top pairing layout,
 * bottom animation layout), the pairing and progress dialogs, and volume-key forwarding. Fragments
 * hand dialogs in through setters so that onPause and onDestroy can dismiss them.
 */
package bravilia.android.tv.universal.remotecontrollerapp

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.notifications.firebase.services.MessagingService
import viewmodels.ControllerViewModel
import app.controller.HomeActivityViewModel
import ads.appopen.applyStatusBarColor
import ads.appopen.logEvent
import app.codec.AppPreferences
import ads2.isPremiumUser
import ads2.setPremiumUser
import app.binding.FragmentHostBinding
import app.codec.isPremiumUser as isPremiumSdk
import app.codec.setPremiumUser as setPremiumSdk
import billing.BillingViewModel
import net.obvara.formatLogLine
import helpers.PlaceholderHelper
import keyboard.KeyboardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.Logger as AppLog
import logging.Logger
import java.util.Locale
import bravilia.android.tv.universal.remotecontrollerapp.utils.NetworkChangeReceiver
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.ExpandableMenuAdapter
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.SplashFragment
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.ForegroundService
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.WebcastService
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.helper.IntentAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.PlaceholderTracker

class MainActivity : AppCompatActivity() {


    /**
     * Stored by setPendingDialog; onPause dismisses it but keeps the reference, and onDestroy
     * dismisses and clears it.
     */
    private var pendingDialog: AppCompatAlertDialog? = null
    /**
     * Null until onCreate inflates the layout and again after onDestroy; most reads go through
     * safe calls so that delayed posts arriving after teardown do nothing.
     */
    private var binding: FragmentHostBinding? = null
    /**
     * Assigned once in onCreate from the NavHostFragment; other classes can read it but only this
     * activity writes it.
     */
    var navController: NavController? = null
        private set

    private var mainDialog: android.app.AlertDialog? = null
    private var pairingDialog: android.app.AlertDialog? = null
    private var networkReceiver: BroadcastReceiver? = null

    private var confirmDialog: android.app.AlertDialog? = null
    private var promoDialog: android.app.AlertDialog? = null

    val homeActivityViewModel: HomeActivityViewModel by viewModel()
    val controllerViewModel: ControllerViewModel by viewModel()
    val billingManager: BillingViewModel by viewModel()

    var premium = false

    /**
     * Created with no replay and no buffer, so a state emitted while nobody collects is dropped;
     * the latest state is also kept in webcastSession for late readers.
     */
    val serviceEvents: MutableSharedFlow<WebcastService> = MutableSharedFlow()
    val serviceStates: SharedFlow<WebcastService> = serviceEvents.asSharedFlow()

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. On RESULT_OK the returned data intent is wrapped in a
     * CastIntent action and executed. Any other result code executes CastPermissionsDenied,
     * labelled with its simple class name.
     */
    val castPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == RESULT_OK) {
                AppLog.d(formatLogLine("registerForActivityResult", "Cast permission granted"))
                IntentAction.CastIntent(result.data!!).withIntent(result.data!!)
                    .execute(this@MainActivity, "CastIntent")
            } else {
                AppLog.i(formatLogLine("registerForActivityResult", "Cast permission denied"))
                IntentAction.CastPermissionsDenied.execute(
                    this@MainActivity,
                    IntentAction.CastPermissionsDenied::class.java.simpleName
                )
            }
        }
    private val className = MainActivity::class.java.simpleName

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    /**
     * Both factories build the same intent: newIntentFromNotification calls newIntent, which has
     * already put IntentFromNotification=true, and then puts the same extra again.
     */
    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java).apply {
                putExtra("IntentFromNotification", true)
            }
        }

        fun newIntentFromNotification(context: Context): Intent {
            return newIntent(context).putExtra(
                "IntentFromNotification", true
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        MessagingService.init(applicationContext)

        // The premium flag read right after startConnection is copied into both the codec store
        // and the ads2 store, so the two agree from the start of the activity.
        billingManager.billingHelper.startConnection()
        val isPremiumnUser = billingManager.billingHelper.isPremium
        setPremiumSdk(isPremiumnUser)
        setPremiumUser(isPremiumnUser)


        // The observer is bound to this activity's lifecycle and passes each new value to
        // onPremiumStatusChanged.
        val flag = homeActivityViewModel.repository.premiumStatus
        flag.observe(this) { data ->
            onPremiumStatusChanged(flag, data)

        }

        val decorView = window.decorView
        // Runs before the layout is inflated, so the inflated views resolve their strings under
        // the selected locale.
        applyAppLocale()


        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // The NavHostFragment lives in the layout set just above, so this lookup must follow
        // setContentView; the cast throws if nav_host holds any other fragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

        navController = navHostFragment.navController

        // Forwards the foreground service state while the activity is at least started
        CoroutineScope(Dispatchers.Main).launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                // repeatOnLifecycle cancels this collection when the activity stops and restarts
                // it on start; it returns once the lifecycle is DESTROYED, which ends the
                // coroutine.
                ForegroundService.serviceState.collect { temp ->
                    serviceEvents.emit(temp)
                    homeActivityViewModel.webcastSession.value = temp
                }
            }
        }


        // Built up front so that showPairingAnimation normally finds a ready dialog.
        createPairingDialog()


        // The action button and the container both close the bottom overlay.
        binding?.bottomInclude?.actionButton?.setOnClickListener {
            hideOnLayoutClick(it)
        }
        binding?.bottomInclude?.containerLayout?.setOnClickListener {
            hideOnButtonClick(it)
        }


        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        networkReceiver = NetworkChangeReceiver()
        registerNetworkReceiver()
    }

    /**
     * Treats the LiveData as a one-shot signal. On true it resets view-model state, marks both
     * premium stores, and writes false back. That write re-enters the observer with false, which
     * returns at once. Trace: true → handled → false → ignored.
     */
    private fun onPremiumStatusChanged(
        flag: MutableLiveData<Boolean>,
        data: Boolean,
    ) {

        if (!data) {
            return
        }
        homeActivityViewModel.resetState()
        setPremiumSdk(true)
        setPremiumUser(true)
        flag.value = false
    }

    /**
     * Does nothing if the dialog already exists. Otherwise it builds a full-screen, centered
     * dialog with a transparent background from layout_pairing_animation. An exception leaves
     * pairingDialog null, and the next showPairingAnimation call tries again.
     */
    private fun createPairingDialog() {
        try {
            if (pairingDialog != null) return

            val builder = android.app.AlertDialog.Builder(this@MainActivity)
            val view = layoutInflater.inflate(R.layout.layout_pairing_animation, null)
            builder.setView(view)
            pairingDialog = builder.create()


            pairingDialog?.setCanceledOnTouchOutside(true)
            pairingDialog?.setCancelable(false)
            pairingDialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            pairingDialog?.window?.setGravity(Gravity.CENTER)
            pairingDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        } catch (e: Exception) {
        }
    }

    /**
     * Back first closes the top overlay, then the bottom one, and only then falls through to
     * default navigation. If both overlays are visible, one press closes only the top.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (binding?.toolbarInclude?.root?.visibility == View.VISIBLE) {
            toggleTopLayout(false)
            return
        }
        if (binding?.bottomInclude?.root?.visibility == View.VISIBLE) {
            toggleBottomLayout(false)
            return
        }
        super.onBackPressed()
    }

    /**
     * Every step sits in one try, so a failing step skips the later ones, but super.onDestroy
     * still runs.
     */
    override fun onDestroy() {
        try {
            binding?.let { b ->
                navController?.let { nav ->
                    nav.addOnDestinationChangedListener { controller, destination, arguments ->
                        logAppKillEvent(
                            controller, destination, arguments
                        )
                    }
                }
                b.contentFrame.removeAllViews()
            }
            binding = null

            val flag = homeActivityViewModel.repository

            flag.premiumStatus.removeObservers(this)

            // View-model state is reset only on a real finish; a configuration change such as
            // rotation keeps it for the recreated activity.
            if (!isChangingConfigurations) {
                homeActivityViewModel.resetState()
            }
            unregisterNetworkReceiver()
            networkReceiver = null
            pairingDialog?.dismiss()
            mainDialog?.dismiss()
            mainDialog = null
            confirmDialog?.dismiss()
            confirmDialog = null
            promoDialog?.dismiss()
            promoDialog = null
            pendingDialog?.dismiss()
            pendingDialog = null
            // Ends the billing client's connection, matching startConnection in onCreate.
            billingManager.billingClient?.endConnection()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }


    /**
     * Maps a destination to an analytics event. The language screen logs Lang_app_kill. The splash
     * screen logs only while SplashFragment reports first time: int_app_kill if the repository's
     * isFirstTime is set, otherwise Splash_app_kill. Other destinations log nothing.
     */
    private fun logAppKillEvent(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        when (destination.id) {
            R.id.fragment_language -> logEvent("Lang_app_kill")
            R.id.splash_fragment -> {
                if (SplashFragment.isFirstTime()) {
                    if (homeActivityViewModel.repository.isFirstTime) logEvent(
                        "int_app_kill"
                    ) else logEvent("Splash_app_kill")
                }
            }
        }
    }

    /**
     * Both volume keys return true for every action, so the system never changes the volume
     * itself. Only ACTION_DOWN writes the key code into volumeState for the remote screens to act
     * on.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    controllerViewModel.volumeState.value = KeyEvent.KEYCODE_VOLUME_UP
                }
                return true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    controllerViewModel.volumeState.value = KeyEvent.KEYCODE_VOLUME_DOWN

                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Reads selectedLanguage and falls back to "en" when it is empty. The code is lowercased and
     * applied to this activity's resources in place; errors inside the try are only logged. A null
     * preferences instance makes the !! throw before the try.
     */
    @SuppressLint("DefaultLocale", "ObsoleteSdkInt")
    fun applyAppLocale() {
        var languageCode = AppPreferences.getInstance(this@MainActivity)?.getString("selectedLanguage")!!
        if (languageCode == "" || languageCode.isEmpty()) languageCode = "en"
        Logger.d("setAppLocale $languageCode")
        try {
            val resources = resources
            val dm = resources.displayMetrics
            val config = resources.configuration
            val locale = Locale(languageCode.lowercase(Locale.getDefault()))
            config.setLocale(locale)
            resources.updateConfiguration(config, dm)
        } catch (ex: Exception) {
            Logger.d("ExLanguageSet $ex")
        }
    }

    /**
     * castPaused is set before navigating, so the cast flow is already paused when the language
     * screen opens.
     */
    fun openLanguageScreen() {
        homeActivityViewModel.castPaused = true
        navController?.navigate(R.id.fragment_language)
    }

    /**
     * Clears the menu category to None before opening the remote screen.
     */
    fun resetRemoteMode() {
        homeActivityViewModel.sortMode = ExpandableMenuAdapter.MenuCategory.None
        navController?.navigate(R.id.fragment_remote)


    }

    /**
     * Hides the keyboard and closes dialogs whenever the activity leaves the foreground. If
     * binding is null, the !! throws inside the try and the dialog dismissals are skipped.
     */
    override fun onPause() {
        super.onPause()
        try {

            KeyboardUtils.hide(binding?.root!!)
            dismissDialog()
            pendingDialog?.dismiss()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * unregisterReceiver throws if the receiver was never registered; the exception is caught and
     * printed.
     */
    private fun unregisterNetworkReceiver() {
        try {
            unregisterReceiver(networkReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Listens for connectivity broadcasts. From API 33 (TIRAMISU) the overload taking an export
     * flag is used with RECEIVER_EXPORTED; older versions use the two-argument call.
     */
    private fun registerNetworkReceiver() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(networkReceiver, filter)
        }
    }


    /**
     * Unlike pendingDialog, the main dialog reference is cleared after dismissal.
     */
    private fun dismissDialog() {
        mainDialog?.dismiss()
        mainDialog = null
    }

    /**
     * The setters below only store references so that onPause or onDestroy can dismiss those
     * dialogs.
     */
    fun setPendingDialog(pendingDialog: AppCompatAlertDialog?) {
        this.pendingDialog = pendingDialog
    }

    fun setConfirmDialog(confirmDialog: android.app.AlertDialog?) {
        this.confirmDialog = confirmDialog
    }

    fun setPromoDialog(promoDialog: android.app.AlertDialog?) {
        this.promoDialog = promoDialog
    }

    /** The can't-find-remote dialog sent its request mail; thank the user. */
    fun onRemoteRequestSubmitted(submitted: Boolean) {
        // Shows the thank-you toast only when submitted is true.
        if (submitted) android.widget.Toast.makeText(this, R.string.thank_you, android.widget.Toast.LENGTH_SHORT).show()
    }

    val placeholderHelper: PlaceholderHelper?
        get() = null

    val placeholderTracker: PlaceholderTracker?
        get() = null

    /**
     * Main-thread handler that schedules the pairing dialog's automatic dismissal.
     */
    private var handler = Handler(Looper.getMainLooper())

    /** The activity's view model, as the ad managers and ad helpers ask for it. */
    fun getViewModel() = homeActivityViewModel
    /**
     * The same view model is exposed under several names.
     */
    fun getMainViewModel() = homeActivityViewModel
    fun getAppViewModel() = homeActivityViewModel
    fun getHomeViewModel() = homeActivityViewModel

    /**
     * Returns early if the dialog is already showing, so no new timeout is scheduled. With
     * temp=true the dialog is closed after 10000 ms, that is 10 s. The dismiss before show resets
     * a dialog left half-open.
     */
    fun showPairingAnimation(
        show: Boolean,
        temp: Boolean = true,
        dismissCallback: () -> Unit,
    ) {
        if (show) {
            if (pairingDialog == null) createPairingDialog()
            if (pairingDialog?.isShowing == true) {
                return
            }
            if (temp) {
                val r = Runnable { dismissPairingDialog(dismissCallback) }
                handler.removeCallbacks(r)
                handler.postDelayed(r, 10000L)
            }
            pairingDialog?.dismiss()
            pairingDialog?.show()
        } else {
           pairingDialog?.dismiss()
        }
    }

    /**
     * The callback runs only if the dialog is still showing when the timeout fires. Trace: shown
     * at 0 s, hidden by showPairingAnimation(false) at 4 s; at 10 s it is not showing, so the
     * callback is skipped.
     */
    private fun dismissPairingDialog(dismissCallback: () -> Unit) {
        try {
            if (pairingDialog?.isShowing == true) {
                dismissCallback.invoke()
            }
            pairingDialog?.dismiss()
        }catch (e: Exception){  e.printStackTrace()}
    }

    private fun hidePairingOnViewClick(it: View?) {
        toggleTopLayout(false)
    }
    private fun hidePairingOnLayoutClick(it: View?) {
        toggleTopLayout(false)
    }

    /**
     * Each call re-attaches click listeners that close the overlay. Showing slides the layout in
     * over 250 ms; after the same 250 ms it darkens the status bar and background. Hiding first
     * restores the primary status-bar color and a transparent background, then slides the layout
     * out. The restore happens even while finishing, but the animation does not.
     */
    fun toggleTopLayout(show: Boolean) {
        val layout = binding?.toolbarInclude?.root
        layout?.setOnClickListener{ hidePairingOnLayoutClick(it) }
        binding?.toolbarInclude?.frameLayout?.setOnClickListener { iv->hidePairingOnViewClick(iv)  }
        if (show) {
            if (this.isFinishing) return
            val transition = Slide(Gravity.BOTTOM)
            transition.addTarget(layout)
            transition.setDuration(250) // Adjust the duration if needed
            TransitionManager.beginDelayedTransition(layout, transition)
            if (layout != null && layout.visibility == View.GONE) layout.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({
                layout.applyPairingBackground()
            }, 250)

        } else {
            this.applyStatusBarColor(R.color.primary)
            layout?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
            if (this.isFinishing) return
            val transition = Slide(Gravity.BOTTOM)
            transition.addTarget(layout)
            transition.setDuration(250) // Adjust the duration if needed
            TransitionManager.beginDelayedTransition(layout, transition)

            if (layout != null && layout.visibility == View.VISIBLE) layout.visibility = View.GONE
        }
    }

    /**
     * Extension on a nullable layout: it darkens the status bar and overlays a 50% dark
     * background, ignoring any exception.
     */
    private fun ConstraintLayout?.applyPairingBackground() {

        try {
            applyStatusBarColor(R.color.alpha_48p_black)
            this?.setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.overlay_dark_50p))

        } catch (_: Exception) {
        }
    }

    private fun hideOnButtonClick(v: View?) {
        toggleBottomLayout(false)
    }

    private fun hideOnLayoutClick(v: View?) {
        toggleBottomLayout(false)
    }

     /**
      * Works like toggleTopLayout, but the transition's scene root is contentFrame. After the 250
      * ms slide-in it starts the Lottie animation instead of only darkening the background.
      */
     fun toggleBottomLayout(show: Boolean) {
        if (show) {
            if (this.isFinishing) return
            val transition = Slide(Gravity.BOTTOM)
            val layout = binding?.bottomInclude?.root
            transition.addTarget(layout)
            transition.setDuration(250) // Adjust the duration if needed
            TransitionManager.beginDelayedTransition(binding?.contentFrame, transition)
            if(binding?.bottomInclude?.root?.visibility == View.GONE)  binding?.bottomInclude?.root?.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({
                playLottieAnimation()
            }, 250)

        } else {
            val window: Window? = window
            window?.statusBarColor = ContextCompat.getColor(this, R.color.primary)
            binding?.bottomInclude?.root?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
            if (this.isFinishing) return
            val transition = Slide(Gravity.BOTTOM)
            val layout = binding?.bottomInclude?.root
            transition.addTarget(layout)
            transition.setDuration(250) // Adjust the duration if needed
            TransitionManager.beginDelayedTransition(binding?.contentFrame, transition)

            if(binding?.bottomInclude?.root?.visibility == View.VISIBLE)  binding?.bottomInclude?.root?.visibility = View.GONE
        }
    }


    /**
     * Darkens the status bar and overlay, then plays the animation. When the animation ends,
     * progress is set to 0.7f so the view rests at 70% of its timeline.
     */
    private fun playLottieAnimation() {
        window?.let {
            it.statusBarColor = ContextCompat.getColor(this, R.color.overlay_dark_50p)
        }
        binding?.bottomInclude?.root?.setBackgroundColor(ContextCompat.getColor(this, R.color.overlay_dark_50p))
        binding?.bottomInclude?.animationView?.addAnimatorListener(object :
            android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {
            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                binding?.bottomInclude?.animationView?.progress = 0.7f

            }

            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })
        binding?.bottomInclude?.animationView?.playAnimation()
    }

    // homeui: called by HomeFragmentNew (skips ads while the pairing overlay shows)
    fun getBinding() = binding

    // remote: called by AndroidTVControllerFragment (the allow-authorization dialog it shows)
    private var authDialog: android.app.Dialog? = null
    /**
     * Stores the authorization dialog that AndroidTVControllerFragment shows.
     */
    fun setAuthDialog(dialog: android.app.Dialog?) { authDialog = dialog }
    // ir: called by BrandListFragment (the Wi-Fi brand list's one interstitial, "can't find my remote" mail)
    private var interstitialOnceShown = false
    /**
     * Picks the brand-selection or saved-remote ad key. The ad shows at most once per activity
     * instance; the flag is an instance field, so a recreated activity may show it again. When it
     * was already shown or the ad is not ready, onDone runs immediately.
     */
    fun showInterstitialOnce(brandSelection: Boolean, onDone: () -> Unit) {
        val ad = if (brandSelection) ads2.AdConfigManager.BRAND_SELECTION_INTER_AD else ads2.AdConfigManager.SAVED_REMOTE_INTER_AD
        if (interstitialOnceShown || !ads2.AdManager.isInterstitialReady(ad)) { onDone(); return }
        interstitialOnceShown = true
        ads2.AdManager.showInterstitialAd(this, ad, onAdClose = { onDone() }, funBlock = { onDone() })
    }
    /**
     * A mailto: URI with ACTION_SENDTO limits the chooser to mail apps. The recipient comes from
     * the app_email string and the subject is fixed.
     */
    fun createSupportIntent(): Intent = Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.app_email)))
        .putExtra(Intent.EXTRA_SUBJECT, "RemoteControllerApp: can't find my remote")
    fun startSupportIntent(intent: Intent) {
        // Without a mail app the ActivityNotFoundException is swallowed and nothing happens.
        try { startActivity(intent) } catch (e: android.content.ActivityNotFoundException) { }
    }
    // wifi: called by SearchDeviceFragment (progress while a TV connects, dialogs, back to home)
    private var progressDialog: android.app.Dialog? = null
    private var activeDialog: android.app.Dialog? = null
    /** Shows or hides the connecting progress; [onHidden] runs when the shown progress goes away. */
    fun showProgress(show: Boolean, onHidden: () -> Unit) {
        // Hiding dismisses and clears the dialog; the dismissal fires the onHidden captured by the
        // earlier show call, not the one passed here.
        if (!show) { progressDialog?.dismiss(); progressDialog = null; return }
        // A second show while one is visible is ignored, so the first caller's onHidden stays
        // attached.
        if (isFinishing || progressDialog?.isShowing == true) return
        // A non-cancelable dialog holding only a spinner, so the user cannot close it while a TV
        // connects.
        progressDialog = androidx.appcompat.app.AlertDialog.Builder(this).setView(android.widget.ProgressBar(this)).setCancelable(false).create().apply {
            setOnDismissListener { onHidden() }
            show()
        }
    }
    fun updateProgress(show: Boolean, onHidden: () -> Unit) = showProgress(show, onHidden)
    /**
     * The empty lambda is never used, because hiding only triggers the listener set when the
     * dialog was shown.
     */
    fun hideProgress() = showProgress(false) {}
    /**
     * Skips showing while the activity is finishing, when a dialog could no longer attach to its
     * window.
     */
    fun showDialog(dialog: android.app.Dialog?) { if (!isFinishing) dialog?.show() }
    fun setActiveDialog(dialog: android.app.Dialog?) { activeDialog = dialog }
    /**
     * Pops back to homeFragment and keeps it on top; if homeFragment is not in the back stack,
     * nothing is popped.
     */
    fun showHomeFragment() { navController?.popBackStack(R.id.homeFragment, false) }
    // media: called by LocaleTabItem (the tab strips are rebuilt only inside MainActivity): the home pager's tab
    fun interface TabSelection { fun currentSelection(): Int }
    /**
     * The lambda runs on each currentSelection call, so it reads the live pager position. It
     * returns 0 when the primary navigation fragment is not HomeFragmentNew or its binding is
     * gone.
     */
    fun tabSelection() = TabSelection {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host)
        (host?.childFragmentManager?.primaryNavigationFragment as? bravilia.android.tv.universal.remotecontrollerapp.views.fragments.HomeFragmentNew)?.binding?.viewPager?.currentItem ?: 0
    }
    // cast: called by WebCastFragment (a screen-capture prompt is open; set before launching it, cleared when the service stops waiting)
    var castPermissionsPending: Boolean = false
    /**
     * Only logs that the screen-capture permission is being requested; the launch itself goes
     * through castPermissionLauncher.
     */
    fun onCastPermissionRequest() = AppLog.d(formatLogLine("onCastPermissionRequest", "Asking for the screen-capture permission"))
}
