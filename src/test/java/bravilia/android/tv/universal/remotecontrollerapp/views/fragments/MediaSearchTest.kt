/*
 * Registers a MediaStore provider, inserts rows of one media kind and opens the matching screen of
 * MainActivity, then takes its all-items MediaListFragment. search writes into the activity's
 * search input, then measures and lays out the fragment's RecyclerView so its view holders can be
 * counted or clicked. Tests compare adapter item counts for chosen queries, and one click is
 * checked through CastingViewModel's gallery and galleryIndex. The lateinit activity is assigned
 * in open, so search only works after open has run.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.Manifest
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.controller.CastingViewModel
import app.controller.HomeActivityViewModel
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The media screens' search bar lists the items whose name holds the typed text (a tap still
 * picks that item of the whole list for casting), and an empty library shows the list's empty
 * state. Media go into the MediaStore through PhotosBrowseTest's provider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MediaSearchTest {
    /**
     * startKoin refuses to run while a global Koin is still started, so each test's application
     * needs it stopped first.
     */
    @After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    private lateinit var activity: MainActivity

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Puts [names] (oldest first) into the MediaStore table at [uri], opens [destination] and returns its "All" list once loaded. */
    private fun open(uri: Uri, destination: Int, vararg names: String): MediaListFragment {
        // Registers the provider under the authority that the MediaStore content URIs use, so both
        // the inserts below and the screen's loader reach its table.
        Robolectric.setupContentProvider(PhotosBrowseTest.MediaProvider::class.java, "media")
        val app = RuntimeEnvironment.getApplication()
        // All read permissions are granted whatever the media kind, so one helper serves photos,
        // videos and audio.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        names.forEachIndexed { i, name ->
            app.contentResolver.insert(uri, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, "/sdcard/Media/$name")
                // Dates grow with position. Three names get 1000, 2000 and 3000, so the last name
                // given is the newest.
                put(MediaStore.MediaColumns.DATE_ADDED, 1_000L * (i + 1))
                put(MediaStore.MediaColumns.TITLE, name)
                put(MediaStore.MediaColumns.DURATION, 5_000)
            })
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Device selection is the cast screens' own; here it only has to be reached.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".CastConnectivityFragment")) Fragment() else super.instantiate(classLoader, className)
        }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(destination)
        idle(1000)
        val model = activity.getViewModel<HomeActivityViewModel>()
        // Up to 40 rounds of 50 ms real sleep plus 300 ms of looper time, leaving as soon as
        // loading reads true. The extra 500 ms afterwards lets posted list updates land.
        for (i in 0 until 40) {
            if (model.loading.value == true) break
            Thread.sleep(50)
            idle(300)
        }
        idle(500)
        // The primary navigation fragment is the media screen, and the first MediaListFragment
        // among its children is taken as the "All" list.
        return host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<MediaListFragment>().first()
    }

    /** Types [text] into the screen's search bar and returns the list it leaves. */
    private fun search(list: MediaListFragment, text: String): RecyclerView {
        // The !! makes the test fail at once if the search input is missing from the activity's
        // layout. The 300 ms of looper time lets the list update to the new text.
        activity.findViewById<EditText>(R.id.media_search_input)!!.setText(text)
        idle(300)
        return list.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
            // A RecyclerView creates no view holders until it is measured and laid out. Without
            // this, findViewHolderForAdapterPosition would return null.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
    }

    @Test
    fun photoSearchListsMatchingNamesAndATapPicksThatPhoto() {
        val list = open(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, R.id.nav_media_list_go,
            "beach.jpg", "cake.jpg", "Beach party.jpg")
        // Only this test taps the search icon first; the others type straight into the input.
        activity.findViewById<View>(R.id.search_icon)!!.performClick()
        // Matching ignores case: "BEACH" finds "beach.jpg" and "Beach party.jpg" but not
        // "cake.jpg". The empty query that follows brings back all 3.
        assertEquals(2, search(list, "BEACH").adapter!!.itemCount)
        assertEquals(3, search(list, "").adapter!!.itemCount)

        // Newest first, "beach" finds "Beach party.jpg" and "beach.jpg": the second is the whole list's third.
        search(list, "beach").findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Gives the click's work time to reach the casting view model.
        idle(1000)
        val cast = activity.getViewModel<CastingViewModel>()
        assertEquals("beach.jpg", cast.gallery!!.items[cast.galleryIndex].title)
    }

    @Test
    fun videoSearchListsMatchingNames() {
        val videos = open(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, R.id.nav_videos_go, "trip.mp4", "news.mp4", "Trip home.mp4")
        assertEquals(2, search(videos, "trip").adapter!!.itemCount)
        // A query that matches no name leaves the adapter with 0 items.
        assertEquals(0, search(videos, "zzz").adapter!!.itemCount)
    }

    @Test
    fun audioSearchListsMatchingNames() {
        val audios = open(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, R.id.nav_audios_go, "song.mp3", "talk.mp3", "Song two.mp3")
        assertEquals(2, search(audios, "song").adapter!!.itemCount)
    }

    @Test
    fun anEmptyLibraryShowsTheEmptyState() {
        // No names are given, so nothing is inserted and the loaded library is empty.
        val list = open(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, R.id.nav_media_list_go).requireView()
        val text = list.findViewById<TextView>(R.id.title_text)!!
        assertEquals(activity.getString(R.string.no_valid_image_av), text.text.toString())
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.image_view)!!.visibility)
        assertEquals(0, list.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
    }
}
