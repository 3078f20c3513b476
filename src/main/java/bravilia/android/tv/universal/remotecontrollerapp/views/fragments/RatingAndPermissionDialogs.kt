/*
 * Shows an exit rating dialog whose star pick, after a one-second pause, sends low scores to a
 * feedback sheet and high scores to the store listing. It also shows permission dialogs that
 * either open the app's system settings page or start a runtime request through TedPermission, and
 * it shows an interstitial ad from Google or Yandex before running a continuation. State is shared
 * through top-level fields: rateDialog holds the active rating dialog, currentDialog holds the
 * latest permission dialog, and mainHandler carries the queued rating. The permission listener
 * classes read currentDialog back through getDialog() when a result arrives. The back key, "later"
 * and each new star change all clear mainHandler, so a queued rating can be cancelled until it
 * fires.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.ConsumerIrManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import app.codec.AppPreferences
import app.codec.Utils

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

import java.util.Calendar
import java.util.Date

import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.ratingbar.CustomRatingView

import ads.appopen.dialogDismiss
import ads.appopen.dialogShown
import ads.appopen.exitRatingDialogEvent
import ads.appopen.feedback
import ads.appopen.logEvent
import ads.appopen.logScreenView
import ads.appopen.openStoreRating
import ads.appopen.playstore
import ads.appopen.showFeedbackSheet

import androidx.lifecycle.Observer

import com.gun0912.tedpermission.PermissionListener

import com.gun0912.tedpermission.normal.TedPermission

import kotlin.jvm.internal.FunctionAdapter

import ui.applyInsets

/**
 * Set to true once handleStarRating has routed the user to feedback or to the store.
 */
private var ratingSubmitted: Boolean = false

/**
 * Wraps a lambda as an Observer. Equality and hash follow the wrapped function, so two adapters
 * around the same function instance compare equal and hash alike.
 */
private class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(obj: Any?) = function(obj)

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode() = getFunctionDelegate().hashCode()
}

/**
 * The rating dialog currently in play. Each showRateDialog call replaces it, and the top-level
 * dismiss helpers act on whatever it holds when they run.
 */
private var rateDialog: AlertDialog? = null

/**
 * The latest permission dialog. Each permission dialog call overwrites it, so a listener that
 * fires later may be handed a newer dialog than the one that started its request.
 */
private var currentDialog: Dialog? = null
/**
 * A single main-thread handler shared by all rating callbacks. removeCallbacksAndMessages(null)
 * clears everything posted to it, which is how a queued rating is cancelled.
 */
private val mainHandler = Handler(Looper.getMainLooper())
/**
 * Returns currentDialog as it stands at call time, not at the time a request was made.
 */
fun getDialog() = currentDialog


/**
 * Returns true only when the system IR service reports an emitter. Any exception is printed and
 * yields false, including a failed cast when the service lookup returns null.
 */
