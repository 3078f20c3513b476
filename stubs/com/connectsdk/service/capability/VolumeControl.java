// Stand-in for ConnectSDK (not on Maven Central): VolumeControl capability with the members the app calls.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl extends CapabilityMethods {
    String Volume_Get = "VolumeControl.Get";

    void getVolume(VolumeListener listener);
    void setVolume(float volume, ResponseListener<Object> listener);
    void setMute(boolean isMute, ResponseListener<Object> listener);
    void volumeUp(ResponseListener<Object> listener);
    void volumeDown(ResponseListener<Object> listener);

    void getMute(MuteListener listener);
    interface VolumeListener extends ResponseListener<Float> { }
    interface MuteListener extends ResponseListener<Boolean> { }
}
