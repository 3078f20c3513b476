/*
 * A MediaPlayer2 that drives one remote device. Each command is a PlayerCall submitted to this
 * player's own serial executor; the task opens a fresh connection, runs the call, maps remote
 * errors to Java exceptions and closes the connection, and the caller gets a CallbackFuture as its
 * PlayerResult. addStatusListener registers PlayerManager's shared status callback with the device
 * once and enters this player in the manager's map. PlayerManager.dispatchStatus then calls
 * notifyStatusChanged, which converts the status and passes it to every listener. Equality and
 * hash code come from the device UUID alone.
 */
package app.mediaplayer;

import org.apache.thrift.TException;

import android.os.Build;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.fling.media.SimplePlayer.Client;
import com.amazon.whisperlink.service.fling.media.SimplePlayer.Iface;
import com.amazon.whisperlink.service.fling.media.SimplePlayerCondition;
import com.amazon.whisperlink.service.fling.media.SimplePlayerError;
import com.amazon.whisperlink.service.fling.media.SimplePlayerException;
import com.amazon.whisperlink.service.fling.media.SimplePlayerMediaInfo;
import com.amazon.whisperlink.service.fling.media.SimplePlayerSeekMode;
import com.amazon.whisperlink.service.fling.media.SimplePlayerState;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import controller.MediaPlayer2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import media.MediaInfo2;
import media.PlayerStatus;
import media.PlayerStatus.PlayerCondition;
import media.PlayerStatus.PlayerState;
import media.SeekMode;
import media.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MediaPlayer2 implementation for remote devices.
 * 
 *
 */
class RemotePlayer implements MediaPlayer2 {

	/**
	 * One command against a connected client; whatever it throws is translated by submitCall.
	 */
	private static interface PlayerCall<T> {
		T call(Iface client) throws SimplePlayerException, Exception;
	}

	/**
	 * Result associated with {@link RemotePlayer} asynchronous calls.
	 * 
	 *
	 * @param <T>
	 *            the type of the return value
	 */
	private class CallbackFuture<T> extends FutureTask<T> implements
			PlayerResult<T> {

		/**
		 * Holds a single completion listener; setting another one replaces it.
		 */
		private ResultListener<T> listener;

		public CallbackFuture(Callable<T> callable) {
			super(callable);
		}

		public CallbackFuture(Runnable runnable, T result) {
			super(runnable, result);
		}

		/**
		 * This method and done share the future's monitor, so a listener set while the task
		 * finishes is called once, either here or from done.
		 */
		@Override
		public synchronized void setCompletionListener(
				ResultListener<T> listener) {
			if (isDone()) {
				listener.futureIsNow(this);
			} else
				this.listener = listener;
		}

		@Override
		protected synchronized void done() {
			if (listener != null)
				listener.futureIsNow(this);
		}
	}

	/**
	 * Executor used to serialize the {@link RemotePlayer} commands.
	 * 
	 */
	private class SerialExecutor2 extends ThreadPoolExecutor {

		/**
		 * At most one worker thread, which exits once idle, and an unbounded queue, so commands
		 * reach the device one at a time in submission order, and submit never rejects because
		 * the queue is full.
		 */
		public SerialExecutor2() {
			super(0, 1, 0, TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>());
		}

		/**
		 * Shuts the executor down when the executor is collected.
		 */
		@Override
		public void finalize() {
			shutdown();
		}

		/**
		 * Makes submit return CallbackFuture instances, which is why submitCall can cast the
		 * result of submit to PlayerResult.
		 */
		@Override
		protected <T> RunnableFuture<T> newTaskFor(Callable<T> task) {
			return new CallbackFuture<T>(task);
		}

