package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.text.Editable
import android.widget.EditText
import androidx.navigation.Navigation
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.activities.InputActivity
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.config.ServiceDescription
import firetvapi.FireTvSession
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
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The keyboard screen (InputActivity, opened by the remote tab's keyboard button) with a Roku, a
 * Samsung Tizen, an LG and a Fire TV stand-in connected in turn: typing "hi yo", one delete and
 * clearing the field reach each TV through its kind's text sender, in its protocol.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class KeyboardTextTest {
    private val servers = mutableListOf<AutoCloseable>()

    @After
    fun tearDown() {
        servers.forEach { runCatching { it.close() } }
        org.koin.core.context.GlobalContext.stopKoin()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(250) { if (done()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertTrue(what, done())
    }

    /** The field's text after each edit: two words with a space, one delete, then the field cleared. */
    private val texts = listOf("h", "hi", "hi ", "hi y", "hi yo", "hi y", "")

    /** Launches the app, [connect]s and opens the remote screen. */
    private fun remoteScreen(kind: String, connect: (MainActivity) -> Unit): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        connect(activity)
        waitFor("the $kind connects") { activity.controllerViewModel.isConnected }
        Navigation.findNavController(activity, R.id.nav_host).navigate(R.id.aAndroidTVControllerFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    /** The remote tab's keyboard button: the field of the keyboard screen it opens. */
    private fun keyboard(activity: MainActivity): EditText {
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
            .childFragmentManager.primaryNavigationFragment as AndroidTVControllerFragment
        screen.childFragmentManager.fragments.filterIsInstance<AndroidTvRemoteFragment>().first().binding!!.buttonOne.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        return Robolectric.buildActivity(InputActivity::class.java, intent).setup().get().findViewById<EditText>(R.id.et_input)!!
    }

    /**
     * Launches the app, [connect]s, opens the keyboard screen from the remote tab and makes each edit
     * of [texts]; after each, the TV has [heard] the next list of [expected].
     */
    private fun typeOn(kind: String, connect: (MainActivity) -> Unit, heard: () -> List<String>, expected: List<List<String>>) {
        val activity = remoteScreen(kind, connect)
        val field = keyboard(activity)
        val edits = "hi yo".map { c -> { e: Editable -> e.append(c) } } + { e: Editable -> e.delete(e.length - 1, e.length) } + { e: Editable -> e.clear() }
        val before = heard().size
        var count = before
        edits.zip(expected).forEachIndexed { i, (edit, sent) ->
            edit(field.text)
            assertEquals(texts[i], field.text.toString())
            count += sent.size
            waitFor("the $kind hears $sent; it heard ${heard()}") { heard().size >= count }
        }
        assertEquals(kind, expected.flatten(), heard().drop(before))
    }

    private fun connectRoku(port: Int) = { activity: MainActivity -> activity.controllerViewModel.connectByIp(activity, "127.0.0.1", 2,
        ignoredConnectCallback, arrayListOf(ConnectableDevice("127.0.0.1", "Roku", null, null, "roku-1", port))) }

    @Test
    fun aReopenedKeyboardScreenSendsTheLettersTypedToARoku() {
        val requests = CopyOnWriteArrayList<String>()
        val roku = standInRoku("Roku", requests).also { servers.add(AutoCloseable { it.stop(0) }) }
        val activity = remoteScreen("Roku", connectRoku(roku.address.port))
        keyboard(activity).text.apply { append("d"); append("u") }
        waitFor("the first screen's text") { "POST /keypress/Lit_u" in requests }
        val before = requests.size
        val field = keyboard(activity)
        field.text.append("a") // a new screen: its field starts empty
        fun sent() = requests.drop(before).filter { it.startsWith("POST") }
        waitFor("the letter") { sent().isNotEmpty() }
        assertEquals(listOf("POST /keypress/Lit_a"), sent())

        // Two of three letters deleted at once: a Backspace for each
        field.text.append("b")
        waitFor("b") { sent().size == 2 }
        field.text.append("c")
        waitFor("c") { sent().size == 3 }
        field.text.delete(1, 3)
        waitFor("the deletes") { sent().size >= 5 }
        assertEquals(listOf("Lit_a", "Lit_b", "Lit_c", "Backspace", "Backspace").map { "POST /keypress/$it" }, sent())
    }

    @Test
    fun typedTextReachesARokuSamsungLgAndFireTv() {
        val requests = CopyOnWriteArrayList<String>()
        val roku = standInRoku("Roku", requests).also { servers.add(AutoCloseable { it.stop(0) }) }
        typeOn("Roku", connectRoku(roku.address.port),
            { requests.filter { it.startsWith("POST") } },
            // ECP: a literal per character (a space as %20), Backspace per delete; the cleared field one per character left
            (listOf("Lit_h", "Lit_i", "Lit_%20", "Lit_y", "Lit_o", "Backspace").map(::listOf) + listOf(List(4) { "Backspace" }))
                .map { keys -> keys.map { "POST /keypress/$it" } })

        val frames = CopyOnWriteArrayList<String>()
        startTizenTv(servers, CopyOnWriteArrayList(), frames, CopyOnWriteArrayList())
        typeOn("Samsung", { it.controllerViewModel.connectByIp(it, "127.0.0.1", 3, ignoredConnectCallback,
                arrayListOf(ConnectableDevice("127.0.0.1", "Keyboard TV", "QE55Q60T", null, "Keyboard TV", 0))) },
            { frames.filter { "SendInputString" in it } },
            // the whole text each time, in base 64
            texts.map { listOf("""{"method":"ms.remote.control","params":{"Cmd":"${Base64.getEncoder().encodeToString(it.toByteArray())}","DataOfCmd":"base64","TypeOfRemote":"SendInputString"}}""") })

        val lg = WebOSTVService(ServiceDescription("webOS TV"))
        typeOn("LG", { it.controllerViewModel.setSelectedDevice(ConnectableDevice("127.0.0.1", "LG TV", "webOS", null, "lg-1", 3000).apply { addService(lg) })
                it.controllerViewModel.connect(it, ignoredConnectCallback) },
            { lg.sent() },
            // TextInputControl: each new character, one delete for a shorter field
            (listOf("text h", "text i", "text  ", "text y", "text o", "delete", "delete")).map(::listOf))

        val fireTv = StandInFireTv().also { servers.add(it) }
        FireTvSession.INSTANCE.setToken(org.robolectric.RuntimeEnvironment.getApplication(), "tok-42") // paired before
        typeOn("Fire TV", { it.controllerViewModel.connectByIp(it, "127.0.0.1", 4, ignoredConnectCallback,
                arrayListOf(ConnectableDevice("127.0.0.1", "Fire TV Stick", null, null, "fire-1", 0))) },
            { fireTv.calls.filter { "/text" in it } },
            // the whole text each time
            texts.map { listOf("POST /v1/FireTV/text?text=$it tok-42") })
    }
}
