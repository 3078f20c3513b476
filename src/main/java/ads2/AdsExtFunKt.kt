/*
 * Gates ads on a persisted premium flag, on network state and on the config, and queues ad-load
 * triggers until the ads SDK reports that it is initialized. whenMobileAdsReady either fires a
 * trigger LiveData at once or parks it in pendingAdCallbacks under the config name. A later call
 * to loadAdsInQueueAfterInit drains that map, firing only triggers that still have observers.
 * observeAsEvent builds such a lifecycle-bound trigger. The rest sizes adaptive banners, draws
 * shimmer placeholders and runs a timed fullscreen loading dialog before an interstitial.
 */
package ads2

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.MediaView
import com.google.firebase.analytics.FirebaseAnalytics
import com.hm.admanagerx.AdConfig
import kotlinx.coroutines.delay
import utils.LoadingTimer
import utils.PrefsStore
import utils.ViewIterator
import java.util.concurrent.ConcurrentHashMap

/**
 * Keyed by adConfigManager.name, so a second pending request for the same config replaces the
 * first; ConcurrentHashMap lets entries be added while the drain loop iterates without a
 * ConcurrentModificationException.
 */
private val pendingAdCallbacks = ConcurrentHashMap<String, MutableLiveData<Unit>>()

fun Context.showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    // No-op
}

/**
 * Any one condition hides the ad; for example, a non-premium user who is online still gets true
 * when isAdShow is false.
 */
fun Context.shouldHideAd(adConfig: AdConfig): Boolean {
    return this.isPremiumUser() || !this.isNetworkAvailable() || !adConfig.isAdShow
}

fun whenMobileAdsReady(
    adConfigManager: AdConfigManager,
    onAdLoadFunBlock: MutableLiveData<Unit>
) {
    // Status message is built but not output
    "checkMobileAdsInit: isAppLevelAdsInitializationSuccess:${AdManager.isAdsInitialized()}"
    // Assigning value delivers to active observers right away and, as LiveData requires, must run
    // on the main thread.
    if (AdManager.isAdsInitialized()) {
        onAdLoadFunBlock.value = Unit
    } else {
        // Not fired here; it stays parked until loadAdsInQueueAfterInit sets its value.
        pendingAdCallbacks[adConfigManager.name] = onAdLoadFunBlock
    }
}

fun removeViewOnDestroy(container: FrameLayout?, lifecycleOwner: LifecycleOwner) {
    // Empties the container once the owner is destroyed, then unregisters itself so the observer
    // is not kept by the lifecycle.
    val observer = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            container?.removeAllViews()
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }
    lifecycleOwner.lifecycle.removeObserver(observer)
    lifecycleOwner.lifecycle.addObserver(observer)

}

/**
 * An Int is read as a string resource id; any other type yields an empty string.
 */
fun Context.resolveAdId(adId: Any): String {
    return when (adId) {
        is Int -> getString(adId)
        is String -> adId
        else -> ""
    }
}

/**
 * Get the adaptive banner ad size for the given width.
 */
fun Context.getAdaptiveBannerSize(width: Int): AdSize {
    val metrics = Resources.getSystem().displayMetrics
    val density = metrics.density

    var viewWidth = width.toFloat()
    if (viewWidth == 0f) {// If the ad hasn't been laid out, default to the full screen width.
        viewWidth = metrics.run { widthPixels.toFloat() }
    }
    // For example, an unlaid-out view on a 1080 px screen at density 2.75 gives 1080 / 2.75 =
    // 392.7, truncated to 392 dp.
    val adWidth = (viewWidth / density).toInt()
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
}

/**
 * Same px-to-dp conversion as getAdaptiveBannerSize, returning the raw dp; for example, 720 px at
 * density 2.0 gives 360.
 */
fun ViewGroup.getViewWidthDp(): Int {
    val metrics = Resources.getSystem().displayMetrics
    val density = metrics.density

    var viewWidth = this.width.toFloat()
    if (viewWidth == 0f) {// If the ad hasn't been laid out, default to the full screen width.
        viewWidth = metrics.run { widthPixels.toFloat() }
    }
    return (viewWidth / density).toInt()
}

fun Context.createFullscreenDialog(layout: Int, isBGTransparent: Boolean): Dialog {
    return Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen).apply {
        // Must come before setContentView, because Android rejects window feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (isBGTransparent && window != null) {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Back press and outside touches cannot close it; the caller has to dismiss it.
        setCancelable(false)
        setContentView(layout)
    }
}

/**
 * Extension function to check for internet connectivity.
 * Requires Manifest.permission.ACCESS_NETWORK_STATE
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager

    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

    val hasTransport = capabilities.run {
        hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) ||
                hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) ||
                hasTransport(android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) ||
                hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)
    }

    // All three checks must pass; VALIDATED means the system has confirmed real internet access,
    // so a joined network without it still reports false.
    return hasTransport &&
            capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

fun Context.isPremiumUser(): Boolean {
    val prefs = PrefsStore(this)
    // Reads the same "premium_user" key that setPremiumUser writes, defaulting to false when it
    // was never set.
    return prefs.prefs.getBoolean("premium_user", false)
}

fun <T> LifecycleOwner.observeAsEvent(listener: ((T) -> Unit)): MutableLiveData<T> {
    val liveData = MutableLiveData<T>()
    // The listener fires only while the owner is at least started and is dropped on destroy; the
    // returned LiveData is what callers pass as a trigger to whenMobileAdsReady.
    liveData.observe(this) { listener(it) }
    return liveData
}

/**
 * Must run in a coroutine on the main thread, since it assigns LiveData values directly.
 */
