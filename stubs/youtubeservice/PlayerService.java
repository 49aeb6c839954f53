// Stand-in for the YouTube Android Player API: the service behind a player; loading a video makes
// the player view show its id.
package youtubeservice;

import android.os.RemoteException;
import android.widget.TextView;

public final class PlayerService {
    private final TextView view;

    public PlayerService(TextView view) {
        this.view = view;
    }

    public void loadVideo(String videoId, int startMillis) throws RemoteException {
        view.setText("Playing video " + videoId);
    }
}
