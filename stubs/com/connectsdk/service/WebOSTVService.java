// Stand-in for ConnectSDK's WebOSTVService (not on Maven Central): an LG webOS TV that takes each key, text
// and launch the app sends and keeps them, in order, in sent() (as "key home", "text h", "delete", "launchApp netflix").
package com.connectsdk.service;

import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebOSTVService extends DeviceService implements KeyControl, TextInputControl, Launcher, VolumeControl {
    private final List<String> sent = new CopyOnWriteArrayList<>();
    private float volume = 0.5f;

    public WebOSTVService(ServiceDescription serviceDescription) { super(serviceDescription); }

    public List<String> sent() { return sent; }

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
        if (listener != null) listener.onSuccess(new LaunchSession(() -> { }));
    }

    @Override public void getVolume(VolumeListener listener) { listener.onSuccess(volume); }
    @Override public void setVolume(float volume, ResponseListener<Object> listener) { this.volume = volume; take("volume " + volume, listener); }
    @Override public void setMute(boolean isMute, ResponseListener<Object> listener) { take("mute " + isMute, listener); }
    @Override public void volumeUp(ResponseListener<Object> listener) { take("volumeUp", listener); }
    @Override public void volumeDown(ResponseListener<Object> listener) { take("volumeDown", listener); }
}
