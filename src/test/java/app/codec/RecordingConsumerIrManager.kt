package app.codec

import android.content.Context
import android.hardware.ConsumerIrManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test shadow for the phone's IR blaster: says whether an emitter exists and records what is sent.
 */
@Implements(ConsumerIrManager::class)
class RecordingConsumerIrManager {
    companion object {
        var hasEmitter = true
        val sent = mutableListOf<Pair<Int, IntArray>>()
        fun reset() {
            hasEmitter = true
            sent.clear()
        }
    }

    @Implementation
    protected fun __constructor__(context: Context) {
    }

    @Implementation
    fun hasIrEmitter(): Boolean = hasEmitter

    @Implementation
    fun transmit(carrierFrequency: Int, pattern: IntArray) {
        sent.add(carrierFrequency to pattern)
    }
}
