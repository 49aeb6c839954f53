package com.bravatra.bengalifairytales;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** Test helpers: a Cartoon_Hub document of the test's own for the Firestore stand-in. */
final class Documents {
    private Documents() {
    }

    /** Writes the document's "field=value" lines and points the stand-in at them. */
    static void write(TemporaryFolder folder, String... fields) throws IOException {
        // The file sits at root/Cartoon_Hub/Cartoon_Hub.properties, and each field string is
        // written unescaped as one line.
        File collection = new File(folder.getRoot(), "Cartoon_Hub");
        collection.mkdirs();
        Files.write(new File(collection, "Cartoon_Hub.properties").toPath(), Arrays.asList(fields), StandardCharsets.UTF_8);
        // Set after the file exists. Tests that later point firestore.dir at a missing path make
        // reads fail.
        System.setProperty("firestore.dir", folder.getRoot().getPath());
    }

    /** Writes the document and starts the home screen on it, as the launcher does. */
    static MainActivity startHome(TemporaryFolder folder, String... fields) throws IOException {
        write(folder, fields);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    static void idle() {
        // Runs every main-looper task that is already due, without moving the clock, so delayed
        // work stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title shown by the n-th card of a grid, which must be laid out. */
    static String title(ViewGroup grid, int n) {
        // getChildAt counts only the cards the grid has laid out, so card n must be on screen.
        return ((TextView) grid.getChildAt(n).findViewById(R.id.title)).getText().toString();
    }

    /** What Glide was asked to load into this image view. */
    static String glideRequest(View image) {
        // String.valueOf turns a view with no tag into "null" instead of throwing.
        return String.valueOf(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }
}
