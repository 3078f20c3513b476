package listener;

/**
 * Progress of a connection to a Roku device.
 */
public interface ConnectListener {
    void onConnecting();

    void onConnected();

    void onConnectFailed();
}
