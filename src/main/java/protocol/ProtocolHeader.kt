/*
 * Reads the version at the head of a stream. Only when that version is compatible does it parse
 * the rest as a package fragment message, with built-in extensions registered. The stream is
 * closed afterward, even on failure.
 */
package protocol

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.PackageFragment as DecodedPacket
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite as ProtocolContext
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsProtoBuf
import java.io.InputStream

fun InputStream.readHeader(): Pair<DecodedPacket?, Version> {
    use { stream ->
        // read version first
        val version = Version.readVersion(stream)

        // only if it is supported, continue
        val header =
            if (version.isCompatible()) {
                DecodedPacket.parseFrom(
                    stream,
                    ProtocolContext.newInstance().also(BuiltInsProtoBuf::registerAllExtensions)
                )
            } else {
                // An incompatible version gives a null header, but the version read is still
                // returned.
                null
            }

        return Pair(header, version)
    }
}
