// Stand-in for the YouTube Android Player API: the player handed to onInitializationSuccess, which
// plays through its service.
package androidx.appcompat.widget;

import com.google.android.youtube.player.YouTubePlayer;

public final class YouTubePlayerProxy implements YouTubePlayer {
    public final Object service;

    public YouTubePlayerProxy(Object service) {
        this.service = service;
    }
}
