/*
 * Covers the way from a tapped card to the player screen and what that screen then shows. The home
 * screen's click reads the document again and starts the player. It passes the tapped title as
 * position and the first video id from that title's list as 1st. The player plays that video and
 * lists episodes with thumbnails. The separate titles Fables-2 and Fables, each with its own list,
 * let the tests tell the list used for the first video apart from the list the episode grid shows.
 */
package com.bravatra.bengalifairytales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.ClickHandler;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fables-2 holds f3,f4 while Fables holds f1,f2,f3. Both providers are startapp, so no ads get
     * in the way.
     */
    private static final String[] DOCUMENT = {
            "Bengali_image_slider=https://slides.invalid/0",
            "Bengali_title=Tales", "Bengali_image=https://cards.invalid/0",
            "Bengali_title1=Fables-2", "Bengali_image1=https://cards.invalid/1",
            "Bengali_Tales=t1,t2", "Bengali_Fables-2=f3,f4", "Bengali_Fables=f1,f2,f3",
            "Bengali_provider1=startapp", "Bengali_provider2=startapp"};

    /**
     * Builds the player from the same extras a card click sets, then drains the looper so its
     * document read completes.
     */
    private static load player(String position, String first) {
        Intent intent = new Intent().putExtra("position", position).putExtra("1st", first);
        load player = Robolectric.buildActivity(load.class, intent).setup().get();
        Documents.idle();
        return player;
    }

    @Test
    public void tappedCardOfEitherGridOpensItsCategory() throws Exception {
        MainActivity home = Documents.startHome(folder, DOCUMENT);
        ((ViewGroup) home.findViewById(R.id.main_recycler)).getChildAt(0).performClick();
        Documents.idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(load.class.getName(), opened.getComponent().getClassName());
        assertEquals("Tales", opened.getStringExtra("position"));
        // The first id comes from the tapped title's own list, Bengali_Tales.
        assertEquals("t1", opened.getStringExtra("1st"));

        ((ViewGroup) home.findViewById(R.id.main_recycler1)).getChildAt(0).performClick();
        Documents.idle();
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals("Fables-2", opened.getStringExtra("position"));
        // The second grid's card uses Bengali_Fables-2, which gives f3.
        assertEquals("f3", opened.getStringExtra("1st"));
    }

    @Test
    public void failedReadOfACategoryShowsAToast() throws Exception {
        MainActivity home = Documents.startHome(folder, DOCUMENT);
        // The folder is switched after the home screen has loaded, so only the read done by the
        // click fails.
        System.setProperty("firestore.dir", folder.getRoot().getPath() + "/missing");
        ((ViewGroup) home.findViewById(R.id.main_recycler1)).getChildAt(0).performClick();
        Documents.idle();
        assertEquals("Failed to load.\nPlease try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void playerScreenPlaysTheFirstVideoAndListsTheCategory() throws Exception {
        Documents.write(folder, DOCUMENT);
        load player = player("Fables-2", "f3");
        assertEquals(ContextCompat.getColor(player, R.color.for_load_statusbar_color), player.getWindow().getStatusBarColor());
        // The test expects category Fables for position Fables-2. The episode grid then holds the
        // three ids of Bengali_Fables rather than the two of Bengali_Fables-2.
        assertEquals("Fables", player.category);
        assertTrue(((TextView) player.findViewById(R.id.player)).getText().toString().endsWith(" f3"));
        RecyclerView episodes = player.findViewById(R.id.sub_recycler);
        // Thumbnails are laid out in two columns.
        assertEquals(2, ((GridLayoutManager) episodes.getLayoutManager()).getSpanCount());
        assertEquals(3, episodes.getAdapter().getItemCount());
        // The second thumbnail's image is the hqdefault picture for id f2.
        assertTrue(Documents.glideRequest(episodes.getChildAt(1)).contains("model=https://i.ytimg.com/vi/f2/hqdefault.jpg,"));

        // A restored player is left as it is, and the button plays on it.
        StringBuilder played = new StringBuilder();
        // Passing true for restored must not start a video. The lambda records any id the player
        // is asked to play.
        player.onInitializationSuccess(null, (videoId, timeMillis) -> played.append(videoId), true);
        assertEquals("", played.toString());
        // The button plays whatever title holds at the moment of the click.
        player.title = "f1";
        player.findViewById(R.id.button).performClick();
        assertEquals("f1", played.toString());
    }

    @Test
    public void tappedEpisodePlays() throws Exception {
        Documents.write(folder, DOCUMENT);
        load player = player("Fables-2", "f3");
        ((ViewGroup) player.findViewById(R.id.sub_recycler)).getChildAt(1).performClick();
        // Tapping the second thumbnail makes f2 the current title and shows it in the player view.
        assertEquals("f2", player.title);
        assertTrue(((TextView) player.findViewById(R.id.player)).getText().toString().endsWith(" f2"));

        // With no player, the button does nothing.
        new ClickHandler(null, player).onClick(player.findViewById(R.id.button));
    }
}
