/*
 * Holds one video ID, used both for the thumbnail URL and for the video that a tap on the
 * thumbnail starts.
 */
package app.ui;

public class SubItem {
    public String videoId;

    public SubItem(String videoId) {
        this.videoId = videoId;
    }
}
