package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.os.SystemClock
import android.util.SparseArray
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.navigation.Navigation
import app.codec.RecordingConsumerIrManager
import app.models.TvBrand
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.DPadView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import viewmodels.ControllerViewModel

/** Each IR remote button, keypad digit and D-pad direction transmits the saved model's own code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, shadows = [RecordingConsumerIrManager::class])
class IrRemoteTest {
    @After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    @Test
    fun buttonsDigitsAndDPadSendTheModelsCodes() {
        RecordingConsumerIrManager.reset()
        val codes = SparseArray<String>().apply {
            put(R.id.card_right, "38000,1,1")
            put(R.id.card_remote_4, "38000,4,4")
            put(KeyEvent.KEYCODE_DPAD_UP, "38000,19,19")
            put(KeyEvent.KEYCODE_DPAD_DOWN, "38000,20,20")
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.getViewModel<ControllerViewModel>().apply {
            currentApp = TvBrand("Sony", R.drawable.brand_color_1, true, false, 0, hashMapOf("M1" to codes))
            volumeLevel = 1
        }
        Navigation.findNavController(activity, R.id.nav_host).navigate(R.id.closeRemoteFragment)
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.card_right)!!.performClick()
        activity.findViewById<View>(R.id.card_settings)!!.performClick() // keypad
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.card_remote_4)!!.performClick()
        val pad = activity.findViewById<DPadView>(R.id.d_pad)!!
        pad.layout(0, 0, 200, 200)
        for (y in listOf(40f, 160f)) for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val t = SystemClock.uptimeMillis()
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        assertEquals(listOf(1, 4, 19, 20), RecordingConsumerIrManager.sent.map { it.second[0] })
    }
}
