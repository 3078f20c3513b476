/*
 * Puts rows into an in-memory SQLite table behind a test ContentProvider and opens the photos,
 * videos or audio screen of MainActivity. The tests then read what the shared view models loaded:
 * galleryItems for the flat list, devices for the albums, and castViewModel's gallery and
 * galleryIndex after a tap. openPhotos and openList differ in the permissions they grant, how
 * titles are given, whether CastConnectivityFragment is swapped out and what they wait for. The
 * last test skips the screens and drives PhotoGridAdapter and VideoGridAdapter directly in a bare
 * AppCompatActivity.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.Manifest
import android.graphics.Typeface
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import ads2.AdManager
import ads2.goOnlineWithConsent
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData
import gallery.adapter.PhotoGridAdapter
import gallery.adapter.VideoGridAdapter
import listeners.MediaSelectionListener
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The photos screen from the start: images put into the MediaStore (a provider for the "media"
 * authority that answers the loader's query with SQL), the screen lists them newest first and
 * groups them into folder albums; a tap selects the photo for casting and, with no TV connected,
 * opens device selection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PhotosBrowseTest {
    /**
     * startKoin refuses to run while a global Koin is still started, so it is stopped after every
     * test.
     */
    @After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    /** The MediaStore table, as much of it as the photos and videos loaders read. */
    class MediaProvider : ContentProvider() {
        // The database is created on the first insert or query. SQLiteDatabase.create(null) makes
        // an in-memory database, and each provider instance has its own, so each test's
        // setupContentProvider starts from an empty table.
        private val db by lazy {
            SQLiteDatabase.create(null).apply {
                // One table answers every URI: insert and query ignore the path, so image, video
                // and audio rows all land together. Its columns must cover every column a loader
                // projects, selects or sorts on, or the query fails with an SQL error.
                execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER, title TEXT, duration INTEGER, album_id INTEGER, artist TEXT)")
            }
        }
        override fun onCreate() = true
        // The new row id is appended to the given URI. db.insert returns -1 on failure, and that
        // would be appended too.
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, db.insert("images", null, values).toString())
        // The loader's projection, selection, arguments and sort order are passed to SQL
        // unchanged.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            db.query("images", projection, selection, args, null, null, sort)
        override fun getType(uri: Uri): String? = null
        // Nothing is ever deleted or updated, and 0 rows are reported.
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Assigned by openPhotos; the tests that use nav and photos call openPhotos first.
     */
    private lateinit var nav: NavController
    private lateinit var photos: PhotosFragment

    /**
     * Each Triple is a path, a date_added value and a title, inserted in the order given.
     */
    private fun openPhotos(vararg images: Triple<String, Long, String>) {
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val app = RuntimeEnvironment.getApplication()
        // Only image-reading permissions are granted, since only the photos screen is opened here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        for ((path, date, title) in images) {
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DATA, path)
                put(MediaStore.MediaColumns.DATE_ADDED, date)
                put(MediaStore.Images.Media.TITLE, title)
            })
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Device selection is the cast screens' own; here it only has to be reached.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".CastConnectivityFragment")) Fragment()
                else super.instantiate(classLoader, className)
        }
        nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        nav.navigate(R.id.nav_media_list_go)
        idle(Duration.ofSeconds(1))
        // The cast fails with ClassCastException if the destination is not a PhotosFragment.
        photos = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as PhotosFragment
        // The loader reads on a background thread and posts its cursor to the main looper.
        repeat(40) {
            if (photos.homeViewModel.loading.value == true) return
            Thread.sleep(50)
            idle(Duration.ofMillis(300))
        }
    }

    private fun idle(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)

    /**
     * A depth-first search that returns the first RecyclerView found, or null when the tree has
     * none.
     */
    private fun findRecycler(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findRecycler(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun listsPhotosNewestFirstAndATapSelectsOneForCasting() {
        openPhotos(
            Triple("/sdcard/DCIM/Camera/old.jpg", 1_000L, "old"),
            Triple("/sdcard/DCIM/Camera/new.jpg", 2_000L, "new"),
            Triple("/sdcard/Notes/notes.txt", 3_000L, "not an image"),
        )
        // Extra looper time so the loaded items reach the view model and the list fragment.
        idle(Duration.ofSeconds(1))
        // The photos at 2000 and 1000 come out newest first. The notes.txt row, though dated 3000,
        // is expected to be left out.
        assertEquals(listOf("new", "old"), photos.homeViewModel.galleryItems.map { it.title })

        val allPhotos = photos.childFragmentManager.fragments.filterIsInstance<MediaListFragment>().first()
        // The list must be measured and laid out before findViewHolderForAdapterPosition can
        // return a holder.
        val list = findRecycler(allPhotos.requireView())!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)

        // Position 1 of the newest-first list is "old". The tap is expected to set galleryIndex 1
        // in the "All Photos" gallery and, with no TV connected, to move to
        // tvVideoPhotoHomeFragment4.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(Duration.ofSeconds(1))

        assertEquals("All Photos", photos.castViewModel.gallery?.name)
        assertEquals(1, photos.castViewModel.galleryIndex)
        assertEquals("old", photos.castViewModel.gallery!!.items[1].title)
        assertEquals(R.id.tvVideoPhotoHomeFragment4, nav.currentDestination?.id)
    }

    @Test
    fun groupsPhotosIntoFolderAlbumsWithTitles() {
        openPhotos(
            Triple("/sdcard/DCIM/Camera/a.jpg", 1_000L, "a"),
            Triple("/sdcard/Pictures/Screenshots/s.png", 2_000L, "s"),
            Triple("/sdcard/DCIM/Camera/b.jpeg", 3_000L, "b"),
        )
        idle(Duration.ofSeconds(1))
        // On this screen the devices list holds the albums.
        val albums = photos.homeViewModel.devices
        // Albums are named after each file's parent folder. Camera has a and b, Screenshots has s,
        // and "All Photos" has all three, giving sizes 3, 2 and 1.
        assertEquals(listOf("All Photos", "Camera", "Screenshots"), albums.map { it.title })
        assertEquals(listOf(3, 2, 1), albums.map { it.items.size })
        // A folder album's cover is its newest photo.
        assertEquals(albums[1].items[0].path, albums[1].coverUri)
        // Within Camera, b (dated 3000) comes before a (dated 1000).
        assertEquals("b", albums[1].items[0].title)
    }

    /** Puts [paths] (oldest first) into the MediaStore table at [uri], opens [destination] and waits for its list. */
    private fun openList(uri: Uri, destination: Int, vararg paths: String): Fragment {
        // Unlike openPhotos, this helper keeps the real CastConnectivityFragment and grants read
        // permissions for every media kind.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        paths.forEachIndexed { i, path ->
            app.contentResolver.insert(uri, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, path)
                // Dates grow with position, so the last path given is the newest.
                put(MediaStore.MediaColumns.DATE_ADDED, 1_000L * (i + 1))
                // The title is the file name. For example, "/sdcard/Movies/new.mp4" gets
                // "new.mp4".
                put(MediaStore.MediaColumns.TITLE, path.substringAfterLast('/'))
                put(MediaStore.MediaColumns.DURATION, 5_000)
            })
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(destination)
        idle(Duration.ofSeconds(1))
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        val model = activity.getViewModel<app.controller.HomeActivityViewModel>()
        // Waits until galleryItems has one entry per inserted path, for up to 40 rounds of 50 ms
        // real sleep plus 300 ms of looper time.
        for (i in 0 until 40) {
            if (model.galleryItems.size == paths.size) break
            Thread.sleep(50)
            idle(Duration.ofMillis(300))
        }
        // The screen comes back untyped, and each test casts it to the fragment it expects.
        return screen
    }

    @Test
    fun listsVideosNewestFirstInFolderAlbumsAndStylesTheSelectedTab() {
        val videos = openList(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, R.id.nav_videos_go,
            "/sdcard/DCIM/Camera/old.mp4", "/sdcard/Movies/new.mp4") as VideosFragment
        // new.mp4 (dated 2000) comes before old.mp4 (dated 1000).
        assertEquals(listOf("new.mp4", "old.mp4"), videos.homeViewModel.galleryItems.map { it.title })
        assertEquals(listOf(3, 3), videos.homeViewModel.galleryItems.map { it.mediaType })
        // The filter keeps only the two folder albums, so any other entry in devices does not
        // affect the comparison.
        assertEquals(listOf("Camera", "Movies"), videos.homeViewModel.devices.map { it.title }.filter { it == "Camera" || it == "Movies" })

        // The albums tab, selected, takes the selected tab's font in bold (styled on a worker thread).
        val tabs = videos.requireView().findViewById<TabLayout>(R.id.tabLayout)!!
        tabs.getTabAt(1)!!.select()
        // The index path assumes the tab strip is child 0 of the TabLayout and that the title is
        // child 1 of the second tab's view.
        val title = ((tabs.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(1) as TextView
        val bold = { title.typeface?.style == Typeface.BOLD }
        // Waits up to 40 rounds of 50 ms real sleep plus 100 ms of looper time, stopping once the
        // title is bold.
        repeat(40) { if (!bold()) { Thread.sleep(50); idle(Duration.ofMillis(100)) } }
        assertTrue(bold())
    }

    @Test
    fun listsAudioNewestFirstInFolderAlbums() {
        val audios = openList(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, R.id.nav_audios_go,
            "/sdcard/Music/old.mp3", "/sdcard/Recordings/new.mp3") as AudiosFragment
        assertEquals(listOf("new.mp3", "old.mp3"), audios.galleryViewModel.galleryItems.map { it.title })
        assertEquals(listOf("Music", "Recordings"), audios.galleryViewModel.devices.map { it.title }.filter { it == "Music" || it == "Recordings" })
    }

    @Test
    fun withTheAdCellAtPositionSixEveryPhotoAndVideoKeepsACellAndATapPicksIt() {
        val app = RuntimeEnvironment.getApplication()
        // Consent and ad initialisation run before the adapters are filled. The count of 11
        // checked below includes the ad cell.
        goOnlineWithConsent(app)
        AdManager.initialize(app, false, null)
        // A bare AppCompatActivity hosts the adapters, so no navigation or view model is involved.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Ten items with paths 0.mp4 to 9.mp4, so media index 9 is the last one.
        val media = ArrayList((0 until 10).map { i -> GalleryData().apply { path = "/sdcard/DCIM/$i.mp4"; mediaType = 3; duration = 5_000 } })
        val picked = mutableListOf<Int>()
        // Records every position the adapters report, in click order.
        val listener = object : MediaSelectionListener { override fun onMediaSelected(uri: String, position: Int) { picked += position } }
        val photoAdapter = PhotoGridAdapter(listener).apply { updateImages(activity, media) }
        val videoAdapter = VideoGridAdapter(listener).apply { updateVideos(activity, media) }
        for (adapter in listOf(photoAdapter, videoAdapter)) {
            // A grid of three columns is used for each adapter in turn.
            val list = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 3); this.adapter = adapter }
            activity.setContentView(list)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            // The height of 4000 leaves room for the cells so that position 10 gets a laid-out
            // view holder.
            list.layout(0, 0, 1080, 4000)
            // Ten media and the ad cell: the last cell is the tenth medium.
            assertEquals(11, adapter.itemCount)
            val last = list.findViewHolderForAdapterPosition(10)!!.itemView
            // The video cell is clicked on its photo_background view, while the photo cell is
            // clicked as a whole.
            if (adapter is VideoGridAdapter) last.findViewById<View>(R.id.photo_background)!!.performClick() else last.performClick()
        }
        // Adapter position 10, once the single ad cell before it is counted, is media position 9
        // in both adapters.
        assertEquals(listOf(9, 9), picked)
    }
}
