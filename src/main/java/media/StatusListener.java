package media;

/** Hears the status changes a remote player pushes. */
public interface StatusListener {
    void onStatusChange(PlayerStatus status, long position);
}
