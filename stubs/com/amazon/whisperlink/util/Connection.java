// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): a connection to a service of a device; connect() hands out its client.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;

import org.apache.thrift.TException;

public class Connection<I, C extends I> {
    public interface ClientFactory<C> {
        C getClient();
    }

    private final Device device;
    private final Description description;
    private final ClientFactory<C> factory;
    private C client;

    public Connection(Device device, Description description, ClientFactory<C> factory) {
        this.device = device;
        this.description = description;
        this.factory = factory;
    }

    public I connect() throws TException {
        if (description == null) throw new TException("no such service on " + (device == null ? "null" : device.getUuid()));
        client = factory.getClient();
        return client;
    }

    public void close() { client = null; }
}
