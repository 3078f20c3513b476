package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.util.SparseArray
import android.view.View
import androidx.navigation.Navigation
import app.codec.RecordingConsumerIrManager
import app.models.TvBrand
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import viewmodels.ControllerViewModel

/**
 * The model test screen sends the picked brand's code for the tapped button. The app ships no IR
 * code data, so a brand has no models: a tap then sends nothing and the screen stays up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingConsumerIrManager::class])
class IrModelTestTest {

    @Test
    fun aTapWithoutCodesSendsNothingAndDoesNotCrash() {
        RecordingConsumerIrManager.reset()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.getViewModel<ControllerViewModel>().currentApp =
            TvBrand("Sony", R.drawable.brand_color_1, true, false, 0, HashMap<String, SparseArray<String>>())
        val nav = Navigation.findNavController(activity, R.id.nav_host)
        nav.navigate(R.id.irDetectedFragment)
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.card_primary)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(RecordingConsumerIrManager.sent.isEmpty())
        assertEquals(R.id.irDetectedFragment, nav.currentDestination?.id)
    }
}
