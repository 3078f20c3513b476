/*
 * Runs the save-remote screen end to end under Robolectric and checks the record it writes to the
 * app database. The test builds MainActivity, seeds the activity's Koin-provided
 * ControllerViewModel with a brand, a ready flag and a volume level, and adds SaveRemoteFragment
 * straight into the content view. It then types a name and taps two views. Because the write does
 * not finish within the click, the test polls the DAO while it drains the main looper. The
 * database singleton is closed before and after the test, and Koin is stopped afterwards, so every
 * test starts from a fresh instance.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import app.models.TvBrand
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.database.closeAppDatabase
import bravilia.android.tv.universal.remotecontrollerapp.database.MyAppDataBase
import devices.ConnectedDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import viewmodels.ControllerViewModel
import java.util.concurrent.Executors

/** Saving an IR remote with a name and a location stores it as a ConnectedDevice of type 0. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SaveRemoteTest {
    /**
     * Closing first means getDatabase below opens a new instance rather than one an earlier test
     * left open.
     */
    @org.junit.Before
    fun setUp() = closeAppDatabase()

    @org.junit.After
    fun tearDown() {
        closeAppDatabase()
        // Koin's global context would still be running when the next test's application tries to
        // start it, so it is stopped here.
        org.koin.core.context.GlobalContext.stopKoin()
    }


    @Test
    fun savingAnIrRemoteStoresItInTheDatabase() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.getViewModel<ControllerViewModel>().apply {
            // The test expects the id "Sony-2", which pairs this brand name with the volumeLevel
            // of 2 set below, so change the brand, the level and the assertion together.
            currentApp = TvBrand("Sony", R.drawable.brand_color_1, true, false, 0, HashMap<String, SparseArray<String>>())
            remoteReady = false
            volumeLevel = 2
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SaveRemoteFragment()).commitNow()

        activity.findViewById<EditText>(R.id.search_field)!!.setText("Bedroom TV")
        // The test expects these two taps to give the location "Bed Room" and to trigger the save.
        activity.findViewById<View>(R.id.layout1)!!.performClick()
        activity.findViewById<View>(R.id.text_five)!!.performClick()

        // The DAO is always queried on a new single-thread executor, so the query never runs on
        // the test's main thread.
        val dao = MyAppDataBase.getDatabase(activity).getTvBrandDao()
        var saved: ConnectedDevice? = null
        // The loop makes up to 50 tries with a 20 ms sleep between them, so the record has roughly
        // a second plus main-looper idling to appear before assertNotNull fails.
        for (i in 0 until 50) {
            // Idling runs any work the save has posted back to the main thread before the next
            // query.
            shadowOf(Looper.getMainLooper()).idle()
            saved = Executors.newSingleThreadExecutor().submit<ConnectedDevice?> { dao.loadRecordForBtAddress("") }.get()
            if (saved != null) break
            Thread.sleep(20)
        }
        assertNotNull(saved)
        assertEquals("Sony-2", saved!!.id)
        assertEquals("Bedroom TV", saved!!.tvName)
        assertEquals("Bed Room", saved!!.location)
        assertEquals(0, saved!!.deviceType)
    }
}
