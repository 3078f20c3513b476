package controller;

import java.util.concurrent.Future;

import media.MediaInfo2;
import media.PlayerStatus;
import media.SeekMode;
import media.StatusListener;

/**
 * A media player on another device (a Fire TV's SimplePlayer). Every command runs asynchronously
 * and answers with a {@link PlayerResult}.
 */
public interface MediaPlayer2 {

    /** The outcome of a command; the listener hears when it is done. */
    interface PlayerResult<T> extends Future<T> {
        void setCompletionListener(ResultListener<T> listener);
    }

    interface ResultListener<T> {
        void futureIsNow(Future<T> result);
    }

    String getUuid();

    String getName();

    PlayerResult<Void> setMediaSource(String path, String metadata, boolean streaming, boolean loop);

    PlayerResult<Void> addStatusListener(StatusListener listener);

    PlayerResult<Void> removeStatusListener(StatusListener listener);

    PlayerResult<Void> seek(SeekMode mode, long time);

    PlayerResult<Long> getDuration();

    PlayerResult<Long> getPosition();

    PlayerResult<MediaInfo2> getMediaInfo();

    PlayerResult<PlayerStatus> getStatus();

    PlayerResult<Void> play();

    PlayerResult<Void> pause();

    PlayerResult<Void> stop();
}
