/*
 * Drives the remote-control screen in Robolectric against a WebOSTVService whose commands the
 * tests read back through tv.sent(). Each test builds MainActivity, selects a ConnectableDevice
 * that carries that service, connects through the controller view model and waits for isConnected.
 * It then navigates to the controller screen and reaches its tab fragments through the screen's
 * child fragment manager. Every press is followed by waitFor on the count of sent commands, so the
 * final list comparison checks both the commands and their order.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.config.ServiceDescription
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * An LG webOS TV connected through ConnectSDK (its stand-in keeps what it is sent) gets
 * the remote tab's keys, the touchpad's swipe and tap and an app of the apps tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class LgRemoteTest {
    /**
     * JUnit makes a new instance for each test method, so each test attaches its own service to
     * its device.
     */
    private val tv = WebOSTVService(ServiceDescription("webOS TV"))

    /**
     * Koin is stopped after each test because startKoin refuses to run while a global Koin is
     * already started, and the next test's application starts it again.
     */
    @After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due within it.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls done up to 100 times. Each round sleeps 20 ms of real time so background threads can
     * progress, then runs 20 ms of looper time, giving about two seconds of each at most. The
     * final assertion re-checks done and prints the commands sent so far.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(100) { if (done()) return; Thread.sleep(20); idle(20) }
        assertTrue("$what; the TV got ${tv.sent()}", done())
    }

    @Test
    fun remoteTouchpadAndAppsReachTheLgTv() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = activity.controllerViewModel
        vm.setSelectedDevice(ConnectableDevice("127.0.0.1", "LG TV", "webOS", null, "lg-1", 3000).apply { addService(tv) })
        vm.connect(activity, ignoredConnectCallback)
        waitFor("the LG TV connects") { vm.isConnected }
        Navigation.findNavController(activity, R.id.nav_host).navigate(R.id.aAndroidTVControllerFragment)
        idle(1000)
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
            .childFragmentManager.primaryNavigationFragment as AndroidTVControllerFragment
        // Takes the first fragment of the given class among the controller screen's children, and
        // throws NoSuchElementException if that tab has not been created.
        fun <T> tab(type: Class<T>) = screen.childFragmentManager.fragments.filterIsInstance(type).first()

        tab(AndroidTvRemoteFragment::class.java).binding!!.apply { cardOne.performClick(); cardThree.performClick() } // Home, Volume up
        waitFor("the remote tab's keys") { tv.sent().size == 2 }

        // Brings the touchpad page forward before its fragment is looked up.
        screen.binding!!.viewPager.currentItem = 1
        val pad = tab(TouchPadFragment::class.java).binding!!.cardSixteen
        // Each pass sends ACTION_DOWN and an ACTION_UP 50 ms later. With dx 200 the finger ends
        // 200 px to the right, which is expected to add "key right" as the third command. With dx
        // 0 it ends where it started, a tap, which is expected to add "key ok" as the fourth.
        for (dx in listOf(200f, 0f)) { // a swipe right, then a tap
            val now = SystemClock.uptimeMillis()
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f + dx, 10f, 0))
            idle(400)
            waitFor("the touchpad's gesture") { tv.sent().size == if (dx > 0) 3 else 4 }
        }

        screen.binding!!.tabLayout.getTabAt(2)!!.select()
        idle(400)
        val list = findRecycler(tab(AndroidAppsFragment::class.java).view!!)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 0) }.itemView.performClick() // Netflix
        waitFor("the app launch") { tv.sent().size == 5 }

        assertEquals(listOf("key home", "volumeUp", "key right", "key ok", "launchApp netflix"), tv.sent())
    }

    @Test
    fun powerMuteMediaChannelAndDeleteKeysReachTheLgTv() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.controllerViewModel.setSelectedDevice(ConnectableDevice("127.0.0.1", "LG TV", "webOS", null, "lg-1", 3000).apply { addService(tv) })
        activity.controllerViewModel.connect(activity, ignoredConnectCallback)
        waitFor("the LG TV connects") { activity.controllerViewModel.isConnected }
        Navigation.findNavController(activity, R.id.nav_host).navigate(R.id.aAndroidTVControllerFragment)
        idle(1000)
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
            .childFragmentManager.primaryNavigationFragment as AndroidTVControllerFragment
        val remote = screen.childFragmentManager.fragments.filterIsInstance<AndroidTvRemoteFragment>().first().requireView()
        // Power, Mute twice, Play/Pause twice, Ch+, Ch-, Rewind, Fast forward and Delete: each waits for the last, as the TV's state decides the next call
        listOf("26", "164", "164", "85", "85", "166", "167", "89", "90", "67").forEachIndexed { i, tag ->
            remote.findViewWithTag<View>(tag).performClick()
            // The wait is on i + 1: after the third tag (i = 2), three commands must have been
            // sent before the next click.
            waitFor("key $tag") { tv.sent().size == i + 1 }
        }
        assertEquals(listOf("powerOff", "mute true", "mute false", "play", "pause", "channelUp", "channelDown", "rewind", "fastForward", "delete"), tv.sent())
    }

    /**
     * Searches depth-first. A leaf that is not a ViewGroup makes the cast throw
     * ClassCastException, and runCatching turns that into null. A group with no RecyclerView below
     * it makes first() throw NoSuchElementException, which its parent's runCatching also swallows.
     * Only at the top level does a missing list surface as an exception.
     */
    private fun findRecycler(v: View): RecyclerView =
        if (v is RecyclerView) v else (0 until (v as android.view.ViewGroup).childCount).asSequence()
            .mapNotNull { runCatching { findRecycler(v.getChildAt(it)) }.getOrNull() }.first()
}
