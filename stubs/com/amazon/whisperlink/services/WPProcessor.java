// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): a service hosted by a WPServer.
package com.amazon.whisperlink.services;

import org.apache.thrift.TProcessor;

public interface WPProcessor {
    TProcessor createProcessor();
    Object getProcessorImpl();
}
