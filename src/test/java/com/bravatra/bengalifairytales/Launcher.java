/*
 * Runs the app by hand inside Robolectric and records what a user would see, without testing
 * anything. start builds the home screen from a launcher intent. If a card title is given, it
 * finds the view showing that text, climbs to a clickable parent and clicks it. It then builds the
 * player from the intent the home screen asked for, because Robolectric only records started
 * activities. show, report and print write a PNG of the window, a tree of visible text, and any
 * toast, showing dialog or pending start. settle runs between steps so posted work and image loads
 * finish before anything is read.
 */
package com.bravatra.bengalifairytales;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start here, where Robolectric stands in for the phone: `mvn -q test -Dtest=Launcher`.
 * Starts MainActivity from the launcher, lets the main thread run, saves target/home.png and prints
 * what the screen shows. With -Dcard=<title> it then taps that card and starts the screen the app
 * asked for (target/player.png); with -Depisode=<n> as well, it taps the n-th thumbnail there.
 * Documents come from -Dfirestore.dir (default stubs/firestore). It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs create, start and resume, so the home screen is live before show settles it.
        Activity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        show(home, "home");
        String card = System.getProperty("card");
        if (card == null) {
            return;
        }
        // Searches the whole window for the first view whose text equals the card title exactly.
        View tapped = find(home.getWindow().getDecorView(), card);
        if (tapped == null) {
            System.out.println("No card titled " + card);
            return;
        }
        // The matched text view may not handle clicks itself, so the loop climbs to the nearest
        // clickable ancestor.
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        settle();
        // Anything but a start of the player screen, including no start at all, is printed and
        // ends the run.
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null || !load.class.getName().equals(next.getComponent().getClassName())) {
            report(next);
            return;
        }
        // The recorded intent is replayed by hand, so the player gets the same extras the card
        // click put in.
        Activity player = Robolectric.buildActivity(load.class, next).setup().get();
        String episode = System.getProperty("episode");
        settle();
        if (episode != null) {
            ViewGroup thumbnails = player.findViewById(R.id.sub_recycler);
            // Episode numbers count from 1. getChildAt returns null for a number past the laid-out
            // thumbnails.
            View thumbnail = thumbnails.getChildAt(Integer.parseInt(episode) - 1);
            System.out.println(thumbnail == null ? "No episode " + episode : "Tapped episode " + episode);
            if (thumbnail != null) {
                thumbnail.performClick();
            }
        }
        show(player, "player");
    }

    private static void show(Activity activity, String name) throws Exception {
        settle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view, so the screen must already be laid out. The
        // NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " screen, saved as target/" + name + ".png");
        print(screen, "");
        // Reading the next started activity also removes it from the record, so each start is
        // reported once.
        report(shadowOf(activity).getNextStartedActivity());
    }

    private static void report(Intent started) {
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Dialog over the screen: interstitial ad");
        }
        if (started != null) {
            System.out.println("Asked to start: " + started.toUri(0));
        }
    }

    // Lets the main thread run what is due, with time for Glide's threads to answer.
    private static void settle() throws InterruptedException {
        // Ten rounds move the looper clock forward 10 s in all and sleep about 1 s in real time so
        // other threads can finish.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(100);
        }
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without text are named by their content description, and a progress bar always
        // prints as loading.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (view instanceof ProgressBar) {
            text = "loading";
        }
        if (text != null && text.length() > 0) {
            // Newlines are escaped so each view stays on one output line.
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text.toString().replace("\n", "\\n"));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    // The view showing this text.
    private static View find(View view, String text) {
        // contentEquals compares against the CharSequence directly, so styled text still matches.
        // The search is depth first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
