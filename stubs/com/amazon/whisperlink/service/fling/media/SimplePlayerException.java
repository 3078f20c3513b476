// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): a player error with its kind.
package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TException;

public class SimplePlayerException extends TException {
    private final SimplePlayerError error;

    public SimplePlayerException(SimplePlayerError error, String message) {
        super(message);
        this.error = error;
    }

    public SimplePlayerError getError() { return error; }
}
