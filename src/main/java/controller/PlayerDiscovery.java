package controller;

/** Discovery of remote media players. */
public interface PlayerDiscovery {

    interface DiscoveryListener {
        void playerDiscovered(MediaPlayer2 player);

        void playerLost(MediaPlayer2 player);

        void discoveryFailure();
    }
}