fun Activity.hasIrEmitter2(): Boolean {
    try {
        val manager = this.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager
        return if (manager.hasIrEmitter()) {
            true
        } else {
            false
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return false
}

/**
 * DAY_OF_WEEK runs 1–7 and is compared with the last stored weekday. The default of -1 never
 * matches, so the first call passes. For example, if the dialog is shown on a Tuesday, 3 is stored
 * and later calls that Tuesday return false. On Wednesday 4 differs, so the call returns true and
 * stores 4.
 */
fun Context.shouldShowRateDialog(): Boolean {
    val cal = Calendar.getInstance()
    cal.setTime(Date())
    val dayOfWeek = cal[Calendar.DAY_OF_WEEK]
    if (AppPreferences.getInstance(this).getIntOrDefault("current_date_dialog", -1) == dayOfWeek) {
        return false
    }
    // The weekday is stored only on the true path, so once "isAlreadyRated" is set the stored
    // value stops changing.
    return if (!AppPreferences.getInstance(this).getBoolean("isAlreadyRated")) {
        AppPreferences.getInstance(this).putInt2("current_date_dialog", dayOfWeek)
        true
    } else {
        false
    }
}


/**
 * Runs callback after the ad is dismissed or fails to show, or runs it at once when there is
 * nothing to show. Any exception also runs it, so the caller's flow continues.
 */
fun Fragment.showInterstitialAd(targetScreen: RemoteFeature, interstitialAd: Any?, callback: () -> Unit) {
    try {
        // A null ad means there is nothing to show, so the flow continues immediately.
        if (interstitialAd == null) {
            callback()
            return
        }
        if (interstitialAd is InterstitialAd) {
            // The content callback is set before show(), so both dismissal and failure can resume
            // the flow.
            interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback(){
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // This when has no else branch, so other RemoteFeature values close the ad
                    // without logging an event.
                    when(targetScreen) {
                        RemoteFeature.HOME_INFRARED_ITEM -> logEvent("IR_next_click_int_closed")
                        RemoteFeature.BP_FRAGMENT_CHECK_IR -> logEvent("ir_bp_int_closed")
                        RemoteFeature.BP_IR_REMOTE_CONTROLLER -> logEvent("ir_brand_bp_int_closed")
                        RemoteFeature.SEARCH_DEVICE -> logEvent("ir_brand_selection_int_closed")
                    }
                    // After dismissal, the continuation is posted to the main looper 250 ms later
                    // instead of running inline.
                    Handler(Looper.getMainLooper()).postDelayed({
                        callback()
                    }, 250)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    super.onAdFailedToShowFullScreenContent(error)
                    Handler(Looper.getMainLooper()).postDelayed({
                        callback()
                    }, 250)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    when(targetScreen) {
                        RemoteFeature.HOME_INFRARED_ITEM -> logEvent("IR_next_click_int_shown")
                        RemoteFeature.BP_FRAGMENT_CHECK_IR -> logEvent("ir_bp_int_shown")
                        RemoteFeature.BP_IR_REMOTE_CONTROLLER -> logEvent("ir_brand_bp_int_shown")
                        RemoteFeature.SEARCH_DEVICE -> logEvent("ir_brand_selection_int_shown")
                    }
                }
            })


            val activity = this.activity
            // The ad is not shown when the fragment has no activity or when
            // Utils.isAdActivityOnTop reports true. In either case the flow continues directly.
            if (activity != null && !Utils.isAdActivityOnTop(this.activity)) {
                interstitialAd.show(activity)
            } else {
                callback()
            }
        } else if (interstitialAd is com.yandex.mobile.ads.interstitial.InterstitialAd) {
            // For Yandex, dismissal runs the callback immediately and a failure runs it after 250
            // ms. Click, impression and shown events do nothing.
            interstitialAd.setAdEventListener(object : InterstitialAdEventListener {
                override fun onAdClicked() {}

                override fun onAdDismissed() {
                    callback()
                }

                override fun onAdFailedToShow(error: com.yandex.mobile.ads.common.AdError) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        callback()
                    }, 250)
                 }

                override fun onAdImpression(impressionData: ImpressionData?) {}

                override fun onAdShown() {}
            })
            // Here activity is the Fragment's activity property, which is null when the fragment
            // is detached.
            if (activity != null) {
                activity?.let { interstitialAd.show(it) }
            } else {
                callback()
            }
        }
    } catch (ex: Exception) {
        callback()
    }
}

