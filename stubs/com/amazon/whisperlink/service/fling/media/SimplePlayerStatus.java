// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): a player's state, condition, mute and volume.
package com.amazon.whisperlink.service.fling.media;

public class SimplePlayerStatus {
    private final SimplePlayerState state;
    private final SimplePlayerCondition condition;
    private Boolean mute;
    private Double volume;

    public SimplePlayerStatus(SimplePlayerState state, SimplePlayerCondition condition) {
        this.state = state;
        this.condition = condition;
    }

    public SimplePlayerState getState() { return state; }
    public SimplePlayerCondition getCondition() { return condition; }
    public boolean isSetMute() { return mute != null; }
    public boolean isMute() { return mute != null && mute; }
    public void setMute(boolean mute) { this.mute = mute; }
    public boolean isSetVolume() { return volume != null; }
    public double getVolume() { return volume == null ? 0 : volume; }
    public void setVolume(double volume) { this.volume = volume; }
}
