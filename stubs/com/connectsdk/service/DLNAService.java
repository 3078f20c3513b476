// Stand-in for ConnectSDK's DLNAService (not on Maven Central): the TV's media renderer, done plainly on this machine.
// Like a TV, it fetches the URL it is given over HTTP and then reports the media as playing, with the length read
// from what it fetched (an MP4's movie header); the position runs with the clock until that length, where it stops.
// Position and duration answer on the main thread, as ConnectSDK posts its results.
package com.connectsdk.service;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class DLNAService extends DeviceService implements MediaPlayer, MediaControl, VolumeControl {
    public enum PlayState { IDLE, PLAYING, PAUSED, STOPPED }

    private volatile PlayState playState = PlayState.IDLE;
    private volatile String playingUrl;
    private volatile byte[] playingContent;
    private volatile long startedAt;
    private volatile long pausedPosition;
    private volatile long duration;
    private volatile float volume = 0.5f;
    private volatile boolean muted;

    @Override
    public List<String> getCapabilities() {
        // Lists only seek, position, duration and volume reading, while ConnectSDK's DLNAService
        // reports a much longer list that includes play, pause and stop.
        return Arrays.asList(Seek, Position, Duration, Volume_Get);
    }

    public PlayState getPlayState() { return playState; }
    public String getPlayingUrl() { return playingUrl; }
    public byte[] getPlayingContent() { return playingContent; }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        load(mediaInfo, listener);
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        load(mediaInfo, listener);
    }

    // Fetches the media the way a TV does (retrying while the phone's server comes up), then reports it playing.
    private void load(MediaInfo mediaInfo, LaunchListener listener) {
        new Thread(() -> {
            if (mediaInfo == null) {
                if (listener != null) listener.onError(new ServiceCommandError(0, "no media"));
                return;
            }
            Exception last = null;
            for (int attempt = 0; attempt < 20; attempt++) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(mediaInfo.getUrl()).openConnection();
                    connection.setConnectTimeout(2000);
                    connection.setReadTimeout(5000);
                    if (connection.getResponseCode() != 200) throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                        playingContent = out.toByteArray();
                    }
                    playingUrl = mediaInfo.getUrl();
                    duration = mp4Duration(playingContent);
                    pausedPosition = 0;
                    startedAt = System.currentTimeMillis();
                    playState = PlayState.PLAYING;
                    if (listener != null) {
                        listener.onSuccess(new MediaLaunchObject(new LaunchSession(() -> playState = PlayState.STOPPED), this, null));
                    }
                    return;
                } catch (Exception e) {
                    last = e;
                    try { Thread.sleep(250); } catch (InterruptedException ignored) { return; }
                }
            }
            if (listener != null) listener.onError(new ServiceCommandError(500, String.valueOf(last)));
        }).start();
    }

    // The movie header: version, flags, then (32- or 64-bit) times, timescale and duration. 0 when there is none.
    static long mp4Duration(byte[] data) {
        for (int i = 4; i + 4 < data.length; i++) {
            if (data[i] != 'm' || data[i + 1] != 'v' || data[i + 2] != 'h' || data[i + 3] != 'd') continue;
            try {
                java.nio.ByteBuffer box = java.nio.ByteBuffer.wrap(data, i + 4, data.length - i - 4);
                boolean wide = box.getInt() >>> 24 == 1;
                if (wide) box.getLong(); else box.getInt();
                if (wide) box.getLong(); else box.getInt();
                long timescale = box.getInt() & 0xffffffffL;
                long length = wide ? box.getLong() : box.getInt() & 0xffffffffL;
                return timescale > 0 ? length * 1000 / timescale : 0;
            } catch (java.nio.BufferUnderflowException e) {
                return 0;
            }
        }
        return 0;
    }

    private long position() {
        if (playState == PlayState.PLAYING && duration > 0 && System.currentTimeMillis() - startedAt >= duration) {
            playState = PlayState.STOPPED; // played to the end: the TV stops and reports position 0
            pausedPosition = 0;
        }
        return playState == PlayState.PLAYING ? System.currentTimeMillis() - startedAt : pausedPosition;
    }

    private static void ok(ResponseListener<Object> listener) {
        if (listener != null) listener.onSuccess(null);
    }

    @Override public void play(ResponseListener<Object> listener) {
        if (playState == PlayState.PAUSED) { startedAt = System.currentTimeMillis() - pausedPosition; playState = PlayState.PLAYING; }
        ok(listener);
    }
    @Override public void pause(ResponseListener<Object> listener) {
        if (playState == PlayState.PLAYING) { pausedPosition = position(); playState = PlayState.PAUSED; }
        ok(listener);
    }
    @Override public void stop(ResponseListener<Object> listener) { playState = PlayState.STOPPED; pausedPosition = 0; ok(listener); }
    @Override public void rewind(ResponseListener<Object> listener) { ok(listener); }
    @Override public void fastForward(ResponseListener<Object> listener) { ok(listener); }
    @Override public void seek(long position, ResponseListener<Object> listener) {
        position = Math.max(0, position);
        pausedPosition = position;
        startedAt = System.currentTimeMillis() - position;
        ok(listener);
    }
    @Override public void getPosition(PositionListener listener) {
        long position = position();
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(position));
    }
    @Override public void getPlayState(PlayStateListener listener) {
        // Answers at once on the calling thread, unlike getPosition and getDuration here and
        // unlike ConnectSDK, which posts results to the main thread after the renderer replies.
        listener.onSuccess(playState == PlayState.PLAYING ? PlayStateStatus.Playing : playState == PlayState.PAUSED ? PlayStateStatus.Paused : PlayStateStatus.Idle);
    }
    @Override public void getDuration(DurationListener listener) {
        long length = duration;
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(length));
    }

    /**
     * Volume and mute live only in this object and are answered at once; ConnectSDK's DLNAService
     * sends them to the renderer and reads them back over the network.
     */
    @Override public void getVolume(VolumeListener listener) { listener.onSuccess(volume); }
    @Override public void setVolume(float volume, ResponseListener<Object> listener) { this.volume = volume; ok(listener); }
    @Override public void setMute(boolean isMute, ResponseListener<Object> listener) { muted = isMute; ok(listener); }
    @Override public void getMute(MuteListener listener) { listener.onSuccess(muted); }
    @Override public void volumeUp(ResponseListener<Object> listener) { setVolume(Math.min(1f, volume + 0.1f), listener); }
    @Override public void volumeDown(ResponseListener<Object> listener) { setVolume(Math.max(0f, volume - 0.1f), listener); }
}
