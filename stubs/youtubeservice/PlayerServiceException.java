// Stand-in for the YouTube Android Player API: a RemoteException of the player service, unchecked.
package youtubeservice;

import android.os.RemoteException;

public final class PlayerServiceException extends RuntimeException {
    public PlayerServiceException(RemoteException cause) {
        super(cause);
    }
}
