/*
 * Bundles a remote player's state and condition, which are fixed at construction, with mute and
 * volume, which can be set afterwards.
 */
package media;

/** A remote player's state and condition, with mute and volume when the player reports them. */
public class PlayerStatus {

    public enum PlayerState {
        NoSource, PreparingMedia, ReadyToPlay, Playing, Paused, Seeking, Finished, Error
    }

    public enum PlayerCondition {
        Good, WarningContent, WarningBandwidth, ErrorContent, ErrorChannel, ErrorUnknown
    }

    private final PlayerState state;
    private final PlayerCondition condition;
    /**
     * Until set, mute reads false and volume reads 0.0, the Java defaults. A player that never
     * reports them therefore looks muted-off at zero volume.
     */
    private boolean mute;
    private double volume;

    public PlayerStatus(PlayerState state, PlayerCondition condition) {
        this.state = state;
        this.condition = condition;
    }

    public PlayerState getState() { return state; }

    public PlayerCondition getCondition() { return condition; }

    public boolean isMute() { return mute; }

    public void setMute(boolean mute) { this.mute = mute; }

    public double getVolume() { return volume; }

    public void setVolume(double volume) { this.volume = volume; }
}
