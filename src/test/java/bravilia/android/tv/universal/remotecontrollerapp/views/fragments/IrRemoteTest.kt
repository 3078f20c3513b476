/*
 * Builds a PHILIPS brand from the shipped encoded tables, stores it in ControllerViewModel, opens
 * the IR remote screen and presses a button, a keypad key and each D-pad direction.
 * RecordingConsumerIrManager records each transmission as a frequency and a pattern, and the test
 * formats these as "frequency,pattern" strings. These strings are compared in order with the
 * strings the table holds for the chosen model. The recorder is reset first because it is shared
 * static state.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.navigation.Navigation
import app.codec.RecordingConsumerIrManager
import app.models.TvBrand
import app.remote.DeviceTableHolder
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.DPadView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import viewmodels.ControllerViewModel

/** Each IR remote button, keypad digit and D-pad direction transmits the saved model's own shipped code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, shadows = [RecordingConsumerIrManager::class])
class IrRemoteTest {
    @After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    @Test
    fun buttonsDigitsAndDPadSendTheModelsCodes() {
        RecordingConsumerIrManager.reset()
        // The shipped PHILIPS table: RC-5 and RC-6 models; the saved one is the RC-6 model.
        val models = DeviceTableHolder.loader.getEncodedTables()
        // This is the 1-based position of the RC-6 model among the table's keys; for example index
        // 1 gives page 2. The test expects the remote to choose the model from volumeLevel.
        val page = models.keys.indexOf("Philips (RC-6 0)") + 1
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.getViewModel<ControllerViewModel>().apply {
            // The whole table is passed as the models, so the remote has to pick a single model
            // out of it.
            currentApp = TvBrand("PHILIPS", R.drawable.brand_color_1, true, false, 0, models)
            volumeLevel = page
        }
        Navigation.findNavController(activity, R.id.nav_host).navigate(R.id.closeRemoteFragment)
        // Idling runs the navigation so the remote's views exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.card_sixth)!!.performClick() // Power
        activity.findViewById<View>(R.id.card_third)!!.performClick() // Volume up
        activity.findViewById<View>(R.id.card_settings)!!.performClick() // keypad
        // The keypad opens in an AlertDialog, so its key is found through the latest dialog rather
        // than the activity.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.card_remote_4)!!.performClick()
        val pad = activity.findViewById<DPadView>(R.id.d_pad)!!
        // Giving the pad 200 by 200 bounds lets each touch point below lie 60 px from the centre
        // toward one edge.
        pad.layout(0, 0, 200, 200)
        // Up, down, left, right.
        for ((x, y) in listOf(100f to 40f, 100f to 160f, 40f to 100f, 160f to 100f)) for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val t = SystemClock.uptimeMillis()
            // Each direction is a DOWN then an UP at the same point and time.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        val codes = models["Philips (RC-6 0)"]!!
        // Buttons are keyed in the table by view id, and the D-pad entries by these four numbers
        // in the same order as the touches.
        val expected = listOf(R.id.card_sixth, R.id.card_third, R.id.card_remote_4, 19, 20, 21, 22).map { codes[it] }
        // The recorder keeps send order, so a code sent twice, missing or out of order fails the
        // test.
        assertEquals(expected, RecordingConsumerIrManager.sent.map { "${it.first}," + it.second.joinToString(",") })
        // All seven codes differ, so each press must have hit its own table entry.
        assertEquals(7, expected.toSet().size)
        assertTrue(RecordingConsumerIrManager.sent.all { it.first == 36000 })
    }
}
