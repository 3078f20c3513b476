// Stand-in for ConnectSDK (not on Maven Central): MediaControl capability with the members the app calls.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface MediaControl extends CapabilityMethods {
    String Seek = "MediaControl.Seek";
    String Position = "MediaControl.Position";
    String Duration = "MediaControl.Duration";
    String PlayState_Subscribe = "MediaControl.PlayState.Subscribe";

    void play(ResponseListener<Object> listener);
    void pause(ResponseListener<Object> listener);
    void stop(ResponseListener<Object> listener);
    void rewind(ResponseListener<Object> listener);
    void fastForward(ResponseListener<Object> listener);
    void seek(long position, ResponseListener<Object> listener);
    void getPosition(PositionListener listener);
    void getDuration(DurationListener listener);

    void getPlayState(PlayStateListener listener);
    interface PositionListener extends ResponseListener<Long> { }
    interface PlayStateListener extends ResponseListener<PlayStateStatus> { }
    enum PlayStateStatus { Unknown, Idle, Playing, Paused, Buffering, Finished }

    interface DurationListener extends ResponseListener<Long> { }
}
