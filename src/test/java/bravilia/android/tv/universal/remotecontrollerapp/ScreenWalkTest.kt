package bravilia.android.tv.universal.remotecontrollerapp

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.HomeFragmentNew
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.LanguageSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * A first run on a 360 x 740 dp phone, walked by touch from the launcher: Get started, the language
 * list and Done, home's three tabs, the remote-type sheet and the IR check, the media-permission
 * prompt and the photo list, the FAQ and the theme menu. On each screen every control the code listens to must have a size, lie on
 * the screen (or in a list that scrolls) and be the view a touch on its centre reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class, qualifiers = "w360dp-h740dp-xxhdpi")
class ScreenWalkTest {
    private lateinit var activity: MainActivity
    private val faults = mutableListOf<String>()

    // AppPreferences keeps the first context it is given; this first run needs a fresh store.
    @org.junit.Before
    fun freshPreferences() = app.codec.AppPreferences::class.java.getDeclaredField("_this").run { isAccessible = true; set(null, null) }

    @org.junit.After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    private fun idle(steps: Int = 20) = repeat(steps) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun name(v: View) =
        if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName) else v.javaClass.simpleName

    /** The window on top: a dialog, sheet or menu of this activity, else the activity itself. */
    @Suppress("UNCHECKED_CAST")
    private fun top(): View {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        fun owner(c: Any?): Any? = if (c is ContextWrapper && c !is Activity) owner(c.baseContext) else c
        return views.last { it.isShown && it.width > 0 && (it === activity.window.decorView || owner(it.context) === activity) }
    }

    private fun views(v: View): List<View> =
        if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun scrolls(v: View): Boolean = v.parent.let { p ->
        p is View && (p is ScrollView || p is NestedScrollView || p is RecyclerView || p is AbsListView || p is androidx.viewpager.widget.ViewPager || scrolls(p))
    }

    /** The view a touch at (x, y) goes to: the topmost clickable or scrolling view under it. */
    private fun hit(v: View, x: Int, y: Int): View? {
        val r = Rect()
        if (!v.isShown || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null
        if (v is ViewGroup) {
            val kids = (0 until v.childCount).map { v.getChildAt(it) }.withIndex().sortedWith(compareBy({ it.value.z }, { it.index }))
            for (k in kids.reversed()) hit(k.value, x, y)?.let { return it }
        }
        val scroller = (v is ScrollView || v is NestedScrollView || v is RecyclerView || v is AbsListView) && (v as ViewGroup).childCount > 0
        return if (v.isClickable || v.isLongClickable || scroller) v else null
    }

    private fun isIn(v: View?, parent: View): Boolean = v != null && (v === parent || isIn(v.parent as? View, parent))

    private fun problem(c: View, root: View): String? {
        val r = Rect()
        if (c.width == 0 || c.height == 0) return "0 px"
        if (!c.getGlobalVisibleRect(r)) return if (scrolls(c)) null else "off the screen"
        val reached = hit(root, r.centerX(), r.centerY())
        // An overlay the code shows (a scrim, a dimmed sheet) covers what lies under it on purpose.
        if (reached != null && reached.width * reached.height * 2 >= root.width * root.height && !isIn(c, reached)) return null
        return if (isIn(reached, c)) null else "not reached by a touch (${reached?.let { name(it) }} takes it)"
    }

    private fun check(screen: String) {
        val root = top()
        for (c in views(root).filter { it.hasOnClickListeners() }) problem(c, root)?.let { faults += "$screen: ${name(c)} $it" }
    }

    /** Checks the screen, then touches the control [id] at its centre as a finger does. */
    private fun tap(screen: String, id: Int) {
        check(screen)
        assertEquals(emptyList<String>(), faults)
        val root = top()
        val control = views(root).firstOrNull { it.id == id }
        assertTrue("$screen: no ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)}", control != null)
        val r = Rect().also { control!!.getGlobalVisibleRect(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, r.exactCenterX(), r.exactCenterY(), 0))
        }
        // Frames are drawn as a phone draws them: a pager's page scroll advances in draw.
        repeat(10) { idle(3); top().let { w -> w.draw(Canvas(Bitmap.createBitmap(w.width, w.height, Bitmap.Config.ARGB_8888))) } }
    }

    /** Waits for the screen a touch opens: one of [destinations]. */
    private fun on(screen: String, vararg destinations: Int) {
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        repeat(100) { if (nav.currentDestination?.id !in destinations.toList()) idle(1) }
        assertTrue("$screen not reached", nav.currentDestination?.id in destinations.toList())
    }

    /** The back key, to the dialog on top if one shows. */
    private fun back() {
        val window = top()
        if (window === activity.window.decorView) activity.onBackPressedDispatcher.onBackPressed()
        else for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) window.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        idle()
    }

    @Test
    fun everyControlOnTheWayInHasASizeAPlaceAndTakesATouch() {
        val app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // Get started is touched once the splash picture, which Glide loads off the main thread, is in place.
        val icon = activity.findViewById<android.widget.ImageView>(R.id.icon)!!
        repeat(100) { if (icon.drawable == null) { Thread.sleep(20); idle(1) } }
        idle(5)

        tap("splash", R.id.actionButton)
        repeat(150) { if (host.childFragmentManager.primaryNavigationFragment !is LanguageSettingsFragment) idle(1) }
        tap("language", R.id.animated_list_image_second)
        repeat(150) { if (host.childFragmentManager.primaryNavigationFragment !is HomeFragmentNew) idle(1) }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragmentNew)

        tap("home", R.id.btn_add_remote)
        tap("remote type", R.id.frame_top)
        tap("remote type", R.id.action_button)
        on("IR check", R.id.firstCheckingIrFragment, R.id.firstResultIrFragment)
        check("IR check")
        back()
        tap("home", R.id.tv_mirroring)
        tap("mirroring", R.id.card4)
        // Without media access the app asks for it first; the user grants it and comes back.
        check("media permission")
        back()
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO")
        tap("mirroring", R.id.card4)
        on("photos", R.id.nav_media_list_go)
        check("photos")
        back()
        tap("mirroring", R.id.tv_settings)
        tap("settings", R.id.btn_faq)
        on("FAQ", R.id.fragment_remote)
        check("FAQ")
        back()
        tap("settings", R.id.btn_theme)
        check("theme menu")

        assertEquals(emptyList<String>(), faults)
    }
}
