package app.firetv.connection

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.locks.ReentrantLock

/**
 * Binary packet builder.
 *
 * Packets are written into one shared, lock-guarded buffer:
 * - 4-byte header: [1][type][2-byte payload length]
 * - followed by typed fields (bytes, ints, longs, shorts, strings)
 * - UTF-8 string fields with 4-byte length prefix
 */
class PacketCodec {

    // Wraps TvBuffer with protocol field helpers.
    // Acquires a lock on init, releases on build() — ensures buffer consistency.
    inner class PacketBuilder(packetType: Int) {

        init {
            // The lock is shared by every PacketCodec and released only in build(), so each
            // builder must reach build(). A second builder on a thread that already holds the lock
            // is refused, because both would write into the same buffer.
            if (!lock.isHeldByCurrentThread) {
                lock.lock()
                // Resetting the position to 0 makes each packet start at offset 0, which is where
                // build() copies from.
                TvBuffer.buffer.clear()
                writeHeader(packetType.toByte())
            } else {
                throw RuntimeException(
                    String.format(
                        "Thread %s already building packet",
                        Thread.currentThread().toString()
                    )
                )
            }
        }

        // Write 4-byte header: [1][type][0][0]
        private fun writeHeader(type: Byte) {
            writeByte(1.toByte())
            writeByte(type)
            // Placeholder length of 0. fixLength() overwrites it once the payload size is known.
            writeShort(0.toShort())
        }

        // Patch the length field at offset 2 after all data is written.
        // Length = total buffer position minus the 4-byte header size.
        private fun fixLength() {
            // Position includes the 4-byte header. For example, type 18 with string "hi" and an
            // int: 4 + 1 + (1+4+2) + 4 = 16 bytes, so the length is 12. toShort keeps the low 16
            // bits, so payloads above 32767 still carry the right unsigned value.
            val len = (TvBuffer.buffer.position() - 4).toShort()
            // The absolute putShort does not move the position, so build() still sees the full
            // packet size.
            TvBuffer.buffer.putShort(2, len)
        }

        // Finalize packet: fix length, copy from buffer array, unlock.
        fun build(): ByteArray {
            fixLength()
            // The copy must be taken before unlock, because the next builder clears and reuses the
            // same array.
            val packet = ByteArray(TvBuffer.buffer.position())
            System.arraycopy(
                TvBuffer.buffer.array(),
                TvBuffer.buffer.arrayOffset(),
                packet,
                0,
                TvBuffer.buffer.position()
            )
            lock.unlock()
            return packet
        }

        fun writeByte(value: Byte): PacketBuilder {
            TvBuffer.buffer.put(value)
            return this
        }

        // Append raw bytes without any type tag or length prefix.
        fun writeBytes(data: ByteArray?): PacketBuilder {
            // A write beyond the 65539-byte capacity throws BufferOverflowException.
            try {
                TvBuffer.buffer.put(data)
            } catch (e: RuntimeException) {
                lock.unlock()
                throw e
            }
            return this
        }

        // String field encoding:
        //   non-null: [0][4-byte length][UTF-8 bytes]
        //   null:     [1]
        fun writeString(str: CharSequence?): PacketBuilder {
            // The leading 0/1 tells null apart from empty: "" is written as [0][00 00 00 00]. The
            // length counts UTF-8 bytes, not chars, so "é" gives 2.
            if (str != null) {
                val bytes = str.toString().toByteArray(Charsets.UTF_8)
                TvBuffer.buffer.put(0.toByte())
                TvBuffer.buffer.putInt(bytes.size)
                TvBuffer.buffer.put(bytes)
            } else {
                TvBuffer.buffer.put(1.toByte())
            }
            return this
        }

        fun writeInt(value: Int): PacketBuilder {
            // ByteBuffer defaults to big-endian, so every int, long and short is written most
            // significant byte first.
            TvBuffer.buffer.putInt(value)
            return this
        }

        fun writeLong(value: Long): PacketBuilder {
            TvBuffer.buffer.putLong(value)
            return this
        }

        fun writeShort(value: Short): PacketBuilder {
            TvBuffer.buffer.putShort(value)
            return this
        }
    }

    // ── Singleton TvBuffer ──────────────────────────────────────────────────────
    // 65539 bytes = 65535-byte maximum payload + 4-byte header
    private object TvBuffer {
        /**
         * This is a heap buffer, so array() is available. As a singleton object, it and the lock
         * are shared by all PacketCodec instances.
         */
        val buffer: ByteBuffer = ByteBuffer.allocate(65539)
        val lock: ReentrantLock = ReentrantLock()
    }

