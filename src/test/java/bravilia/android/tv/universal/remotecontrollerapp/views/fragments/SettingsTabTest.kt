/*
 * Walks the home screen's help paths as a user would, covering the FAQ sheet, the feedback survey,
 * the share, rate and privacy links, and the "can't find my remote" mail. openHome starts
 * MainActivity and navigates to home. openSettingsButton switches to the settings tab and taps one
 * button in the pager, returning the FAQ screen only when that tap opened it. The survey test
 * points the feedback.url property at a local HttpServer and blocks on a queue for the posted form
 * body. The other tests read started intents and dialogs from Robolectric's shadows.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.app.ActivityManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.binding.ExpandableListPanelBinding
import app.ui.sheet.FaqSheet
import app.ui.sheet.FeedbackPromptSheet
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** FAQ, feedback survey and "can't find my remote", reached from the home screen as a user does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SettingsTabTest {
    @org.junit.After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    /**
     * The choreographer is not paused in these tests, so a plain idle drains the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openHome(): Pair<MainActivity, HomeFragmentNew> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.homeFragment)
        idle()
        return activity to host.childFragmentManager.primaryNavigationFragment as HomeFragmentNew
    }

    private fun openSettingsButton(home: HomeFragmentNew, id: Int): FAQHelpFragment? {
        // The settings tab brings its page into the view pager, and only after that can the button
        // be found inside viewPager.
        home.binding!!.tvSettings.performClick()
        idle()
        home.binding!!.viewPager.findViewById<View>(id)!!.performClick()
        idle()
        // The safe cast yields null when the tap starts an intent or a dialog instead of the FAQ
        // screen, and the share and mail tests ignore the result.
        return home.parentFragmentManager.primaryNavigationFragment as? FAQHelpFragment
    }

    @Test
    fun faqSheetPicksWifiSectionOpenAndExpandable() {
        val (_, home) = openHome()
        home.binding!!.ivHint.performClick()
        idle()
        val sheet = home.childFragmentManager.fragments.filterIsInstance<FaqSheet>().single()
        // Child 1 of the sheet's root is taken as the Wi-Fi button, and the text check below
        // confirms it.
        val wifi = (sheet.requireView() as android.view.ViewGroup).getChildAt(1) as Button
        assertEquals(home.getString(R.string.faq_section_wifi), wifi.text.toString())
        wifi.performClick()
        idle()
        val faq = home.parentFragmentManager.primaryNavigationFragment as FAQHelpFragment
        val root = faq.requireView()
        // Opening a single section hides the header and shows that section's list.
        assertEquals(View.GONE, root.findViewById<View>(R.id.sectionHeader)!!.visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.sectionAction)!!.visibility)
        val list = root.findViewById<View>(R.id.sectionAction)!!.findViewById<ExpandableListView>(R.id.action_list_view)!!
        list.expandGroup(0)
        assertTrue(list.isGroupExpanded(0))

        // The mirroring section lists its questions in the order they are written.
        val mirroring = ExpandableListPanelBinding.bind(root.findViewById(R.id.sectionFooter)!!).listView
        val titles = (0 until mirroring.expandableListAdapter.groupCount).map {
            // getGroupView is called with a null convertView, so each title is inflated fresh
            // without any layout pass.
            mirroring.expandableListAdapter.getGroupView(it, false, null, mirroring).findViewById<TextView>(R.id.option_text)!!.text.toString()
        }
        assertEquals(listOf(R.string.menu_group3, R.string.menu_group4, R.string.menu_group5, R.string.menu_group6,
            R.string.menu_group7, R.string.menu_group8, R.string.menu_group9, R.string.menu_group10).map { home.getString(it) }, titles)
    }

    @Test
    fun surveyFromFaqPostsTogglesAndTextThenThanks() {
        val posts = LinkedBlockingQueue<String>()
        // The local server URL-decodes each form body into a queue, which lets the test block
        // until the post arrives.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                posts.add(URLDecoder.decode(ex.requestBody.readBytes().decodeToString(), "UTF-8"))
                // A length of -1 sends the response with no body.
                ex.sendResponseHeaders(200, -1); ex.close()
            }
            start()
        }
        try {
            // The survey posts to whatever feedback.url names, which here is this server.
            System.setProperty("feedback.url", "http://127.0.0.1:${server.address.port}/")
            val (_, home) = openHome()
            val faq = openSettingsButton(home, R.id.btn_faq)!!
            assertEquals(View.VISIBLE, faq.requireView().findViewById<View>(R.id.sectionHeader)!!.visibility)
            faq.requireView().findViewById<View>(R.id.card_four)!!.performClick()
            idle()
            val survey = faq.childFragmentManager.findFragmentByTag("FeedbackFragment") as SurveyDialogFragment
            val form = survey.getBinding()!!
            // The assertions below expect the first toggle to give "answer1=Connectivity Issue"
            // and the text to arrive as suggestion. captionView is the tap that sends the form.
            form.firstLabel.performClick()
            form.secondLabel.performClick()
            form.inputField.setText("Buttons lag")
            form.captionView.performClick()

            // poll returns null after 10 s, and the !! then fails the test.
            val body = posts.poll(10, TimeUnit.SECONDS)!!
            assertTrue(body, body.contains("answer1=Connectivity Issue"))
            assertTrue(body, body.contains("suggestion=Buttons lag"))
            var prompt: Any? = null
            // The loop makes up to 100 tries 50 ms apart, about 5 s in all, for the thank-you
            // sheet to be added under its tag.
            for (i in 0 until 100) {
                idle()
                prompt = survey.childFragmentManager.findFragmentByTag("BottomSheetFeedbackForm")
                if (prompt != null) break
                Thread.sleep(50)
            }
            assertTrue(prompt is FeedbackPromptSheet)
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun shareRateAndPrivacyPolicyStartTheirIntents() {
        val (activity, home) = openHome()
        openSettingsButton(home, R.id.btn_share)
        // Each nextStartedActivity call takes the next intent started, in order, so the reads
        // below follow the order of the taps.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        home.binding!!.viewPager.findViewById<View>(R.id.btn_rate_us)!!.performClick()
        // The rate link must embed the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        home.binding!!.viewPager.findViewById<View>(R.id.btn_privacy_policy)!!.performClick()
        assertEquals(activity.getString(R.string.privacy_policy_link), shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun cantFindRemoteMailsSupport() {
        val (activity, home) = openHome()
        // A device reports its memory (the mail names it); Robolectric's default is 0 bytes.
        shadowOf(activity.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30; availMem = 1L shl 30 })
        openSettingsButton(home, R.id.btn_cant_find_remote)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etRemoteName)!!.setText("Acme")
        dialog.findViewById<EditText>(R.id.etIPAddress)!!.setText("X100")
        // The add button builds the support mail from the two fields.
        dialog.findViewById<View>(R.id.addBtn)!!.performClick()
        idle()
        val mail = shadowOf(activity).nextStartedActivity
        assertNotNull(mail)
        assertArrayEquals(arrayOf(activity.getString(R.string.app_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The typed remote name has to appear in the mail body.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Acme"))
    }
}
