// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the player's status callback service.
package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TProtocol;

public class SimplePlayerStatusCb {
    public interface Iface {
        void onStatusChanged(String deviceUuid, SimplePlayerStatus status, long timeMillis) throws TException;
    }

    public static class Processor implements TProcessor {
        private final Iface iface;

        public Processor(Iface iface) { this.iface = iface; }

        @Override
        public void process(TProtocol in, TProtocol out) throws TException {
            // Always throws; a generated Thrift Processor decodes each call and runs it on the
            // Iface.
            throw new TException("no wire protocol in the stand-in; calls reach " + iface + " directly");
        }
    }
}
