// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the registrar's callback service.
package com.amazon.whisperlink.service;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TProtocol;

public class RegistrarCb {
    public interface Iface {
        void discoveryComplete(String explorerId) throws TException;
        void searchComplete(String explorerId) throws TException;
        void serviceAdded(Device device, Description description, String explorerId) throws TException;
        void serviceRemoved(Device device, Description description, String explorerId) throws TException;
    }

    public static class Processor implements TProcessor {
        private final Iface iface;

        public Processor(Iface iface) { this.iface = iface; }

        @Override
        public void process(TProtocol in, TProtocol out) throws TException {
            // Always throws; a generated Thrift Processor reads each call off the input protocol
            // and runs it on the Iface.
            throw new TException("no wire protocol in the stand-in; calls reach " + iface + " directly");
        }
    }
}
