// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the server hosting the app's callback services.
package com.amazon.whisperlink.services;

public class WPServer {
    private final WPProcessor[] processors;
    private volatile boolean running;

    public WPServer(WPProcessor[] processors) { this.processors = processors; }

    public void start() { running = true; }

    public void stop() { running = false; }

    public WPProcessor findProcessor(Class<?> type) {
        for (WPProcessor processor : processors) {
            if (type.isInstance(processor)) return processor;
        }
        return null;
    }
}
