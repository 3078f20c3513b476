/*
 * Extension helpers that build and show the app's dialogs and bottom sheets, tint the system bars,
 * read premium flags and send analytics events through Logger. Most Activity dialog builders
 * follow one sequence: inflate a layout, create the dialog, show it only while the activity is not
 * finishing, set its window to 90% of the screen width on a transparent background, then wire
 * buttons, key, focus and text listeners. Results reach the caller through the lambdas passed in,
 * and the builders return the dialog so the caller can dismiss it later. Several dialogs report
 * views, clicks and dismissals through logScreenView and logEvent.
 */
package ads.appopen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.codec.AppPreferences
import app.ui.sheet.BaseBottomSheet
import app.ui.sheet.FaqSheet

import logging.Logger
import tabs.TextWatcherBase
import keyboard.KeyboardUtils

import devices.ConnectedDevice

import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.SplashFragment
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.runOnActivity

import kotlin.math.sqrt

/**
 * Hands openFaqSheet to runOnActivity as its block.
 */
fun Fragment.showFaqSelection() {
    runOnActivity { openFaqSheet() }
}

/**
 * Shows a FaqSheet in this fragment's child fragment manager with an empty tag. Any exception from
 * show is printed and not rethrown, so the caller gets no signal that the sheet failed to open.
 */
