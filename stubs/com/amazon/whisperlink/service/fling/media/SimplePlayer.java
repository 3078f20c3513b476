// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the SimplePlayer service of a Fire TV. No Fire TV runs on this machine, so a client has no
// player to reach and every call fails as an unreachable device does.
package com.amazon.whisperlink.service.fling.media;

import com.amazon.whisperlink.service.DeviceCallback;

import org.apache.thrift.TException;

public class SimplePlayer {
    public interface Iface {
        void setMediaSource(String source, String metadata, boolean autoPlay, boolean playInBg, String extra) throws SimplePlayerException, TException;
        void addStatusCallback(DeviceCallback callback) throws SimplePlayerException, TException;
        void removeStatusCallback(DeviceCallback callback) throws SimplePlayerException, TException;
        void seek(SimplePlayerSeekMode mode, long position) throws SimplePlayerException, TException;
        long getDuration() throws SimplePlayerException, TException;
        long getPosition() throws SimplePlayerException, TException;
        SimplePlayerMediaInfo getMediaInfo() throws SimplePlayerException, TException;
        SimplePlayerStatus getStatus() throws SimplePlayerException, TException;
        void play() throws SimplePlayerException, TException;
        void pause() throws SimplePlayerException, TException;
        void stop() throws SimplePlayerException, TException;
    }

    public static class Client implements Iface {
        /**
         * Each call throws this, whereas a Thrift-generated Client writes the call to its protocol
         * and returns the remote player's reply.
         */
        private static TException unreachable() { return new TException("player not reachable"); }

        @Override public void setMediaSource(String s, String m, boolean a, boolean b, String e) throws TException { throw unreachable(); }
        @Override public void addStatusCallback(DeviceCallback callback) throws TException { throw unreachable(); }
        @Override public void removeStatusCallback(DeviceCallback callback) throws TException { throw unreachable(); }
        @Override public void seek(SimplePlayerSeekMode mode, long position) throws TException { throw unreachable(); }
        @Override public long getDuration() throws TException { throw unreachable(); }
        @Override public long getPosition() throws TException { throw unreachable(); }
        @Override public SimplePlayerMediaInfo getMediaInfo() throws TException { throw unreachable(); }
        @Override public SimplePlayerStatus getStatus() throws TException { throw unreachable(); }
        @Override public void play() throws TException { throw unreachable(); }
        @Override public void pause() throws TException { throw unreachable(); }
        @Override public void stop() throws TException { throw unreachable(); }

        public static class Factory implements com.amazon.whisperlink.util.Connection.ClientFactory<Client> {
            /**
             * Makes a client with no protocol, unlike a Thrift-generated Client.Factory, whose
             * getClient takes the protocol the client talks over.
             */
            @Override public Client getClient() { return new Client(); }
        }
    }
}
