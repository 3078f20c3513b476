/*
 * A numeric version that is read from a stream and checked for compatibility against the supported
 * one.
 */
package protocol

import java.io.DataInputStream
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion as VersionBase

/**
 * Version made of a list of numbers
 */
class Version(vararg numbers: Int) : VersionBase(*numbers) {

    fun isCompatible(): Boolean {
        return isCompatibleTo(SUPPORTED)
    }

    /**
     * Reads a version from a stream
     */
    companion object Reader {
        fun readVersion(stream: InputStream): Version {
            val input = DataInputStream(stream)
            // For example, the ints 3,1,0,7 give Version(1,0,7), while a count of zero or less
            // gives an empty version.
            return Version(*(1..input.readInt()).map { input.readInt() }.toIntArray())
        }

        @JvmField
        val SUPPORTED = Version(1, 0, 7)
        @JvmField
        val EMPTY = Version()
    }
}
