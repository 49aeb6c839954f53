// Stand-in for the YouTube Android Player API: why a player could not be set up.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * This stub has only two results; the YouTube Android Player API's enum has more, such as
     * SERVICE_MISSING.
     */
    SUCCESS, INTERNAL_ERROR
}