suspend fun loadAdsInQueueAfterInit() {
    val i = pendingAdCallbacks.entries.iterator()
    while (i.hasNext()) {
        val (_, onAdLoadFunBlock) = i.next()
        // Triggers whose owner was destroyed have no observers and are skipped with no delay; each
        // fired one is followed by a 2500 ms gap that spaces the loads.
        if (onAdLoadFunBlock.hasObservers()) {
            onAdLoadFunBlock.value = Unit
            delay(2500)
        }
    }
    pendingAdCallbacks.clear() // full clear
}

/**
 * Returns Log.e's result, the number of bytes written.
 */
fun String.logError(tag: String = "AdLogs-->"): Int {
    return Log.e(tag, this)
}

fun Context.logFirebaseEvent(name: String, bundle: Bundle = Bundle()) {
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    firebaseAnalytics.logEvent(name, bundle)
}

fun Context.setPremiumUser(value: Boolean) {
    // The new value is what later isPremiumUser and shouldHideAd calls see.
    return PrefsStore(this).putBoolean("premium_user", value)
}

fun Context.showShimmerAd(adContainer: FrameLayout?, adLayout: Int) {
    if (adContainer == null) return
    adContainer.removeAllViews()

    // A null parent means the layout root's own layout params are not applied.
    val adView = LayoutInflater.from(this).inflate(adLayout, null, false)
    adView?.apply {
        // Grey out the placeholder views shown under the shimmer
        val children: Iterator<View> =
            if (this is ViewGroup) ViewIterator(this) else emptyList<View>().iterator()
        // Leaf views are greyed and image views lose their drawable; MediaView and
        // ConstraintLayout groups are greyed, and other group types keep their background.
        children.forEach { child ->
            when (child) {
                !is ViewGroup -> {
                    child.setBackgroundColor(Color.GRAY)
                    if (child is ImageView) {
                        child.setImageDrawable(null)
                    }
                }
                is MediaView -> {
                    child.setBackgroundColor(Color.GRAY)
                }
                is ConstraintLayout -> {
                    child.setBackgroundColor(Color.GRAY)
                }
            }
        }
        val shimmerContainer = ShimmerFrameLayout(this@showShimmerAd)
        shimmerContainer.addView(adView)
        val shimmer = Shimmer.ColorHighlightBuilder().setBaseColor(Color.GRAY).setHighlightColor(Color.WHITE).build()

        // Set the Shimmer for the shimmer layout.
        shimmerContainer.setShimmer(shimmer)
        shimmerContainer.startShimmer()
        shimmerContainer.showShimmer(false)

        adContainer.addView(shimmerContainer)
    }

}

/**
 * Shows the dialog only when the config enables it, the ad is loaded and the activity is alive;
 * otherwise onDone runs at once and null is returned. The returned dialog is never dismissed here.
 */
fun AdConfig.showLoadingBeforeAd(
    isAdLoaded: Boolean,
    activity: AppCompatActivity,
    layout: Int,
    onDone: () -> Unit,
    onLoadingShowHide: ((Boolean) -> Unit)?
): Dialog? {
    if (isShowLoadingBeforeAd && isAdLoaded && !activity.isFinishing && !activity.isDestroyed) {
        // dialog
        var showLoadingDialog: Dialog? = null
        showLoadingDialog = activity.createFullscreenDialog(layout, true)
        showLoadingDialog.setOnShowListener { onLoadingShowHide?.invoke(true) }
        showLoadingDialog.setOnDismissListener { onLoadingShowHide?.invoke(false) }
        showLoadingDialog.show()
        // Stays true until the timer finishes or the activity is destroyed.
        activity.setInterAdShown(true)
        // observer
        var timer: LoadingTimer? = null
        // Ties the countdown to the activity: it pauses in the background, resumes in the
        // foreground, and on destroy the flag is cleared and the timer cancelled.
        val timerLifecycleEventObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                timer?.resume()
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                timer?.pause()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                activity.setInterAdShown(false)
                timer?.cancel()
                showLoadingDialog = null
            }
        }
        activity.lifecycle.removeObserver(timerLifecycleEventObserver)

        // timer
        val timeInMillis = beforeAdLoadingTimeInMs
        // On completion it runs onDone, clears the flag and detaches the observer, so later
        // lifecycle events leave the finished timer alone.
        timer = LoadingTimer(timeInMillis, null) {
            onDone()
            activity.setInterAdShown(false)
            activity.lifecycle.removeObserver(timerLifecycleEventObserver)
        }
        timer.animator?.start()
        // Added after timer is assigned, so the callbacks never see null; adding to a resumed
        // activity replays onResume at once, calling timer.resume() right after the start.
        activity.lifecycle.addObserver(timerLifecycleEventObserver)
        return showLoadingDialog
    } else {
        onDone()
    }
    return null
}