    // ── Instance state ──────────────────────────────────────────────────────────

    private var sequence: Long = 0L

    // ── Public API ──────────────────────────────────────────────────────────────

    // Fixed four-byte packets
    val handshakeA: ByteArray get() = REQUEST_11
    /**
     * Both getters return the companion arrays themselves, so writes through them change every
     * later result.
     */
    val handshakeB: ByteArray get() = REQUEST_12

    // ── Packet construction ─────────────────────────────────────────────────────

    /**
     * Builds a type-18 string payload packet.
     * Format: [03][stringField(value)][Int(colorOrDuration)]
     */
    fun buildStringPacket(value: CharSequence?, colorOrDuration: Int): ByteArray {
        val builder = PacketBuilder(18)
        builder.writeByte(3.toByte())
        builder.writeString(value)
        builder.writeInt(colorOrDuration)
        return builder.build()
    }

    /**
     * Builds a type-0 packet.
     * Format: [Int][Int][info][title][00][00][stringField(message)]
     */
    fun buildHeaderPacket(firstValue: Int, secondValue: Int, info: Byte, title: Byte, message: String?): ByteArray {
        val builder = PacketBuilder(0)
        builder.writeInt(firstValue)
        builder.writeInt(secondValue)
        builder.writeByte(info)
        builder.writeByte(title)
        builder.writeByte(0.toByte())
        builder.writeByte(0.toByte())
        builder.writeString(message)
        return builder.build()
    }

    // Builds a sequenced packet using the rolling sequence counter, which is incremented afterwards.
    fun buildSequencedPacket(param1: Int, param2: Int): ByteArray {
        // Post-increment sends the current value, so the first packet carries 0. The counter
        // belongs to this instance, unlike the buffer.
        return buildPacket(sequence++, param1, param2)
    }

    // Builds a type-2 packet: [Long(sequenceNum)][Int(param1)][Int(param2)]
    fun buildPacket(sequenceNum: Long, param1: Int, param2: Int): ByteArray {
        // Always 20 bytes in total, with a length field of 16.
        val builder = PacketBuilder(2)
        builder.writeLong(sequenceNum)
        builder.writeInt(param1)
        builder.writeInt(param2)
        return builder.build()
    }

    /**
     * Builds the direct-link packet for opening an app URL:
     *   [d2][05][innerLen][0a][urlLen][urlBytes]
     * where innerLen is the size of [0a][urlLen][urlBytes].
     * Returns an empty array on failure.
     */
    fun encodeAppLink(url: String): ByteArray {
        try {
            val urlBytes = url.toByteArray(Charsets.UTF_8)
            // The byte count is written as a varint. A 31-byte URL gives 0x1f.
            val urlLen = varint(url.toByteArray(Charsets.UTF_8).size)
            // Inner: [0a][urlLen][url]
            val inner = concat(concat(byteArrayOf(0x0a), urlLen), urlBytes)
            // This is the size of the inner part as a varint. A 31-byte URL gives 33 (0x21).
            val innerLen = varint(inner.size)
            // Outer: [d2][05][innerLen][0a][urlLen][url]
            val result = concat(
                concat(byteArrayOf(0xd2.toByte(), 0x05), innerLen),
                inner
            )
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            // Callers see a zero-length array on any exception.
            return "".toByteArray(Charsets.UTF_8)
        }
    }

    // ── Concat utility ──────────────────────────────────────────────────────────

    fun concat(a: ByteArray, b: ByteArray): ByteArray {
        // Example: [1,2] and [3] give [1,2,3].
        val result = ByteArray(a.size + b.size)
        System.arraycopy(a, 0, result, 0, a.size)
        System.arraycopy(b, 0, result, a.size, b.size)
        return result
    }

    private fun varint(value: Int): ByteArray {
        val out = ByteArrayOutputStream()
        var v = value
        while (v >= 0x80) {
            out.write((v and 0x7f) or 0x80)
            v = v ushr 7
        }
        out.write(v)
        return out.toByteArray()
    }

