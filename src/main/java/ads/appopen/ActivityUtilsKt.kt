/*
 * Gathers Activity, Context and Fragment helpers: copying a content URI into private storage,
 * checking running services, opening feedback, rating and email screens, navigating, fading views
 * and requesting media permissions. The URI copy takes its file name from getDisplayName, checks
 * that the name stays inside filesDir, and then streams the bytes through copyStreamToFile.
 * Permission requests branch on API level: from API 33 requestMediaPermission goes through
 * requestMediaPermissionForType and requestPermission, and before that through
 * requestStoragePermission, with the outcome passed to a callback. The helpers that open sheets,
 * dialogs, the store, email or navigation catch their own exceptions.
 */
package ads.appopen

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.MemoryInfo
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.codec.AppPreferences
import app.codec.MediaType
import app.codec.Utils
import app.ui.sheet.FeedbackFormSheet
import permission.PermissionUtil
import numbers.MathUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.ConsentType
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.showMediaPermissionDialog
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.showPermissionDialog
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.SurveyDialogFragment

/**
 * Copies the content behind uri into filesDir under the provider's display name and returns that
 * file. File(...).name keeps only the last path segment, so "a/b.jpg" becomes "b.jpg".
 */
fun copyUriToFile(context: Context, uri: Uri): File {
    val fileName = File(getDisplayName(context, uri)).name
    val internalFile = File(context.filesDir.path + File.separatorChar + fileName)
    // A name such as ".." resolves outside filesDir, so its canonical parent differs and the call
    // throws before anything is written; this exception is not caught here and reaches the caller.
    if (internalFile.canonicalFile.parentFile != context.filesDir.canonicalFile) {
        throw IllegalArgumentException("Invalid file name: $fileName")
    }
    try {
        // use closes the input stream after the copy, while copyStreamToFile closes only the
        // output. A null stream fails the !! and lands in the catch below.
        context.contentResolver.openInputStream(uri).use { inputStream ->
            copyStreamToFile(inputStream!!, internalFile)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return internalFile
}
fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    try {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE asks for every running service, and a match is made on the fully qualified
        // class name. Any exception during the lookup yields false.
        for (service in activityManager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
    } catch (e : Exception){}
    return false
}

fun Activity.showFeedbackSheet(ratingValue: Float) {
    try {
        val feedbackDialog = FeedbackFormSheet()
        feedbackDialog.show((this as MainActivity).supportFragmentManager, "BottomSheetFeedbackForm")
    }catch (e : Exception){
    }
}
fun Activity.openStoreRating() {
    try{
        val prefs = AppPreferences.getInstance(applicationContext)
        // The flag is written before the store intent starts, so it stays set even if starting the
        // activity throws.
        prefs.putBoolean2("isAlreadyRated", true)
        // The store listing URL is built from this package name, and finish then closes the
        // current activity once the store screen is launched.
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        startActivity(goToMarket)
        finish()
    }
    catch (e:Exception){
        e.printStackTrace()
    }
}

fun Context.isDarkMode(): Boolean {
    // uiMode packs the type and night bits together, and masking keeps only the night bits, so
    // NIGHT_YES combined with any type bits still compares equal to NIGHT_YES.
    val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES
}
 /**
  * Reads in 4096-byte chunks until read returns 0 or -1, writing exactly bytesRead bytes each time
  * so a short final chunk is not padded. Errors are printed rather than thrown to the caller.
  */
 fun copyStreamToFile(ins: InputStream, destination: File?) {
    try {
        FileOutputStream(destination).use { out ->
            val buffer = ByteArray(4096)
            var bytesRead: Int
            while (ins.read(buffer).also { bytesRead = it } > 0) {
                out.write(buffer, 0, bytesRead)
            }
            out.flush()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * Reads the DISPLAY_NAME column of the first row of the provider's query result. A null cursor or
 * null name throws through the !!, and the finally block closes any cursor that was returned.
 */
private fun getDisplayName(context: Context, uri: Uri): String {
    val cursor = context.contentResolver.query(uri, null, null, null, null)
    try {
        val nameIndex = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        val name = cursor.getString(nameIndex)
        return name!!
    } finally {
        cursor?.close()
    }
}
/**
 * First tries an ACTION_SEND intent pinned to one mail app package. If starting it throws, the
 * catch retries with an ACTION_SENDTO mailto: intent that any mail app can take, and a second
 * failure is ignored.
 */
fun Activity.sendRemoteNotFoundEmail(tvBrandName : String,modelName : String) {

    try{
    val intent = Intent(Intent.ACTION_SEND)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.type = "plain/text"
    intent.setPackage("com.google.android.gm")
    val email = getString(R.string.app_email)
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(email))
        // buildDeviceInfo(0F) selects the rating-free, single-line form for the subject.
        val subject = "RemoteControllerApp ${buildDeviceInfo(0F)}"
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(
        Intent.EXTRA_TEXT,
        "Can't Find Remote For " + "\n\nTV Name : ${tvBrandName}\n" + "Model Name : ${modelName}"
    )
    startActivity(intent)

    }
    catch (e:Exception){
        try {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.setData(Uri.parse("mailto:")) // only email apps should handle this
            val email = getString(R.string.app_email)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(email))
            val subject = "RemoteControllerApp ${buildDeviceInfo(0F)}"
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Can't Find Remote For " + "\n\nTV Name : ${tvBrandName}\n" + "Model Name : ${modelName}"
            )
            startActivity(intent)
        }
        catch (e:Exception){}
    }

}
/**
 * A rating of 0F selects one line with manufacturer, model and available/total RAM. Any other
 * rating adds a first line with the rating formatted by MathUtils. RAM figures come from
 * ActivityManager.MemoryInfo.
 */
fun Activity.buildDeviceInfo(ratingValue: Float): String {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val info = MemoryInfo()
    activityManager.getMemoryInfo(info)
    val totalRAM = info.totalMem
    val availableRAM = info.availMem

    val model = Build.MODEL
    val manufacturer = Build.MANUFACTURER

    return if (ratingValue == 0F){
        "Star : ${manufacturer} ${model} (VC-45) ${formatRamSize(availableRAM)}/${formatRamSize(totalRAM)}"
    }else{
        "Star : " + MathUtils.formatRating(ratingValue) + "\n${manufacturer} ${model} (V45) ${formatRamSize(availableRAM)}/${formatRamSize(totalRAM)}"
    }
}
fun Activity.formatRamSize(ramSize: Long): String {
    val size = Utils.formatFileSize(ramSize)
    return size
}
fun Activity.checkForUpdate(forceUpdate : Boolean) {

}
/**
 * Skips navigation when the current destination already has fragmentID, so repeated taps do not
 * push the same screen again. A receiver that is not MainActivity fails the cast, and the
 * exception is swallowed.
 */
fun Activity.navigateToFragment(fragmentID: Int) {
    try {
        val navController = (this as MainActivity).navController

        if (navController != null && navController.currentDestination != null) {
            if (navController.currentDestination!!.id == fragmentID) {
                return // Don't navigate to the same destination
            }
        }

        val navigation = (this as MainActivity).navController
        if (navigation != null) {
            navigation.navigate(fragmentID)
        }
    } catch (e: Exception) {
    }
}
fun Fragment.showFeedbackDialog() {
    try {
        val surveyDialogFragment = SurveyDialogFragment()
        surveyDialogFragment.show(
            childFragmentManager,
            "FeedbackFragment"
        )
    }catch (e :Exception){
    }
}

/**
 * Fades over 500 ms with a decelerating interpolator.
 */
fun animateViewVisibility(viewToAnimate: View, show: Boolean) {
    val duration = 500L

    // On hide, the end action sets GONE only if the view is still VISIBLE, so a view set to
    // INVISIBLE in the meantime keeps that state.
    if (show) {
        // Animate gradually appearing. A hide still running or pending is cancelled, so its end
        // action cannot hide the view again.
        viewToAnimate.animate().cancel()
        // Only a view that is not visible restarts from alpha 0. An already visible view fades up
        // from its current alpha, for example 0.4 left by a cancelled hide.
        if (viewToAnimate.visibility != View.VISIBLE) {
            viewToAnimate.alpha = 0f
        }
        viewToAnimate.visibility = View.VISIBLE
        viewToAnimate.animate()
            .alpha(1f)
            .setDuration(duration)
            .setInterpolator(DecelerateInterpolator())
    } else {
        // Animate gradually disappearing
        viewToAnimate.animate()
            .alpha(0f)
            .setDuration(duration)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { if (viewToAnimate.visibility == View.VISIBLE) viewToAnimate.visibility = View.GONE }
    }
}

fun Activity.requestMediaPermission(mediaTypeToCast : MediaType = MediaType.IMAGE,callBack: (granted: Boolean) -> Unit) {
    // From TIRAMISU (API 33) media access uses per-type permissions, so older devices take the
    // READ_EXTERNAL_STORAGE path instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requestMediaPermissionForType(mediaTypeToCast) { isAccepted -> callBack(isAccepted) }
    } else {
        requestStoragePermission { isAccepted -> callBack(isAccepted) }
    }
}

fun Activity.requestMediaPermissionForType(mediaTypeToCast : MediaType,callBack: (granted: Boolean) -> Unit){
    // IMAGE and VIDEO count as granted only when both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are
    // held, and AUDIO needs READ_MEDIA_AUDIO. The early returns stop a grant from also triggering
    // a request.
    if (mediaTypeToCast == MediaType.IMAGE || mediaTypeToCast == MediaType.VIDEO) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            callBack(true)
            return
        }
    } else if (mediaTypeToCast == MediaType.AUDIO) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            callBack(true)
            return
        }
    }

    // Any type other than IMAGE or VIDEO, not only AUDIO, reaches the audio request here. Passing
    // no permission selects the images-and-video pair in requestPermission.
    if (mediaTypeToCast == MediaType.IMAGE || mediaTypeToCast == MediaType.VIDEO) {
        requestPermission { isAccepted ->
            callBack(isAccepted)
        }
    } else {
        requestPermission(Manifest.permission.READ_MEDIA_AUDIO) { isAccepted ->
            callBack(isAccepted)
        }
    }
}
fun Activity.requestStoragePermission(callBack: (granted: Boolean) -> Unit) {
    if (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        callBack(true)
    } else {
        // showPermissionDialog receives 0 when the system says to show a rationale and 1
        // otherwise. The callback forwards only isAccepted and ignores the dialog argument.
        if (PermissionUtil.shouldShowRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            showPermissionDialog(ConsentType.Storage, 0)
            { isAccepted, dialog ->
                callBack(isAccepted)
            }
        } else {
            showPermissionDialog(ConsentType.Storage, 1)
            { isAccepted, dialog ->
                callBack(isAccepted)
            }
        }
    }
}
/**
 * An empty permission means the images-and-video pair, which is checked together for rationale,
 * while any other string is checked alone. In both cases the dialog gets the same permission
 * string, with 0 for rationale and 1 otherwise.
 */
fun Activity.requestPermission(
    permission: String = "",
    callBack: (granted: Boolean) -> Unit
) {
    if (permission == "") {
        if (PermissionUtil.shouldShowRationale(
                this,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        ) {
            showMediaPermissionDialog(permission, 0)
            { isAccepted ->
                callBack(isAccepted)
            }
        } else {
            showMediaPermissionDialog(permission, 1)
            { isAccepted ->
                callBack(isAccepted)
            }
        }
    } else {
        if (PermissionUtil.shouldShowRationale(this, permission)
        ) {
            showMediaPermissionDialog(permission, 0)
            { isAccepted ->
                callBack(isAccepted)
            }
        } else {
            showMediaPermissionDialog(permission, 1)
            { isAccepted ->
                callBack(isAccepted)
            }
        }
    }
}