// Extension function to show the rate dialog
fun Activity.showRateDialog(showLaterDialog: Boolean, alertDialogCallback: (d: AlertDialog?) -> Unit) {
    // showLaterDialog selects the rate_dialog_later layout and also keeps the activity open on
    // submit. alertDialogCallback receives the dialog only when it is actually shown, which
    // requires the activity not to be finishing.
    try {
        val builder = AlertDialog.Builder(this@showRateDialog, R.style.AlertDialogCustom)
        val inflater = this@showRateDialog.layoutInflater
        val dialogLayout = if (showLaterDialog) {
            inflater.inflate(R.layout.rate_dialog_later, null)
        } else {
            inflater.inflate(R.layout.rate_dialog, null)
        }

        builder.setView(dialogLayout)
        // The dialog is stored in the shared field so the top-level handlers below can dismiss it
        // without a reference being passed to them.
        rateDialog = builder.create()

        rateDialog?.setOnDismissListener { di: DialogInterface? -> onRateDialogDismissed(di) }
        // Touch-outside cancel is turned back on below once the window is sized, and that later
        // setting is the one in effect.
        rateDialog?.setCanceledOnTouchOutside(false)

        if (rateDialog != null) {
            if (!this@showRateDialog.isFinishing) {
                logScreenView(exitRatingDialogEvent, dialogShown)
                rateDialog?.show()
                alertDialogCallback(rateDialog)

            }

            // The window is set to 90% of the screen width. For example, a 1080 px wide screen
            // gives a 972 px wide dialog.
            val displayMetrics = this@showRateDialog.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels

            // Calculate dialog width using the screen width and a percentage.
            val desiredDialogWidth = (screenWidth * 0.90).toInt()


            // Set the calculated width as the layout parameter for the dialog window.
            val layoutParams = rateDialog?.window?.attributes
            layoutParams!!.width = desiredDialogWidth
            rateDialog?.setCanceledOnTouchOutside(true)
            rateDialog?.window?.attributes = layoutParams
            // Set a transparent background for the dialog window.
            val dialogWindow = rateDialog?.window!!
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogWindow.setGravity(Gravity.CENTER)
        }
        val btn_submit = dialogLayout.findViewById<TextView>(R.id.btn_submit)!!
        val txtLater = dialogLayout.findViewById<TextView>(R.id.txt_later)!!
        val ratingView = dialogLayout.findViewById<CustomRatingView>(R.id.ratingView)!!
        // Each star change goes through onStarRatingChanged, which restarts the one-second wait
        // before the rating is acted on.
        ratingView.setOnStarChangeListener { view, value ->
            onStarRatingChanged(this@showRateDialog, view, value)
        }


        // onBackKeyPressed returns true for every key, so the dialog consumes all key events, not
        // only back.
        rateDialog?.setOnKeyListener { di: DialogInterface?, keyCode: Int, event: KeyEvent? ->
                onBackKeyPressed(di, keyCode, event)}

        txtLater?.setOnClickListener {
            dismissRateDialog(it)
        }

        btn_submit?.setOnClickListener {
            // On submit, the non-later variant also finishes the activity.
            dismissAndExit(this@showRateDialog, showLaterDialog, it)

        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

// Separate function to dismiss the rate dialog
private fun dismissRateDialog(view: View) {
    // A rating still waiting to be handled is dropped, so "later" opens nothing.
    mainHandler.removeCallbacksAndMessages(null)
    // This dismissal still triggers onRateDialogDismissed, so the dismiss event is logged.
    rateDialog?.dismiss()
}

// Separate function to dismiss the dialog and exit the activity
private fun dismissAndExit(activity: Activity, showLaterDialog: Boolean, view: View) {
    // The dialog is dismissed only while the activity is alive. The activity is finished only for
    // the non-later layout.
    if (!activity.isFinishing) {
        rateDialog?.dismiss()
        if (!showLaterDialog) {
            activity.finish()


        }
    }
}

/**
 * Every dismissal path ends here, including dismissals from handleStarRating and from the back
 * key, so the dismiss event is logged once per dialog close.
 */
private fun onRateDialogDismissed(di: DialogInterface?) {
    logScreenView(exitRatingDialogEvent, dialogDismiss)
}

// Separate function to handle star rating changes
private fun onStarRatingChanged(activity: Activity, view: CustomRatingView?, value: Float) {
    // Works as a one-second debounce. For example, picking 2 stars and then 5 stars within a
    // second handles only the 5.
    try {
        val runnable = Runnable {
            handleStarRating(value, activity)
        }
        // Drop a rating still waiting to be handled so only the latest one counts
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(runnable, 1000)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

// Separate function to handle star ratings
private fun handleStarRating(value: Float, activity: Activity) {
    try {

        // Values below 0.5 are ignored, and the dialog stays open.
        if (value < 0.5f) return
        // toInt() truncates. For example, 3.5 becomes 3 and goes to feedback, while 4.0 and 4.5
        // become 4 and go to the store. A value of 0.5 becomes 0 and also goes to feedback.
        val intValue = value.toInt()
        when {
            intValue < 4 -> {
                // The feedback path runs only while the activity is alive. The store path below
                // opens the store even when the activity is finishing, skipping only the cancel.
                if (!activity.isFinishing) {
                    try {
                        rateDialog?.dismiss()

                        logScreenView(exitRatingDialogEvent, feedback)
                        // The raw float is passed on, not the truncated value.
                        activity.showFeedbackSheet(value)
                        ratingSubmitted = true

                    } catch (ex0: Exception) {
                        ex0.printStackTrace()
                    }
                }
            }

            intValue >= 4 -> {
                try {
                    rateDialog?.dismiss()
                    logScreenView(exitRatingDialogEvent, playstore)
                    if (!activity.isFinishing) {
                        // cancel() runs after dismiss() on the same dialog.
                        rateDialog?.cancel()
                    }
                    activity.openStoreRating()
                    ratingSubmitted = true
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * A back press clears any queued rating before dismissing, so closing the dialog never triggers
 * feedback or the store.
 */
private fun onBackKeyPressed(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
        try {
            mainHandler.removeCallbacksAndMessages(null)
            di?.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    return true
}

/**
 * Builds a dialog from permission_dialog and reports through permissionCallBack. The callback is
 * invoked first with (false, dialog) right after setup, and later with the result from a listener
 * class or, for the remaining consent type, with true directly.
 */
fun Activity.showPermissionDialog(
    permissiontype: ConsentType,
    state: Int,
    permissionCallBack: (Boolean, dialog: Dialog?) -> Unit
) {
    try {
        val inflater = this@showPermissionDialog.layoutInflater
        val dialogLayout = inflater.inflate(R.layout.permission_dialog, null)
        currentDialog = Dialog(this@showPermissionDialog)
        currentDialog?.setContentView(dialogLayout)
        // show() runs only when the activity is alive and the dialog is not already showing.
        if (currentDialog != null&& !this@showPermissionDialog.isFinishing && currentDialog?.isShowing == false
        ) {
            currentDialog?.dismiss()
            currentDialog?.show()
        }
        val displayMetrics = this@showPermissionDialog.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        // Calculate dialog width using the screen width and a percentage.

        val desiredDialogWidth = (screenWidth*0.88).toInt()

        // Set the calculated width as the layout parameter for the dialog window.
        val layoutParams = currentDialog?.window?.attributes
        layoutParams!!.width = desiredDialogWidth
        currentDialog?.window?.attributes = layoutParams
        // Set a transparent background for the dialog window.
        currentDialog?.window?.setGravity(Gravity.CENTER)
        currentDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The early call gives the caller the dialog handle before the user makes any choice.
        permissionCallBack(false, currentDialog)
        currentDialog?.setCanceledOnTouchOutside(true)
        val root = dialogLayout.findViewById<FrameLayout>(R.id.root)!!
        applyInsets(root)
        val btnText = dialogLayout.findViewById<TextView>(R.id.btnText)!!
        val desciptionText = dialogLayout.findViewById<TextView>(R.id.desciption_text)!!
        val subtext = dialogLayout.findViewById<TextView>(R.id.subtext)!!
        // When state is 1, the button reads as the settings label and the description keeps the
        // layout's default text.
        if (state==1){
            btnText.text=this@showPermissionDialog.getString(R.string.lbl_settings)
        }else{
            btnText.text=this@showPermissionDialog.getString(R.string.lbl_allow)
            when (permissiontype) {
                ConsentType.Storage -> {
                    desciptionText.text = this@showPermissionDialog.getString(R.string.str_txt_storage)
                }
                ConsentType.Location -> {
                    desciptionText.text = this@showPermissionDialog.getString(R.string.str_txt_location)
                }
                ConsentType.DataPackage -> {
                    desciptionText.text = this@showPermissionDialog.getString(R.string.txt_phone_text)
                    subtext.text = this@showPermissionDialog.getString(R.string.placeholder_sub_desc)
                }
            }
        }


        root.setOnClickListener {
            // The action is chosen by comparing the button label with the settings string. The
            // label set above therefore decides whether a tap opens settings or starts a request.
            if (btnText.text == this@showPermissionDialog.getString(R.string.lbl_settings)){
                try {
                    if (currentDialog != null) currentDialog?.dismiss()
                    val intent = Intent();
                    // Opens this app's details page in system settings, where permissions can be
                    // changed by hand.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    val uri = Uri.fromParts(
                        "package",
                        this@showPermissionDialog.packageName, null
                    );
                    intent.setData(uri);
                    this@showPermissionDialog.startActivity(intent);
                } catch (e: java.lang.Exception) {
                    e.printStackTrace();
                }
            }else{
                try {
                    if (currentDialog != null) currentDialog?.dismiss()
                    if (permissiontype == ConsentType.Storage) {
                        // On Android 13 and later, the three READ_MEDIA permissions are requested.
                        // On older versions, READ_EXTERNAL_STORAGE is requested instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            TedPermission.create()
                                .setPermissionListener(StorageMediaPermissionCallback(permissionCallBack))
                                .setDeniedMessage(R.string.permission_denied_message)
                                .setPermissions(
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.READ_MEDIA_AUDIO
                                ).check()
                        } else {
                            TedPermission.create()
                                .setPermissionListener(StoragePermissionCallback(permissionCallBack))
                                .setDeniedMessage(R.string.permission_denied_message)
                                .setPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ).check()
                        }

                    } else if (permissiontype == ConsentType.Location) {
                        TedPermission.create()
                            .setPermissionListener(LocationPermissionCallback(permissionCallBack))
                            .setDeniedMessage(R.string.permission_denied_message)
                            .setPermissions(
                                Manifest.permission.ACCESS_COARSE_LOCATION

                            ).check()
                    } else {
                        // Any other ConsentType makes no system request and reports a grant at
                        // once.
                        if (currentDialog != null) currentDialog?.dismiss()
                        permissionCallBack(true, currentDialog)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace();
                }
            }

        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}


/**
 * Works like showPermissionDialog, but takes a permission string and reports only a Boolean. The
 * description is picked from the three media permissions.
 */
fun Activity.showMediaPermissionDialog(
    permission: String,
    state: Int,
    permissionCallBack: (Boolean) -> Unit
) {
    try {
        val inflater = this@showMediaPermissionDialog.layoutInflater
        val dialogLayout = inflater.inflate(R.layout.permission_dialog, null)
        currentDialog = Dialog(this@showMediaPermissionDialog)
        currentDialog?.setContentView(dialogLayout)
        if (currentDialog != null) {
            if (!this@showMediaPermissionDialog.isFinishing && currentDialog?.isShowing == false
            ) {
                // The dialog may be shown here, shown again below, and then dismissed and re-shown
                // before the click listener is set.
                currentDialog?.show()

            }
            val displayMetrics = this@showMediaPermissionDialog.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels

            // Calculate dialog width using the screen width and a percentage.

            val desiredDialogWidth = (screenWidth * 0.88).toInt()

            // Set the calculated width as the layout parameter for the dialog window.
            val layoutParams = currentDialog?.window?.attributes
            layoutParams!!.width = desiredDialogWidth
            currentDialog?.window?.attributes = layoutParams
            // Set a transparent background for the dialog window.
            currentDialog?.window?.setGravity(Gravity.CENTER)
            currentDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            currentDialog?.show()
        }


        currentDialog?.setCanceledOnTouchOutside(true)
        val root = dialogLayout.findViewById<FrameLayout>(R.id.root)!!
        applyInsets(root)
        val btnText = dialogLayout.findViewById<TextView>(R.id.btnText)!!
        val desciptionText = dialogLayout.findViewById<TextView>(R.id.desciption_text)!!
        val subtext = dialogLayout.findViewById<TextView>(R.id.subtext)!!

        if (state == 1) {
            btnText.text = this@showMediaPermissionDialog.getString(R.string.lbl_settings)
        } else {
            btnText.text = this@showMediaPermissionDialog.getString(R.string.lbl_allow)
            // A permission string other than these three leaves the layout's default description.
            when (permission) {
                Manifest.permission.READ_MEDIA_IMAGES -> {
                    desciptionText.text = this@showMediaPermissionDialog.getString(R.string.str_txt_images)
                }

                Manifest.permission.READ_MEDIA_VIDEO -> {
                    desciptionText.text = this@showMediaPermissionDialog.getString(R.string.str_txt_videos)
                }

                Manifest.permission.READ_MEDIA_AUDIO -> {
                    desciptionText.text = this@showMediaPermissionDialog.getString(R.string.str_txt_audios)
                }
            }
        }


        if (currentDialog != null && !this@showMediaPermissionDialog.isFinishing){
            currentDialog?.dismiss()
            currentDialog?.show()
        }
        root.setOnClickListener {
            if (btnText.text == this@showMediaPermissionDialog.getString(R.string.lbl_settings)) {
                try {
                    if (currentDialog != null) currentDialog?.dismiss()
                    val intent = Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    val uri = Uri.fromParts(
                        "package",
                        this@showMediaPermissionDialog.packageName, null
                    );
                    intent.setData(uri);
                    this@showMediaPermissionDialog.startActivity(intent);
                } catch (e: java.lang.Exception) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (currentDialog != null) currentDialog?.dismiss()
                    // Below Android 13 no runtime request is made, and the grant is reported
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (permission == "") {
                            TedPermission.create()
                                .setPermissionListener(MediaPermissionCallback(permissionCallBack))
                                .setDeniedMessage(R.string.permission_denied_message)
                                .setPermissions(
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO
                                ).check()
                        } else {
                            // A non-empty permission string is requested on its own.
                            TedPermission.create()
                                .setPermissionListener(SinglePermissionCallback(permissionCallBack))
                                .setDeniedMessage(R.string.permission_denied_message)
                                .setPermissions(
                                    permission
                                ).check()
                        }
                    } else {
                        if (currentDialog != null) currentDialog?.dismiss()
                        permissionCallBack(true)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace();
                }
                // After a request has been launched, the dialog is dismissed again if the activity
                // is still alive.
                if (currentDialog != null && !this@showMediaPermissionDialog.isFinishing){
                    currentDialog?.dismiss()
                }
            }

        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * onPermissionGranted() reports true and onPermissionDenied() reports false; the list passed to onPermissionDenied() is not forwarded.
 */
class StorageMediaPermissionCallback(
    private val callback: (Boolean, dialog: Dialog?) -> Unit
) : PermissionListener {
    override fun onPermissionGranted() {
        callback(true, getDialog())
    }

    override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
        callback(false, getDialog())
    }

}

/**
 * Same pattern for READ_EXTERNAL_STORAGE. The dialog passed on is whatever getDialog() returns
 * when the result arrives.
 */
class StoragePermissionCallback(
    private val callback: (Boolean, dialog: Dialog?) -> Unit
) : PermissionListener {
    override fun onPermissionGranted() {
        callback(true, getDialog())
    }

    override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
        callback(false, getDialog())
    }

}

/**
 * Reports the coarse location result in the same way. The denied list is not forwarded.
 */
class LocationPermissionCallback(
    private val callback: (Boolean, dialog: Dialog?) -> Unit
) : PermissionListener {
    override fun onPermissionGranted() {
        callback(true, getDialog())
    }

    override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
        callback(false, getDialog())
    }

}


/**
 * Reports the combined images and video request as a single Boolean. It is true only when
 * TedPermission reports every requested permission granted.
 */
class MediaPermissionCallback(
    private val callback: (Boolean) -> Unit
) : PermissionListener {
    override fun onPermissionGranted() {
        callback(true)
    }

    override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
        callback(false)
    }

}


/**
 * Reports the result of a single media permission request, and drops the denied list.
 */
class SinglePermissionCallback(
    private val callback: (Boolean) -> Unit
) : PermissionListener {
    override fun onPermissionGranted() {
        callback(true)
    }

    override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
        callback(false)
    }

}
