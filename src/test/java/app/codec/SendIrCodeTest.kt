/*
 * Checks the IR helpers with ConsumerIrManager shadowed by RecordingConsumerIrManager. sendIrCode
 * splits a comma-separated code into carrier and pattern and transmits it once. convertIrResponse
 * turns Pronto hex into that comma-separated form.
 */
package app.codec

import android.content.Context
import android.hardware.ConsumerIrManager
import android.view.View
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingConsumerIrManager::class])
class SendIrCodeTest {
    /**
     * The shadow keeps its emitter flag and sent list in a companion shared across tests, so each
     * test starts from a cleared state.
     */
    @Before
    fun reset() = RecordingConsumerIrManager.reset()

    @Test
    fun firstValueIsTheCarrierAndTheRestThePattern() {
        val ctx = RuntimeEnvironment.getApplication()
        val ir = ctx.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager
        Utils.sendIrCode(View(ctx), "38000,9000,4500,560,560", ir)
        assertEquals(1, RecordingConsumerIrManager.sent.size)
        assertEquals(38000, RecordingConsumerIrManager.sent[0].first)
        assertArrayEquals(intArrayOf(9000, 4500, 560, 560), RecordingConsumerIrManager.sent[0].second)
    }

    /**
     * Traced: 0x0010 is 16 periods, and 16 × 26.3 ≈ 421 µs; 0x0002 gives 2 × 26.3 ≈ 53. The output
     * keeps only the frequency and the burst values, and ends with a comma.
     */
    @Test
    fun prontoHexBecomesFrequencyAndMicroseconds() {
        // 0x006D -> 1000000 / (109 * 0.241246) = 38028 Hz; each word * 26.3 us (109 * 0.241246)
        assertEquals("38028,421,53,", Utils.convertIrResponse("0000 006D 0001 0000 0010 0002"))
    }
}
