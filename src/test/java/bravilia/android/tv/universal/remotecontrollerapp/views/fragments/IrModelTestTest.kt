package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.codec.DeviceKind
import app.codec.RecordingConsumerIrManager
import app.controller.HomeActivityViewModel
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.database.MyAppDataBase
import bravilia.android.tv.universal.remotecontrollerapp.database.closeAppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import viewmodels.ControllerViewModel
import java.time.Duration

/**
 * A brand picked in the IR brand list brings its shipped models to the model test: page 1 sends the
 * first model's Power code, page 2 the second's; previous from the last page goes back one; "Yes" keeps that model ("brand-page") and opens the IR remote.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, shadows = [RecordingConsumerIrManager::class])
class IrModelTestTest {
    @org.junit.Before
    fun setUp() = closeAppDatabase()

    @After
    fun tearDown() {
        closeAppDatabase()
        org.koin.core.context.GlobalContext.stopKoin()
    }

    @Test
    fun eachPageSendsItsModelsCodeAndYesOpensTheRemote() {
        RecordingConsumerIrManager.reset()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.getViewModel<HomeActivityViewModel>().adState = DeviceKind.IR_REMOTE
        val vm = activity.getViewModel<ControllerViewModel>()
        val nav = Navigation.findNavController(activity, R.id.nav_host)
        nav.navigate(R.id.modelSelectionFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // The brand list is built on a background thread; PHILIPS follows the header, LG, SAMSUNG and SONY.
        val list = activity.findViewById<RecyclerView>(R.id.contentList)!!
        var tries = 0
        while ((list.adapter?.itemCount ?: 0) < 5 && tries++ < 300) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // brand clicks pass at most once every 300 ms
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("PHILIPS", vm.currentApp?.brandName)
        assertEquals(R.id.irDetectedFragment, nav.currentDestination?.id)

        activity.findViewById<View>(R.id.card_sixth)!!.performClick() // Power, model 1
        activity.findViewById<View>(R.id.image_second)!!.performClick() // next model
        activity.findViewById<View>(R.id.card_sixth)!!.performClick() // Power, model 2
        val models = vm.currentApp!!.models!!
        val expected = models.keys.map { models[it]!![R.id.card_sixth] }
        assertEquals(expected, RecordingConsumerIrManager.sent.map { "${it.first}," + it.second.joinToString(",") })
        assertNotEquals(expected[0], expected[1])
        // Page 2 of 2 is the last page: previous goes back to page 1, next returns to page 2.
        val page = activity.findViewById<TextView>(R.id.item_lottie_title_text)!!
        assertEquals("2/2", page.text.toString())
        activity.findViewById<View>(R.id.item_lottie_image_third)!!.performClick()
        assertEquals("1/2", page.text.toString())
        activity.findViewById<View>(R.id.image_second)!!.performClick()

        activity.findViewById<View>(R.id.cardSeventh)!!.performClick() // "Yes"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("PHILIPS-2", vm.connectedDevice?.id)
        assertEquals(R.id.closeRemoteFragment, nav.currentDestination?.id)
        // "Yes" also saves the remote, on a background thread.
        val dao = MyAppDataBase.getDatabase(activity).getTvBrandDao()
        fun saved() = java.util.concurrent.Executors.newSingleThreadExecutor().submit<String?> { dao.loadRecordForBtAddress("")?.id }.get()
        repeat(50) { if (saved() == null) Thread.sleep(20) }
        assertEquals("PHILIPS-2", saved())
    }
}
