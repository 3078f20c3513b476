/*
 * Opens the language picker in MainActivity, lays out its list, taps the row for Danish and
 * presses Done. It then checks three results: the stored preference, the activity's applied locale
 * and the navigation back to home. Before each test the AppPreferences singleton field is cleared
 * by reflection, so the new test application gets a store of its own. Koin is stopped after each
 * test.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.codec.AppPreferences
import app.codec.LanguageSupport
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Language picker: picking a language and pressing Done saves `selectedLanguage` and applies it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class LanguagePickTest {
    @org.junit.After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    // AppPreferences keeps the first context it is given; a new test app needs a fresh store.
    @org.junit.Before
    fun freshPreferences() = app.codec.AppPreferences::class.java.getDeclaredField("_this").run { isAccessible = true; set(null, null) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun doneSavesThePickedLanguage() {
        // setup() takes the activity through create, start and resume, so the nav host fragment
        // exists.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.fragment_language)
        idle()
        // This is the picker's root view, taken from the nav host's current destination.
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.animated_list_recycler_view)!!
        // Under Robolectric the list has no size until it is measured and laid out, and without
        // that no rows are bound and the view holder lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Danish, picked by its name, applies its own code
        val position = LanguageSupport.languages.indexOfFirst { it.languageName == "Danish (Dansk)" }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Per the class comment this image is the Done control.
        screen.findViewById<View>(R.id.animated_list_image_second)!!.performClick()
        idle()

        assertEquals("da", AppPreferences.getInstance(activity).getString("selectedLanguage"))
        // locales[0] is the primary locale of the activity's configuration, so this checks the
        // language was applied as well as stored.
        assertEquals("da", activity.resources.configuration.locales[0].language)
        // Done leaves the picker for the home destination.
        assertEquals(R.id.homeFragment, host.navController.currentDestination?.id)
    }
}