private fun Fragment.openFaqSheet() {
    try {
        val sheet = FaqSheet()
        sheet.show(
            childFragmentManager,
            ""
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.showWebCastInfoSheet() {
    runOnActivity { openWebCastInfoSheet() }
}

/**
 * Follows the same steps as openFaqSheet, but shows a plain BaseBottomSheet.
 */
private fun Fragment.openWebCastInfoSheet() {
    try {
        val sheet = BaseBottomSheet()
        sheet.show(
            childFragmentManager,
            ""
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Computes the diagonal from the pixel size and densityDpi. Example: 1080 x 1920 px at 480 dpi
 * gives 2.25 in by 4.0 in, and sqrt(5.0625 + 16) ≈ 4.59 in.
 */
fun Activity.getScreenSizeInInches(): Double {
    val displayMetrics = DisplayMetrics()
    // getMetrics fills the DisplayMetrics object passed in with the default display's size and
    // density.
    windowManager.defaultDisplay.getMetrics(displayMetrics)

    // The division is done as Double, so 1080 / 480 gives 2.25 and not the truncated 2 that
    // integer division would give.
    val widthInches = displayMetrics.widthPixels / displayMetrics.densityDpi.toDouble()
    val heightInches = displayMetrics.heightPixels / displayMetrics.densityDpi.toDouble()

    // Pythagoras on the two sides gives the diagonal in inches.
    val screenSizeInches = sqrt((widthInches * widthInches) + (heightInches * heightInches))
    return screenSizeInches
}

/**
 * Returns true when either the "OneTimePurchased" or the "premium_user" flag is true. The second
 * flag is read only when the first is false, and each read builds a new AppPreferences on the
 * application context.
 */
fun Context.isPremiumUser(): Boolean {
    return  if (AppPreferences(applicationContext)
            .getBoolean("OneTimePurchased")
    ) true else if (AppPreferences(applicationContext)
            .getBoolean("premium_user")
    ) true else false
}


/**
 * Sends an event named screenName whose logged value is the tag. A null tag is logged as the text
 * "null", because toString on a nullable receiver gives that string.
 */
fun logScreenView(screenName: String, tagName: String?) {
    Logger.event(screenName).log(tagName.toString())
}


/**
 * Each call sends "af_<name>_45"; for example, "Login" is sent as af_Login_45. While
 * SplashFragment.isFirstTime() is true, FO_Login_45 is sent first as well. Exceptions are printed,
 * not thrown.
 */
fun logEvent(eventName: String) {
    try {
        if (SplashFragment.isFirstTime()) {
            Logger.event("FO_${eventName}_45").log("Trigger")
        }
        Logger.event("af_${eventName}_45").log("Trigger")

    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * Disables the view at once and enables it again 1000 ms later, so a second tap within that second
 * is ignored.
 */
fun View.preventDoubleClick() {
    try {
        setEnabled(false)
        // The delayed re-enable is posted to the view's own message queue and runs on the UI
        // thread.
        postDelayed({ reenableClick(this) }, 1000)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

private fun reenableClick(view: View) {
    view.setEnabled(true)
}

/**
 * Sets both system bars to the given color and picks light or dark bar icons. The icons are chosen
 * by isDarkMode() together with whether colorId is theme_background or white.
 */
fun Activity.applyStatusBarColor(colorId: Int) {
    try {
        if (isDarkMode()) {
            // When isDarkMode() is true, theme_background or white clears only the two light flags
            // and keeps the other visibility bits, so the icons are light. Any other color sets
            // the visibility to exactly the two light flags, so the icons are dark.
            window.decorView
                .setSystemUiVisibility(
                    ((if (colorId == R.color.theme_background|| colorId==R.color.white) window.decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
                    else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR ))
                )
        } else {
            // When isDarkMode() is false the choice is reversed: theme_background or white gets
            // dark icons, and any other color gets light icons.
            window.decorView
                .setSystemUiVisibility(
                    ((if (colorId == R.color.theme_background || colorId==R.color.white) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else window.decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
                    ))
                )
        }
        // The window must draw its own system bar backgrounds, or the statusBarColor and
        // navigationBarColor set below have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, colorId)
        window.navigationBarColor = ContextCompat.getColor(this, colorId)

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Builds a small progress dialog from code: a spinner next to a "loading" text. The dialog cannot
 * be cancelled and does not take touches, so only the caller can close it, through the dialog
 * passed to callback.
 */
fun Fragment.showLoadingDialog(callback: (AlertDialog) -> Unit) {
    // Create a linear layout with horizontal orientation
    val linearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        // setPadding takes raw pixels, so these 30 px look smaller on denser screens.
        setPadding(30, 30, 30, 30)
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    // Create the progress bar
    val progressBar = ProgressBar(context).apply {
        // Indeterminate mode shows a spinner with no progress value to update.
        isIndeterminate = true
        setPadding(0, 0, 30, 0)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        // Set the tint color for the indeterminate drawable
        this@showLoadingDialog.context?.let {
            // SRC_IN replaces the spinner drawable's colors with the given color and keeps its
            // alpha shape.
            indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(
                    it,
                    R.color.account_setting_drawer_bg_color
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }

    // Create the layout parameters for the TextView
    val textParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        gravity = Gravity.CENTER
    }

    // Create the TextView
    val textView = TextView(context).apply {
        // The text comes from the fragment's resources and is not formatted.
        text = this@showLoadingDialog.getString(R.string.loadingWaiting)
        this@showLoadingDialog.context?.let {
            ContextCompat.getColor(
                it,
                R.color.loading_text
            )
        }
        layoutParams = textParams
    }

    // Add views to the LinearLayout
    linearLayout.addView(progressBar)
    linearLayout.addView(textView)

    // Create the AlertDialog
    val builder = activity?.let {
        // The fragment must be attached, or activity is null and builder!! throws a
        // NullPointerException to the caller.
        AlertDialog.Builder(it)
    }
    builder!!.setCancelable(false)
    builder.setView(linearLayout)
    val dialog = builder.create()

    // Show the dialog and perform initialization
    dialog.show()
    // callback runs after show(), so the caller receives a dialog that is already on screen and
    // can store it to dismiss later.
    callback(dialog)

    // Back key presses are not consumed
    dialog.setOnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            when (event.action) {
                KeyEvent.ACTION_UP -> {
                }
            }
        }
        false
    }

    // Set the dialog window attributes
    dialog.window?.apply {
        val lp = WindowManager.LayoutParams().apply {
            copyFrom(dialog.window?.attributes)
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        dialog.window?.attributes = lp
        // FLAG_NOT_TOUCHABLE keeps touches from reaching the dialog's window.
        setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }
}


/**
 * Shows a naming dialog with an optional prefilled title and name. Save passes the trimmed-checked
 * name with false to clickHandling, and the btn_start_search frame passes the current name with
 * true. Returns the dialog, or whatever was built before an exception, since all exceptions are
 * swallowed.
 */
fun Activity.showAddStreamingFileDialog(
    fileName: String = "",
    iptvName: String = "",
    clickHandling: (String, Boolean) -> Unit
): AlertDialog? {
    // Declared outside the try, so the return can still hand back a dialog created before a later
    // step threw.
    var alertDialog: AlertDialog? = null
    try {

        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.alert_iptv_naming, null)
        dialogBuilder.setView(dialogView)
        alertDialog = dialogBuilder.create()
        // Later set to true after show, so a tap outside does close the dialog in the end.
        alertDialog?.setCanceledOnTouchOutside(false)
        if (alertDialog != null) {
            // Showing a dialog on a finishing activity can fail with a bad window token, so show
            // is skipped then. The window is still sized either way.
            if (!isFinishing) {
                alertDialog.show()
            }
            val displayMetrics = resources.displayMetrics
            val widthPx = displayMetrics.widthPixels
            val lp = alertDialog.window!!.attributes
            // Example: a 1080 px wide screen gives a dialog 972 px wide.
            lp.width = (widthPx * 0.9).toInt()
            alertDialog.setCanceledOnTouchOutside(true)

            alertDialog.window?.attributes = lp
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertDialog.window!!.setGravity(Gravity.CENTER)
        }

        val btnAdd = dialogView.findViewById<AppCompatButton>(R.id.btn_ok)
        val btnCancel = dialogView.findViewById<AppCompatButton>(R.id.btn_cancel)
        val btnX = dialogView.findViewById<FrameLayout>(R.id.btn_start_search)
        val titleView = dialogView.findViewById<TextView>(R.id.edtTitle)
        // Empty arguments keep whatever the layout defines for the title and the field.
        if (fileName.isNotEmpty()) {
            titleView.text = fileName
        }
        val etIPTVname = dialogView.findViewById<EditText>(R.id.et_iptv_name)
        if (iptvName != "") {
            etIPTVname.setText(iptvName)
        }
        val xImg = dialogView.findViewById<ImageView>(R.id.img_clear_name)

        // Passes the name without any emptiness check, with true as the second argument.
        btnX.setOnClickListener { v: View? ->
            clickHandling(etIPTVname.text.toString(), true)
        }
        xImg.setOnClickListener { v: View? ->
            etIPTVname.setText(null)
        }
        // When the field gains focus with text in it, the clear icon appears and Save is tinted
        // yellow. Gaining focus with an empty field hides the icon, and losing focus changes
        // nothing.
        etIPTVname?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus: Boolean ->
            if (hasFocus) {
                if ((etIPTVname.text).isNotEmpty()) {
                    xImg.visibility = View.VISIBLE
                    btnAdd.backgroundTintList =
                        resources.getColorStateList(R.color.yellow_bg, theme)
                } else {
                    xImg.visibility = View.GONE
                }
            }
        }
        etIPTVname.addTextChangedListener(EmptyTextWatcher())
        // Dismisses on the back key's ACTION_UP. The listener returns false, so the event still
        // goes on to the dialog's normal back handling.
        alertDialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                when (event.action) {
                    KeyEvent.ACTION_UP -> try {
                        alertDialog?.dismiss()
                    } catch (e: Exception) {
                    }
                }
            }
            false
        }
        btnCancel?.setOnClickListener { v: View? ->
            KeyboardUtils.hideKeyboard(v!!)
            alertDialog?.dismiss()
        }
        // A name that is empty after trimming only shows a toast and leaves the dialog open.
        // Otherwise the untrimmed text goes to clickHandling, the keyboard is hidden and the
        // dialog is dismissed if the activity is not finishing.
        btnAdd?.setOnClickListener { v: View? ->
            if ((etIPTVname.text).trim()
                    .isEmpty()) {
                Toast.makeText(
                    applicationContext, getString(R.string.txt_error_input),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                clickHandling(etIPTVname.text.toString(), false)
                KeyboardUtils.hideKeyboard(v!!)
                if (!isFinishing) {
                    alertDialog?.dismiss()
                }
            }
        }
    } catch (ignored: Exception) {
    }
    return alertDialog
}


/**
 * Shows a playlist address dialog, optionally prefilled. Add passes the raw text, empty included,
 * to clickHandling. Returns null if any setup step throws.
 */
fun Activity.showAddStreamingUrlDialog(
    iptvAddress: String = "",
    clickHandling: (String) -> Unit
): AlertDialog? {
    try {
        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.alert_iptv_playlist, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.setCanceledOnTouchOutside(false)

        // As in the naming dialog, show is skipped on a finishing activity while the window is
        // still sized.
        if (!isFinishing) {
            alertDialog.show()
        }
        val displayMetrics = resources.displayMetrics
        val widthPx = displayMetrics.widthPixels
        val lp = alertDialog.window!!.attributes
        lp.width = (widthPx * 0.9).toInt()
        alertDialog.setCanceledOnTouchOutside(true)

        alertDialog.window?.attributes = lp
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window!!.setGravity(Gravity.CENTER)


        val btnAdd = dialogView.findViewById<AppCompatButton>(R.id.btn_ok)
        val btnCancel = dialogView.findViewById<AppCompatButton>(R.id.btn_cancel)
        val etIPTVname = dialogView.findViewById<EditText>(R.id.et_iptv_playlist_name)
        if (iptvAddress != "") {
            etIPTVname.setText(iptvAddress)
        }
        val xImg = dialogView.findViewById<ImageView>(R.id.img_clear_iptv_playlist)
        xImg.setOnClickListener { v: View? ->
            etIPTVname.setText(null)
        }
        // With focus and text, the clear icon shows and Add turns pink. Losing focus hides the
        // icon. Errors inside the listener are printed.
        etIPTVname?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus: Boolean ->
            try {
                if (hasFocus) {
                    if ((etIPTVname.text).isNotEmpty()) {
                        xImg.visibility = View.VISIBLE
                        btnAdd.backgroundTintList =
                            resources.getColorStateList(R.color.pink_bg, theme)
                    }
                } else {
                    xImg.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        alertDialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                when (event.action) {
                    KeyEvent.ACTION_UP -> try {
                        alertDialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            false
        }
        btnCancel?.setOnClickListener { v: View? ->
            KeyboardUtils.hideKeyboard(v!!)
            alertDialog.dismiss()
        }
        // The text is passed before the keyboard is hidden and the dialog dismissed. The order
        // matters only if clickHandling touches the dialog.
        btnAdd?.setOnClickListener { v: View? ->
            clickHandling(etIPTVname.text.toString())
            KeyboardUtils.hideKeyboard(v!!)
            if (!isFinishing) {
                alertDialog.dismiss()
            }
        }
        return alertDialog
    } catch (ignored: Exception) {
        ignored.printStackTrace()
    }
    return null
}

/**
 * Shows one of two permission layouts, chosen by check, and calls callBack(true) only when
 * btn_allow is tapped. The back key and outside taps do not close it, and no false is ever
 * delivered.
 */
fun Activity.showAllowAuthDialog(check: Int, callBack: (Boolean) -> Unit): AlertDialog? {
    var alertDialog: AlertDialog? = null
    try {
        if (alertDialog != null) {
            if (!isFinishing && alertDialog.isShowing) {
                alertDialog.dismiss()
            }
        }
        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
        val inflater: LayoutInflater
        val dialogView: View
        inflater = layoutInflater
        // check == 0 selects alert_allow_auth_layout_2; every other value, negative included,
        // selects alert_allow_auth_layout_1.
        dialogView = if (check == 0) {
            inflater.inflate(R.layout.alert_allow_auth_layout_2, null)
        } else {
            inflater.inflate(R.layout.alert_allow_auth_layout_1, null)
        }
        dialogBuilder.setView(dialogView)

        alertDialog = dialogBuilder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        // Returning true for the back key's ACTION_UP consumes it, so the dialog's default back
        // handling never runs and back does not dismiss it.
        alertDialog.setOnKeyListener { _, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP }

        if (!isFinishing) {
            if (alertDialog.isShowing) {
                alertDialog.dismiss()
            }
            alertDialog.show()
        }

        val displayMetrics = resources.displayMetrics
        val widthPx = displayMetrics.widthPixels
        var lp = alertDialog.window?.attributes
        lp!!.width = (widthPx * 0.9).toInt()
        alertDialog.window?.attributes = lp
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The flag is written each time setup gets this far, even when the activity was finishing
        // and the dialog was not shown.
        AppPreferences.getInstance(this).putBoolean2("samsungAuthDialogDisplayed", true)

        val btnOk = dialogView.findViewById<FrameLayout>(R.id.btn_allow)
        // Dismisses first, so callBack runs with the dialog already closing.
        btnOk.setOnClickListener {
            alertDialog?.dismiss()
            callBack(true)
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
    return alertDialog
}


/**
 * Shows a form for reporting a remote that could not be found, asking for a name and an IP
 * address. The Add button's color tracks which fields are filled. Submit needs both fields and
 * calls into MainActivity. Returns null if setup throws.
 */
fun Activity.showCantFindRemoteDialog(isRemoteNotFound: Boolean = false): AlertDialog? {
    try {
        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.alert_dialog_layout_remote_not_working, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        if (!isFinishing) {
            alertDialog.show()
        }
        // Logged right after show, even when show was skipped because the activity is finishing.
        logScreenView(cantFindRemoteDialog, dialogShown)
        val displayMetrics = resources.displayMetrics
        val widthPx = displayMetrics.widthPixels
        val lp = alertDialog.window?.attributes
        lp!!.width = (widthPx * 0.9).toInt()

        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.window?.attributes = lp
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window!!.setGravity(Gravity.CENTER)
        // The 500 ms delay gives the dialog time to appear before the keyboard is requested for
        // its view.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            KeyboardUtils.showKeyboard(dialogView)
        }, 500)
        val btnAdd = dialogView.findViewById<AppCompatButton>(R.id.addBtn)
        val btnCancel = dialogView.findViewById<AppCompatButton>(R.id.btn_cancel)
        val etRemoteName = dialogView.findViewById<EditText>(R.id.etRemoteName)
        val etIPAddress = dialogView.findViewById<EditText>(R.id.etIPAddress)
        val xImg = dialogView.findViewById<ImageView>(R.id.img_clear_iptv_playlist)
        val xImgIP = dialogView.findViewById<ImageView>(R.id.img_clear_name)
        val title = dialogView.findViewById<TextView>(R.id.tvTitle)

        // When false, the title from the layout is kept.
        if (isRemoteNotFound) {
            title.text = "Remote Not Found"
        }

        xImg.setOnClickListener { etRemoteName.setText(null) }
        xImgIP.setOnClickListener { etIPAddress.setText(null) }
        // On focus with a non-empty name, the clear icon shows and Add turns green if the IP is
        // also filled, otherwise pink. Losing focus hides the clear icon. Errors here are ignored.
        etRemoteName?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            try {
                if (hasFocus) {
                    if (etRemoteName.text.isNotEmpty()) {
                        xImg.visibility = View.VISIBLE
                        if (etIPAddress.text.isNotEmpty()) {
                            btnAdd.backgroundTintList = resources.getColorStateList(R.color.green_bg, theme)
                        } else {
                            btnAdd.backgroundTintList = resources.getColorStateList(R.color.pink_bg, theme)
                        }
                    }
                } else {
                    xImg.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        // Mirrors the name field's focus listener: green when both fields are filled, yellow when
        // only the IP is.
        etIPAddress?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (etIPAddress.text.isNotEmpty()) {
                    xImgIP.visibility = View.VISIBLE

                    if (etRemoteName.text.isNotEmpty()) {
                        btnAdd.backgroundTintList = resources.getColorStateList(R.color.green_bg, theme)
                    } else {
                        btnAdd.backgroundTintList = resources.getColorStateList(R.color.yellow_bg, theme)
                    }
                }
            } else {
                xImgIP.visibility = View.GONE
            }
        }

        // Traces the colors: name and IP both filled gives green with white text; name only gives
        // yellow; an empty name gives yellow and hides the clear icon while still keeping its
        // space (INVISIBLE).
        etRemoteName?.addTextChangedListener(object : TextWatcherBase() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val activity = this@showCantFindRemoteDialog
                if (!TextUtils.isEmpty(s)) {
                    xImg?.visibility = View.VISIBLE
                    if (etIPAddress.text.isNotEmpty()) {
                        btnAdd.backgroundTintList = activity.resources.getColorStateList(R.color.green_bg, activity.theme)
                        btnAdd.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    } else {
                        btnAdd.backgroundTintList = activity.resources.getColorStateList(R.color.yellow_bg, activity.theme)
                        btnAdd.setTextColor(ContextCompat.getColor(activity, R.color.md_blue_grey_500))
                    }
                } else {
                    btnAdd.backgroundTintList = activity.resources.getColorStateList(R.color.yellow_bg, activity.theme)
                    btnAdd.setTextColor(ContextCompat.getColor(activity, R.color.md_blue_grey_500))
                    xImg?.visibility = View.INVISIBLE
                }
            }
        })

        // On IP changes, both fields filled gives green with white text, IP only gives pink, and
        // an empty IP gives yellow and makes its clear icon invisible.
        etIPAddress?.addTextChangedListener(object : TextWatcherBase() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val activity = this@showCantFindRemoteDialog
                if (!TextUtils.isEmpty(s)) {
                    xImgIP?.visibility = View.VISIBLE

                    if (etRemoteName.text.isNotEmpty()) {
                        btnAdd.backgroundTintList = activity.resources.getColorStateList(R.color.green_bg, activity.theme)
                        btnAdd.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    } else {
                        btnAdd.backgroundTintList = activity.resources.getColorStateList(R.color.pink_bg, activity.theme)
                        btnAdd.setTextColor(ContextCompat.getColor(activity, R.color.md_blue_grey_500))
                    }
                } else {
                    xImgIP?.visibility = View.INVISIBLE
                    btnAdd.backgroundTintList = activity.resources.getColorStateList(R.color.yellow_bg, activity.theme)
                    btnAdd.setTextColor(ContextCompat.getColor(activity, R.color.md_blue_grey_500))
                }
            }
        })

        // Runs on every dismissal path: cancel, back, outside tap and successful submit.
        alertDialog.setOnDismissListener {
            logScreenView(cantFindRemoteDialog, dialogDismiss)
        }

        // Dismisses on the back key's ACTION_UP and returns false so the event is not consumed.
        alertDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                try {
                    alertDialog.dismiss()
                } catch (e: Exception) {
                }
            }
            false
        }

        // ads.appopen.btnCancel names the package-level value explicitly, because the local val
        // btnCancel would otherwise shadow it.
        btnCancel?.setOnClickListener { v: View? ->
            logScreenView(cantFindRemoteDialog, ads.appopen.btnCancel)
            KeyboardUtils.hideKeyboard(v!!)
            alertDialog.dismiss()
        }

        btnAdd?.setOnClickListener { v: View? ->
            logEvent("Cnt_find_submit_click")
            logScreenView(cantFindRemoteDialog, btnSubmit)
            // Both fields must be non-blank after trimming; otherwise a toast appears and the
            // dialog stays open.
            if ((etRemoteName.text).trim().isEmpty() || (etIPAddress.text).trim().isEmpty()) {
                Toast.makeText(applicationContext, getString(R.string.txt_error_require_information), Toast.LENGTH_SHORT).show()
            } else {
                // Sends the untrimmed texts and then casts the host to MainActivity. From any
                // other activity the cast throws inside the click handler, outside the surrounding
                // try, so it is not caught there.
                sendRemoteNotFoundEmail(etRemoteName.text.toString(), etIPAddress.text.toString())
                (this as MainActivity).onRemoteRequestSubmitted(true)
                KeyboardUtils.hideKeyboard(v!!)
                if (!isFinishing) {
                    alertDialog.dismiss()
                }
            }
        }

        return alertDialog
    } catch (ignored: Exception) {
        ignored.printStackTrace()
    }
    return null
}


/**
 * Asks the user to confirm removing a saved TV and calls onDeletedTV(true) on confirm. It uses the
 * platform AlertDialog, not the AppCompat one. Returns null if the window attributes are
 * unavailable, even though the dialog may already be showing.
 */
@SuppressLint("SetTextI18n")
fun Activity.showDeleteTvDialog(connectedDevices: ConnectedDevice, onDeletedTV: (Boolean) -> Unit): android.app.AlertDialog? {
    val dialogBuilder = android.app.AlertDialog.Builder(this)
    val inflater = layoutInflater
    val dialogView = inflater.inflate(R.layout.alert_dialog_layout_delete_tv, null)
    dialogBuilder.setView(dialogView)
    var alertDialog: android.app.AlertDialog? = dialogBuilder.create()
    alertDialog?.setCanceledOnTouchOutside(true)
    // After any dismissal the reference is cleared, so later button taps reach only null-safe
    // calls and do nothing.
    alertDialog?.setOnDismissListener { alertDialog = null }

    if (!isFinishing) {
        alertDialog?.show()
    }
    val displayMetrics = resources.displayMetrics
    val widthPx = displayMetrics.widthPixels
    val lp = alertDialog?.window?.attributes
    // The elvis branch runs only when the attributes are null, since the let block ends by
    // assigning, not by returning null.
    lp?.let {
        it.width = (widthPx * 0.9).toInt()
        alertDialog?.window?.attributes = it
        alertDialog?.window?.setGravity(Gravity.CENTER)
        alertDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    } ?: return null

    val btntext = dialogView.findViewById<TextView>(R.id.btntext)
    // Example: for tvName "Living Room" the text ends with "\" Living Room\" remote?", appended to
    // the localized prefix.
    btntext?.text = getString(R.string.txt_are_you_sure_space) + "\" " + connectedDevices.tvName + "\" remote?"
    val btnOk = dialogView.findViewById<AppCompatButton>(R.id.btnAdd)
    // The callback runs before dismissal, so it can still see the dialog open.
    btnOk?.setOnClickListener { v: View? ->
        onDeletedTV(true)
        alertDialog?.dismiss()
    }
    val btnCancel = dialogView.findViewById<AppCompatButton>(R.id.btcnSkip)
    btnCancel?.setOnClickListener { v: View? -> alertDialog?.dismiss() }
    return alertDialog
}

/**
 * Builds a connect prompt for the named device and calls onCallBack(true) on Connect. Unlike the
 * other builders, it sizes the window before showing, and it always returns the dialog, shown or
 * not.
 */
@SuppressLint("SetTextI18n")
fun Activity.showConnectDeviceDialog(nameOfDevice: String, tvRemote: Boolean = false, onCallBack: (Boolean) -> Unit): android.app.AlertDialog {
    val dialogBuilder = android.app.AlertDialog.Builder(this)
    val inflater = layoutInflater
    // tvRemote selects the alternate connect layout; the default false uses
    // alert_dialog_layout_tv_connect.
    val dialogLayout = if (tvRemote) {
        inflater.inflate(R.layout.alert_dialog_layout_tv_connect_2, null)
    } else
        inflater.inflate(R.layout.alert_dialog_layout_tv_connect, null)

    dialogBuilder.setView(dialogLayout)

    val alertDialog: android.app.AlertDialog = dialogBuilder.create()
    alertDialog.setCanceledOnTouchOutside(true)

    val connectTv = dialogLayout.findViewById<TextView>(R.id.btntext)
    // Joins the localized connect label, the device name, ". " and a line break before the
    // permission text.
    connectTv.text = getString(R.string.txt_connect) + " " + nameOfDevice + ". \n" + getString(R.string.txt_allow_system_control)

    val btnOk = dialogLayout.findViewById<AppCompatButton>(R.id.btnConnect)
    btnOk.setOnClickListener {
        onCallBack(true)
        alertDialog.dismiss()
    }

    val btnCancel = dialogLayout.findViewById<AppCompatButton>(R.id.btcnSkip)
    btnCancel.setOnClickListener { alertDialog.dismiss() }

    // On a finishing activity the dialog is returned fully wired but never sized or shown.
    if (isFinishing) return alertDialog

    alertDialog.window?.let { window ->
        val displayMetrics = resources.displayMetrics
        val widthPx = displayMetrics.widthPixels
        val lp = window.attributes
        lp.width = (widthPx * 0.9).toInt()
        window.attributes = lp
        window.setGravity(Gravity.CENTER)
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }
    // Shown last, so the width, gravity and background set above are applied from the first frame.
    alertDialog.show()
    return alertDialog
}
