package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.util.SparseArray
import android.view.View
import androidx.navigation.Navigation
import app.codec.RecordingConsumerIrManager
import app.models.TvBrand
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import viewmodels.ControllerViewModel

/**
 * The model test pages through the picked brand's models: page 1 sends the first model's code for
 * the tapped button, page 2 the second's; "Yes" keeps that model ("brand-page") and opens the IR remote.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, shadows = [RecordingConsumerIrManager::class])
class IrModelTestTest {
    @After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    private fun model(freq: Int) = SparseArray<String>().apply { put(R.id.card_primary, "$freq,500,500") }

    @Test
    fun eachPageSendsItsModelsCodeAndYesOpensTheRemote() {
        RecordingConsumerIrManager.reset()
        val models = hashMapOf("A" to model(38000), "B" to model(36000))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = activity.getViewModel<ControllerViewModel>()
        vm.currentApp = TvBrand("Sony", R.drawable.brand_color_1, true, false, 0, models)
        val nav = Navigation.findNavController(activity, R.id.nav_host)
        nav.navigate(R.id.irDetectedFragment)
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.card_primary)!!.performClick()
        activity.findViewById<View>(R.id.image_second)!!.performClick() // next model
        activity.findViewById<View>(R.id.card_primary)!!.performClick()
        val expected = models.keys.map { if (it == "A") 38000 else 36000 }
        assertEquals(expected, RecordingConsumerIrManager.sent.map { it.first })

        activity.findViewById<View>(R.id.cardSeventh)!!.performClick() // "Yes"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sony-2", vm.connectedDevice?.id)
        assertEquals(R.id.closeRemoteFragment, nav.currentDestination?.id)
    }
}
