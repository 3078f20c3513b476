package bravilia.android.tv.universal.remotecontrollerapp.database

import devices.ConnectedDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/**
 * Closes and forgets the app's database, as a restart does. A test that saves a remote calls it at its
 * start and end: a remote listed on home pulses its badges without end, past which Robolectric's idle()
 * never gets, and the home screens that earlier tests left behind still observe the open database.
 */
fun closeAppDatabase() {
    MyAppDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
        (it.get(null) as MyAppDataBase?)?.close()
        it.set(null, null)
    }
}

@RunWith(RobolectricTestRunner::class)
class MyAppDataBaseTest {
    @org.junit.Before
    fun setUp() = closeAppDatabase()

    @org.junit.After
    fun tearDown() = closeAppDatabase()

    @Test
    fun savedRemoteIsInsertedAndReadBackByIp() {
        val dao = MyAppDataBase.getDatabase(RuntimeEnvironment.getApplication()).getTvBrandDao()
        val device = ConnectedDevice(
            "roku-1", "Roku", "Living room TV", true, "Roku Express", "Living Room", "2131099867",
            "127.0.0.1", 8060, "", false, true, false, false, "{}", "{}", 0, 2, true, false, 1000L
        )
        // Room refuses queries on the main thread; the app calls the DAO from a background one.
        val read = Executors.newSingleThreadExecutor().submit<ConnectedDevice> {
            dao.insert(device)
            dao.updateNonAndroidDeviceJson("127.0.0.1", "{\"host\":\"x\"}")
            dao.loadRecordForBtAddress("127.0.0.1")
        }.get()
        assertEquals(device.copy(nonAndroidDeviceJson = "{\"host\":\"x\"}"), read)
    }
}
