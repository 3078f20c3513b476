package protocol

import packets.DecodedPacket
import context.ProtocolContext
import java.io.InputStream

fun InputStream.readHeader(): Pair<DecodedPacket?, Version> {
    use { stream ->
        // read version first
        val version = Version.readVersion(stream)

        // only if it is supported, continue
        val header =
            if (version.isCompatible()) {
                DecodedPacket.read(
                    stream,
                    ProtocolContext.create().also(AdConfigManager::configure)
                )
            } else {
                null
            }

        return Pair(header, version)
    }
}