		@Override
		protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
			return new CallbackFuture<T>(runnable, value);
		}
	}

	private Device device;

	/**
	 * One executor per player, so each device gets its commands in order without waiting on other
	 * devices.
	 */
	private ExecutorService executor;

	/**
	 * A copy-on-write list lets notifyStatusChanged iterate while other threads add or remove
	 * listeners.
	 */
	private List<StatusListener> listeners = new CopyOnWriteArrayList<StatusListener>();

	RemotePlayer(Device device) {
		this.device = device;
		executor = new SerialExecutor2();
	}

	/**
	 * The returned future fails with IllegalArgumentException or IllegalStateException for the
	 * matching remote errors. Every other remote error and every other exception becomes
	 * IOException carrying message and the original cause.
	 */
	private <T> PlayerResult<T> submitCall(
			final PlayerCall<T> call, final String message) {
		return (PlayerResult<T>) executor.submit(new Callable<T>() {
			@Override
			public T call() throws IOException, IllegalArgumentException,
					IllegalStateException {
				// The connection is made inside the task, on the executor thread, and the finally
				// block closes it even when the call fails.
				Connection<Iface, Client> connection = PlayerManager
						.createPlayerConnection(device);
				
				new StringBuilder().append("callService.run() - connection=").append(connection);
				try {
					Iface client = connection.connect();
					
					new StringBuilder().append("callService.run() - client=").append(client);
					
					return call.call(client);
				} catch (SimplePlayerException e) {
					if (e.getError() == SimplePlayerError.ILLEGAL_ARGUMENT) {
						throw new IllegalArgumentException(e.getMessage());
					} else if (e.getError() == SimplePlayerError.ILLEGAL_STATE) {
						throw new IllegalStateException(e.getMessage());
					} else {
						throw new IOException(message, e);
					}
				} catch (Exception e) {
					throw new IOException(message, e);
				} finally {
					connection.close();
				}
			}
		});
	}

	/**
	 * States with no match map to Error, and conditions with no match map to Good, e.g. PLAYING
	 * with WARN_BANDWIDTH gives Playing and WarningBandwidth. Mute and volume are copied only when
	 * the device set them.
	 */
	private PlayerStatus toPlayerStatus(SimplePlayerStatus simplePlayerStatus) {
		PlayerState playerState = null;
		if (simplePlayerStatus.getState() == SimplePlayerState.NO_MEDIA) {
			playerState = PlayerState.NoSource;
		} else if (simplePlayerStatus.getState() == SimplePlayerState.PREPARING_MEDIA) {
			playerState = PlayerState.PreparingMedia;
		} else if (simplePlayerStatus.getState() == SimplePlayerState.READY_TO_PLAY) {
			playerState = PlayerState.ReadyToPlay;
		} else if (simplePlayerStatus.getState() == SimplePlayerState.PLAYING) {
			playerState = PlayerState.Playing;
		} else if (simplePlayerStatus.getState() == SimplePlayerState.PAUSED) {
			playerState = PlayerState.Paused;
		} else if (simplePlayerStatus.getState() == SimplePlayerState.SEEKING) {
			playerState = PlayerState.Seeking;
		} else if (simplePlayerStatus.getState() == SimplePlayerState.DONE) {
			playerState = PlayerState.Finished;
		} else {
			playerState = PlayerState.Error;
		}
		PlayerCondition playerCondition = null;
		if (simplePlayerStatus.getCondition() == SimplePlayerCondition.ERROR_CHANNEL) {
			playerCondition = PlayerCondition.ErrorChannel;
		} else if (simplePlayerStatus.getCondition() == SimplePlayerCondition.ERROR_CONTENT) {
			playerCondition = PlayerCondition.ErrorContent;
		} else if (simplePlayerStatus.getCondition() == SimplePlayerCondition.WARN_CONTENT) {
			playerCondition = PlayerCondition.WarningContent;
		} else if (simplePlayerStatus.getCondition() == SimplePlayerCondition.WARN_BANDWIDTH) {
			playerCondition = PlayerCondition.WarningBandwidth;
		} else if (simplePlayerStatus.getCondition() == SimplePlayerCondition.ERROR_UNKNOWN) {
			playerCondition = PlayerCondition.ErrorUnknown;
		} else {
			playerCondition = PlayerCondition.Good;
		}
		PlayerStatus playerStatus = new PlayerStatus(playerState, playerCondition);
		if (simplePlayerStatus.isSetMute()) {
			playerStatus.setMute(simplePlayerStatus.isMute());
		}
		if (simplePlayerStatus.isSetVolume()) {
			playerStatus.setVolume(simplePlayerStatus.getVolume());
		}
		return playerStatus;
	}

	@Override
	public String getUuid() {
		return device.getUuid();
	}

	@Override
	public PlayerResult<Void> setMediaSource(final String path,
			final String metadata, final boolean streaming,
			final boolean loop) {
		// A null path fails at once on the caller's thread instead of inside the future.
		if (path == null) {
			throw new NullPointerException("mediaLoc is null");
		}
		return submitCall(new PlayerCall<Void>() {

			@Override
			public Void call(Iface client) throws SimplePlayerException,
					TException {
				// The extra JSON describes the sending device and app; if a put fails, the fields
				// added so far are still sent.
				JSONObject json = new JSONObject();
				try {
					json.put("Manufacturer", Build.MANUFACTURER);
					json.put("DeviceModel", Build.MODEL);
					json.put("OSVersion", "Android-"
							+ Build.VERSION.RELEASE);
					json.put("PackageName", "Android-"
							+ PlayerManager.getPackageName());
					json.put("FlingSDKVersion", "Android-1.4.0");
					json.put("Uuid", WhisperLinkUtil.getLocalDeviceUUID());
				} catch (JSONException e) {}

				client.setMediaSource(path, metadata, streaming, loop, json.toString());
				return null;
			}

		}, "Cannot set Url on media device");
	}

	/**
	 * getStatusCallback may block until the manager's server is ready. Only when the last listener
	 * goes and a callback exists is the player removed from the map and the callback removed from
	 * the device. Removing it from the map means pushes stop reaching it and a later add registers
	 * again. Otherwise an already completed result is returned.
	 */
	@Override
	public PlayerResult<Void> removeStatusListener(StatusListener listener) {
		listeners.remove(listener);
		DeviceCallback callback = PlayerManager.getStatusCallback();
		if (listeners.isEmpty()) {
			if (callback != null) {
				PlayerManager.removePlayer(device);
				return submitCall(new PlayerCall<Void>() {

					@Override
					public Void call(Iface client)
							throws SimplePlayerException, TException {
						
						new StringBuilder().append("removeStatusListener - connected, calling client").append(client);
						
						client.removeStatusCallback(callback);
						return null;
					}
				}, "Cannot remove StatusListener");
			} else {
				CallbackFuture<Void> task = new CallbackFuture<Void>(
						new Runnable() {

							@Override
							public void run() {}
						}, null);
				// Running the empty task completes the future at once, so get does not block and
				// completion listeners fire immediately.
				task.run();
				return task;
			}
		} else {
			CallbackFuture<Void> task = new CallbackFuture<Void>(
					new Runnable() {

						@Override
						public void run() {}
					}, null);
			task.run();
			// Listeners remain, so the device stays subscribed and no remote call is made.
			return task;
		}
	}

	@Override
	public PlayerResult<Void> seek(final SeekMode mode, final long time) {
		return submitCall(new PlayerCall<Void>() {

			@Override
			public Void call(Iface client) throws SimplePlayerException,
					TException {
				// Any mode other than Absolute is sent as RELATIVE.
				client.seek((mode == SeekMode.Absolute ? SimplePlayerSeekMode.ABSOLUTE
						: SimplePlayerSeekMode.RELATIVE), time);
				return null;
			}

		}, "Cannot seek on media device");
	}

	/**
	 * When the manager's map already holds this device, the callback is null: no remote call is
	 * made, the listener joins this player's list, and a completed result is returned.
	 */
	@Override
	public PlayerResult<Void> addStatusListener(final StatusListener listener) {
		// May block until the manager's server is ready; a null result also comes back when the
		// server was never created.
		DeviceCallback callback = PlayerManager.getCallbackIfUnknown(device);
		
		new StringBuilder().append("addStatusListener - cb:").append(callback);
		
		if (callback != null) {
			return submitCall(new PlayerCall<Void>() {

				@Override
				public Void call(Iface client)
						throws SimplePlayerException, TException {
					
					new StringBuilder().append("addStatusListener - connected, calling client").append(client);
					
					client.addStatusCallback(callback);
					// The player is tracked and the listener added only after the device accepts
					// the callback; if the call fails, neither happens.
					PlayerManager.getPlayers().put(device.getUuid(), RemotePlayer.this);
					listeners.add(listener);
					return null;
				}

			}, "Cannot add StatusListener");
		} else {
			listeners.add(listener);
			CallbackFuture<Void> task = new CallbackFuture<Void>(new Runnable() {

				@Override
				public void run() {}
			}, null);
			task.run();
			return task;
		}
	}

	@Override
	public boolean equals(Object other) {
		// Any MediaPlayer2 with the same UUID is equal, so a fresh RemotePlayer from discovery
		// equals the tracked one.
		if (other instanceof MediaPlayer2) {
			return getUuid().equals(((MediaPlayer2) other).getUuid());
		}
		return false;
	}

	@Override
	public PlayerResult<Long> getDuration() {
		return submitCall(new PlayerCall<Long>() {

			@Override
			public Long call(Iface client) throws SimplePlayerException,
					TException {
				return client.getDuration();
			}
		}, "Cannot get Duration from media device");
	}

	@Override
	public PlayerResult<MediaInfo2> getMediaInfo() {
		return submitCall(new PlayerCall<MediaInfo2>() {

			@Override
			public MediaInfo2 call(Iface client) throws SimplePlayerException,
					TException {
				SimplePlayerMediaInfo info = client.getMediaInfo();
				return new MediaInfo2(info.getSource(), info.getMetadata(), info.getExtra());
			}
		}, "Cannot get Media info from media device");
	}

	@Override
	public String getName() {
		return device.getFriendlyName();
	}

	@Override
	public PlayerResult<Long> getPosition() {
		return submitCall(new PlayerCall<Long>() {

			@Override
			public Long call(Iface client) throws SimplePlayerException,
					TException {
				return client.getPosition();
			}
		}, "Cannot get Position from media device");
	}

	@Override
	public PlayerResult<PlayerStatus> getStatus() {
		return submitCall(new PlayerCall<PlayerStatus>() {

			@Override
			public PlayerStatus call(Iface client) throws SimplePlayerException,
					TException {
				SimplePlayerStatus status = client.getStatus();
				return toPlayerStatus(status);
			}
		}, "Cannot get Status from media device");
	}

	@Override
	public int hashCode() {
		return getUuid().hashCode();
	}

	/**
	 * Each listener gets its own converted status, and an exception in one listener does not stop
	 * delivery to the rest.
	 */
	final void notifyStatusChanged(final SimplePlayerStatus status,
			final long timestamp) {
		for (StatusListener listener : listeners) {
			try {
				listener.onStatusChange(toPlayerStatus(status), timestamp);
			} catch (Exception e) {}
		}
	}

	@Override
	public PlayerResult<Void> pause() {
		return submitCall(new PlayerCall<Void>() {

			@Override
			public Void call(Iface client) throws SimplePlayerException,
					TException {
				client.pause();
				return null;
			}
		}, "Cannot pause media device");
	}

	@Override
	public PlayerResult<Void> play() {
		return submitCall(new PlayerCall<Void>() {

			@Override
			public Void call(Iface client) throws SimplePlayerException,
					TException {
				client.play();
				return null;
			}
		}, "Cannot play media device");
	}

	@Override
	public PlayerResult<Void> stop() {
		return submitCall(new PlayerCall<Void>() {

			@Override
			public Void call(Iface client) throws SimplePlayerException,
					TException {
				client.stop();
				return null;
			}
		}, "Cannot stop media device");
	}

	@Override
	public String toString() {
		return device.getFriendlyName() + " (" + device.getUuid() + ")";
	}
}