    /**
     * Builds a type-13 packet with three int32 fields.
     */
    fun buildTriplePacket(param1: Int, param2: Int, param3: Int): ByteArray {
        // Always 16 bytes in total, with a length field of 12.
        val builder = PacketBuilder(13)
        builder.writeInt(param1)
        builder.writeInt(param2)
        builder.writeInt(param3)
        return builder.build()
    }

    /**
     * Wraps raw bytes as a packet with header [01][0e][length][data].
     */
    fun buildRawPacket(data: ByteArray?): ByteArray {
        val builder = PacketBuilder(14)
        // The length field equals data.size, since nothing else follows the header.
        builder.writeBytes(data)
        return builder.build()
    }

    companion object {
        // Protocol byte constants
        private val DELIMITER = byteArrayOf(0x2d.toByte())

        private val DESCRIPTOR_BYTES = byteArrayOf(
            0x08, 0x02, 0x10, 0xc8.toByte(), 0x01, 0x52, 0x2b, 0x0a, 0x15,
            0x69, 0x6e, 0x66, 0x6f, 0x2e, 0x6b, 0x6f, 0x64, 0x6f, 0x6e, 0x6f, 0x2e,
            0x61, 0x73, 0x73, 0x69, 0x73, 0x74, 0x61, 0x6e, 0x74,
            0x12, 0x0d,
            0x69, 0x6e, 0x74, 0x65, 0x72, 0x66, 0x61, 0x63, 0x65, 0x20, 0x77, 0x65, 0x62
        )

        private val PREFIX_29 = byteArrayOf(0x01, 0x1d, 0x00, 0x00)
        private val PREFIX_7 = byteArrayOf(0x01, 0x07, 0x00, 0x00)
        private val PREFIX_6 = byteArrayOf(0x01, 0x06, 0x00, 0x00)
        private val PREFIX_20 = byteArrayOf(0x01, 0x14, 0x00, 0x00)

        /**
         * Laid out as buildHeaderPacket writes it: type 0, length 21 (0x15), two ints, two bytes,
         * two zero bytes, then a non-null string field of 4 bytes. 25 bytes in total.
         */
        private val TEST_PACKET = byteArrayOf(
            0x01, 0x00, 0x00, 0x15, 0x00, 0x00, 0x00, 0x01, 0x00,
            0x00, 0x00, 0x01, 0x20, 0x03, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x04, 0x74, 0x65, 0x73, 0x74
        )

        // Pre-built packet: [d2][05][21][0a][1f][https://www.netflix.com/title.*]
        private val TITLE_URL_PACKET = byteArrayOf(
            0xd2.toByte(), 0x05, 0x21, 0x0a, 0x1f,
            0x68, 0x74, 0x74, 0x70, 0x73, 0x3a, 0x2f, 0x2f,
            0x77, 0x77, 0x77, 0x2e, 0x6e, 0x65, 0x74, 0x66,
            0x6c, 0x69, 0x78, 0x2e, 0x63, 0x6f, 0x6d, 0x2f,
            0x74, 0x69, 0x74, 0x6c, 0x65, 0x2e, 0x2a
        )

        private var SINGLE_BYTE = byteArrayOf(0x24)

        /**
         * Header-only packets with zero payload length, in the same layout that PacketBuilder
         * writes.
         */
        private val REQUEST_11 = byteArrayOf(0x01, 0x0b, 0x00, 0x00)
        private val REQUEST_12 = byteArrayOf(0x01, 0x0c, 0x00, 0x00)
        /**
         * Byte-for-byte identical to the two arrays above.
         */
        private val REQUEST_11_ALT = byteArrayOf(0x01, 0x0b, 0x00, 0x00)
        private val REQUEST_12_ALT = byteArrayOf(0x01, 0x0c, 0x00, 0x00)

        /**
         * The header declares a payload length of 4, and those four payload bytes follow it.
         */
        private val PREFIX_9 = byteArrayOf(0x01, 0x09, 0x00, 0x04, 0x01, 0x00, 0x00, 0x00)
        private val PREFIX_10 = byteArrayOf(0x01, 0x0a, 0x00, 0x04, 0x01, 0x00, 0x00, 0x00)
        private val PREFIX_5 = byteArrayOf(0x01, 0x05, 0x00, 0x00)
        private val PREFIX_28 = byteArrayOf(0x01, 0x1c, 0x00, 0x00)

        /**
         * The builder's `lock` resolves here, so every builder uses the single TvBuffer lock.
         */
        private val lock: ReentrantLock get() = TvBuffer.lock
    }
}
