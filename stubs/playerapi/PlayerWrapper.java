package playerapi;

import android.os.RemoteException;

/**
 * Stand-in for the YouTube Android Player API's player over its remote service (not on Maven Central): the service
 * calls and the player view's release, the members the guide details screen uses. A YouTube service is never bound
 * here, so no instance is made.
 */
public abstract class PlayerWrapper implements com.google.android.youtube.player.YouTubePlayer {
    public Service service;
    public PlayerView playerView;

    public interface Service {
        void setPlaybackListener(PlayerListenerAdapter listener) throws RemoteException;

        void loadVideo(String videoId, int startTimeMillis) throws RemoteException;

        void cueVideo(String videoId, int startTimeMillis) throws RemoteException;

        int getCurrentTimeMillis() throws RemoteException;

        boolean isPlaying() throws RemoteException;

        void release(boolean finishing) throws RemoteException;
    }

    public interface PlayerView {
        void release(boolean finishing) throws RemoteException;

        void destroy();
    }
}
