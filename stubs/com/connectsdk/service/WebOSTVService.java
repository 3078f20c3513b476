// Stand-in for ConnectSDK's WebOSTVService (not on Maven Central): an LG webOS TV that takes each key, text,
// launch, volume, power, channel and media call the app sends and keeps them, in order, in sent() (as "key home",
// "text h", "delete", "launchApp netflix", "mute true", "play"); it knows whether it is muted and whether media plays.
package com.connectsdk.service;

import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebOSTVService extends DeviceService implements KeyControl, TextInputControl, Launcher, VolumeControl, PowerControl, TVControl, MediaControl {
    private final List<String> sent = new CopyOnWriteArrayList<>();
    private float volume = 0.5f;
    private boolean muted;
    private boolean playing;

    public WebOSTVService(ServiceDescription serviceDescription) { super(serviceDescription); }

    public List<String> sent() { return sent; }

    /**
     * Records the call and reports success at once on the calling thread, whereas ConnectSDK
     * reports only after the TV replies, and does so on the main thread.
     */
    private void take(String what, ResponseListener<Object> listener) {
        sent.add(what);
        if (listener != null) listener.onSuccess(null);
    }

    @Override public void up(ResponseListener<Object> listener) { take("key up", listener); }
    @Override public void down(ResponseListener<Object> listener) { take("key down", listener); }
    @Override public void left(ResponseListener<Object> listener) { take("key left", listener); }
    @Override public void right(ResponseListener<Object> listener) { take("key right", listener); }
    @Override public void ok(ResponseListener<Object> listener) { take("key ok", listener); }
    @Override public void back(ResponseListener<Object> listener) { take("key back", listener); }
    @Override public void home(ResponseListener<Object> listener) { take("key home", listener); }

    @Override public void sendText(String input) { sent.add("text " + input); }
    @Override public void sendDelete() { sent.add("delete"); }

    @Override public void launchApp(String appId, AppLaunchListener listener) { launched("launchApp " + appId, listener); }
    @Override public void launchBrowser(String url, AppLaunchListener listener) { launched("launchBrowser " + url, listener); }

    private void launched(String what, AppLaunchListener listener) {
        sent.add(what);
        // Closing this session does nothing here, while in ConnectSDK closing a launched app's
        // session asks the TV to close that app.
        if (listener != null) listener.onSuccess(new LaunchSession(() -> { }));
    }

    @Override public void getVolume(VolumeListener listener) { listener.onSuccess(volume); }
    @Override public void setVolume(float volume, ResponseListener<Object> listener) { this.volume = volume; take("volume " + volume, listener); }
    @Override public void setMute(boolean isMute, ResponseListener<Object> listener) { muted = isMute; take("mute " + isMute, listener); }
    @Override public void getMute(MuteListener listener) { listener.onSuccess(muted); }
    /**
     * Volume up and down only record the call and leave the stored level, so getVolume still
     * returns the old value; on a real TV the level changes.
     */
    @Override public void volumeUp(ResponseListener<Object> listener) { take("volumeUp", listener); }
    @Override public void volumeDown(ResponseListener<Object> listener) { take("volumeDown", listener); }

    @Override public void powerOff(ResponseListener<Object> listener) { take("powerOff", listener); }
    @Override public void channelUp(ResponseListener<Object> listener) { take("channelUp", listener); }
    @Override public void channelDown(ResponseListener<Object> listener) { take("channelDown", listener); }

    @Override public void play(ResponseListener<Object> listener) { playing = true; take("play", listener); }
    @Override public void pause(ResponseListener<Object> listener) { playing = false; take("pause", listener); }
    @Override public void stop(ResponseListener<Object> listener) { playing = false; take("stop", listener); }
    @Override public void rewind(ResponseListener<Object> listener) { take("rewind", listener); }
    @Override public void fastForward(ResponseListener<Object> listener) { take("fastForward", listener); }
    @Override public void seek(long position, ResponseListener<Object> listener) { take("seek " + position, listener); }
    @Override public void getPlayState(PlayStateListener listener) { listener.onSuccess(playing ? PlayStateStatus.Playing : PlayStateStatus.Paused); }
    // No media of the app's own plays here, so there is no position or length to tell.
    @Override public void getPosition(PositionListener listener) { listener.onError(new ServiceCommandError(0, "no media")); }
    @Override public void getDuration(DurationListener listener) { listener.onError(new ServiceCommandError(0, "no media")); }
}
