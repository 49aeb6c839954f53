/*
 * Drives the home screen from document fields. In the live case the slider, the welcome text and
 * two three-column grids are filled. Short or missing fields must still lay out, a failed read
 * leaves the progress bar up with a toast, and a retired app sends the user to the store. Each
 * test writes its own document through Documents, so cases never share data. Timed behaviour is
 * checked by moving the main looper's clock forward by set amounts rather than by waiting.
 */
package com.bravatra.bengalifairytales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import believe.cht.fadeintextview.TextView;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // provider1 "startapp" keeps ads out of these screens.
    private static final String[] LIVE = {
            "Bengali_image_slider=https://slides.invalid/0,https://slides.invalid/1,https://slides.invalid/2",
            "Bengali_title=Tales,Fables,Legends,Myths",
            "Bengali_image=https://cards.invalid/0,https://cards.invalid/1,https://cards.invalid/2,https://cards.invalid/3",
            "Bengali_title1=Rhymes",
            "Bengali_image1=https://cards.invalid/rhyme",
            "Bengali_Tales=t1,t2",
            "Bengali_Rhymes=r1",
            "Bengali_provider1=startapp"};

    @Test
    public void liveHomeShowsSliderWelcomeTextAndBothGrids() throws Exception {
        // startHome has already drained the looper, so the read has finished and the progress bar
        // is hidden.
        MainActivity home = Documents.startHome(folder, LIVE);
        assertEquals(View.GONE, home.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.popular_linear).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.series_linear).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.welcome_letters).getVisibility());
        // Only checks that the FLAG_LAYOUT_NO_LIMITS bit is set among the window flags.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);
        assertEquals(4098, home.getWindow().getDecorView().getSystemUiVisibility());

        RecyclerView popular = home.findViewById(R.id.main_recycler);
        assertEquals(3, ((GridLayoutManager) popular.getLayoutManager()).getSpanCount());
        assertEquals(4, popular.getAdapter().getItemCount());
        // Titles come from the comma list in field order, so index 2 is the third title, Legends,
        // and its image is the third URL.
        assertEquals("Legends", Documents.title(popular, 2));
        // The trailing comma keeps model=.../2 from also matching a longer URL that starts the
        // same way.
        assertTrue(Documents.glideRequest(popular.getChildAt(2).findViewById(R.id.image)).contains("model=https://cards.invalid/2,"));
        RecyclerView series = home.findViewById(R.id.main_recycler1);
        assertEquals(3, ((GridLayoutManager) series.getLayoutManager()).getSpanCount());
        assertEquals(1, series.getAdapter().getItemCount());
        assertEquals("Rhymes", Documents.title(series, 0));
        assertTrue(Documents.glideRequest(series.getChildAt(0).findViewById(R.id.image)).contains("model=https://cards.invalid/rhyme,"));

        TextView welcome = home.findViewById(R.id.welcome_text);
        ViewGroup screen = (ViewGroup) home.findViewById(R.id.snow).getParent();
        // The snow view is the screen's last child, so it draws over everything else.
        assertSame(home.findViewById(R.id.snow), screen.getChildAt(screen.getChildCount() - 1));
        assertEquals(300, welcome.getLetterDuration());
        // At 300 ms a letter, 1500 ms reveals five letters: W, e, l, c, o.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300 * 5));
        assertEquals("Welco", welcome.getText().toString());

        // The slider shows its slides in turn, in the document's order.
        ImageSlider slider = home.findViewById(R.id.image_slider);
        // With three slides and a 3 s step, four reads see 0, 1 and 2 and then wrap back to 0.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            shown.append(slider.getContentDescription()).append(' ');
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals("0 1 2 0 ", shown.toString().replace("https://slides.invalid/", ""));
        // By now 1500 + 4 × 3000 = 13500 ms have passed. That is more than the at most 30
        // characters × 300 ms = 9000 ms the full text needs.
        assertEquals("Welcome to\nBengali Fairy Tales", welcome.getText().toString());
    }

    @Test
    public void missingOrShortFieldsStillShowTheHome() throws Exception {
        // No slider field, one image for two titles, and no second grid.
        MainActivity home = Documents.startHome(folder, "Bengali_title=Tales,Fables",
                "Bengali_image=https://cards.invalid/0", "Bengali_provider1=startapp");
        assertEquals(View.VISIBLE, home.findViewById(R.id.popular_linear).getVisibility());
        RecyclerView popular = home.findViewById(R.id.main_recycler);
        // Fables has no matching image, so its card still shows, but Glide is asked to load a null
        // model.
        assertEquals("Fables", Documents.title(popular, 1));
        assertTrue(Documents.glideRequest(popular.getChildAt(1).findViewById(R.id.image)).contains("model=null,"));
        // With no Bengali_title1 field, the second grid never gets an adapter.
        assertNull(((RecyclerView) home.findViewById(R.id.main_recycler1)).getAdapter());
    }

    @Test
    public void failedReadShowsAToastOverTheProgressBar() throws Exception {
        // A folder that does not exist makes the document read fail.
        System.setProperty("firestore.dir", folder.getRoot().getPath() + "/missing");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Documents.idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.popular_linear).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.welcome_letters).getVisibility());
        // On failure the progress bar stays, the content stays hidden, and the user is told by a
        // toast.
        assertEquals("Failed to load.\nPlease try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retiredAppOpensTheStoreListing() throws Exception {
        // Bengali_live=false marks the app as retired. The message becomes a long toast, and the
        // deeplink package names the store listing.
        String[] retired = {"Bengali_image_slider=slide0", "Bengali_live=false",
                "Bengali_deeplink=com.example.next", "Bengali_message=We have moved"};
        MainActivity home = Documents.startHome(folder, retired);
        assertEquals("We have moved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // The market: URI is tried first, and the content never appears.
        assertEquals("market://details?id=com.example.next", shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.popular_linear).getVisibility());

        // With no store app, the web listing opens instead.
        String web = "https://play.google.com/store/apps/details?id=com.example.next";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets a resolver here. checkActivities(true) makes starting an
        // unresolved intent throw, so the market: intent fails and the screen falls back to the
        // web listing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home = Documents.startHome(folder, retired);
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void pressedCardDarkensAndStillClicks() throws Exception {
        MainActivity home = Documents.startHome(folder, LIVE);
        for (int grid : new int[]{R.id.main_recycler, R.id.main_recycler1}) {
            View card = ((ViewGroup) home.findViewById(grid)).getChildAt(0);
            View linear = card.findViewById(R.id.linear);
            // Down darkens the card's inner layout to a translucent black and cancel restores
            // white. Down followed by up also restores white and counts as a click.
            touch(card, MotionEvent.ACTION_DOWN);
            assertEquals(Color.parseColor("#20000000"), ((ColorDrawable) linear.getBackground()).getColor());
            touch(card, MotionEvent.ACTION_CANCEL);
            assertEquals(Color.WHITE, ((ColorDrawable) linear.getBackground()).getColor());
            touch(card, MotionEvent.ACTION_DOWN);
            touch(card, MotionEvent.ACTION_UP);
            assertEquals(Color.WHITE, ((ColorDrawable) linear.getBackground()).getColor());
        }
        // Each tap reached the card's click handler, which reads the document again.
        Documents.idle();
        assertEquals(load.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(load.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFinishesTheHomeScreen() throws Exception {
        MainActivity home = Documents.startHome(folder, LIVE);
        assertFalse(home.isFinishing());
        // onBackPressed alone is enough to set the screen finishing.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Sends a single event at (10, 10), inside the card, then recycles it as MotionEvent.obtain
     * expects.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
