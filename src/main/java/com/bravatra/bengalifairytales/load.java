/*
 * Plays one video in an embedded YouTube player. onCreate sets the layout and tints the status
 * bar. It takes the category from the "position" extra and starts two asynchronous reads of the
 * same Firestore document: one for RemoteConfigListener and one for SubItemsListener, which gets a
 * shared list holder. It then starts the player with the developer key from the manifest
 * meta-data, using this activity as the callback. When the player is ready, the button is wired to
 * ClickHandler and the video named by the "1st" extra is loaded. IronSource is resumed in onStart
 * and paused in onStop.
 */
package com.bravatra.bengalifairytales;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import app.ui.ClickHandler;
import app.ui.PendingResults;
import app.ui.RemoteConfigListener;
import app.ui.SubItemsListener;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class load extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    public final PendingResults pendingResults = new PendingResults();

    public String provider;
    public String[] split_youtubeID;
    public String title = "";
    public String category;

    public FirebaseFirestore fstore;

    @Override
    public final void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Log.d("TAG", "Error");
    }

    @Override
    public final void onStart() {
        IronSource.onResume(this);
        super.onStart();
    }

    @Override
    public final void onStop() {
        IronSource.onPause(this);
        super.onStop();
    }

    @Override
    public final void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        ((Button) findViewById(R.id.button)).setOnClickListener(new ClickHandler(player, this));
        // A restored player keeps its earlier video, so a video is loaded only on first
        // initialization.
        if (!restored) {
            if (player != null) {
                String stringExtra = getIntent().getStringExtra("1st");
                // Starts the video whose ID is in the "1st" extra, at 0 milliseconds.
                player.loadVideo(stringExtra, 0);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_load);
            // setStatusBarColor exists only from API 21, so older devices keep the default status
            // bar color.
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.for_load_statusbar_color));
            }
            // The list sits in a mutable holder so that SubItemsListener and this method share one
            // reference.
            Ref.ObjectRef itemHolder = new Ref.ObjectRef<>();
            itemHolder.element = new ArrayList<>();
            // The category is the text before the first "-". For example, "Fairy-3" gives "Fairy",
            // text without "-" stays whole, and a missing extra becomes "null" through
            // String.valueOf.
            String categoryName = (String) StringsKt.split(String.valueOf(getIntent().getStringExtra("position")), new String[]{"-"}, false, 0).get(0);
            Intrinsics.checkNotNullParameter(categoryName, "<set-?>");
            this.category = categoryName;
            this.fstore = FirebaseFirestore.getInstance();
            this.fstore.collection("Cartoon_Hub").document("Cartoon_Hub").get().addOnCompleteListener(new RemoteConfigListener(this));
            ApplicationInfo applicationInfo = getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), 128);
            Intrinsics.checkNotNullExpressionValue(applicationInfo, "applicationContext.packa\u2026ageManager.GET_META_DATA)");
            // Reads the manifest meta-data entry "youtube_key". If that entry is absent, the
            // result is null.
            Object youtubeKey = applicationInfo.metaData.get("youtube_key");
            FirebaseFirestore firestore = this.fstore;
            // fstore was assigned just above, so this check does not throw here.
            if (firestore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fstore");
                throw null;
            }
            DocumentReference documentRef = firestore.collection("Cartoon_Hub").document("Cartoon_Hub");
            YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.player);
            // A missing key becomes the text "null", which passes initialize's non-empty check.
            String developerKey = String.valueOf(youtubeKey);
            youTubePlayerView.initialize(developerKey, this);
            // This second read of the same document runs independently of the first, and the two
            // results may arrive in either order.
            documentRef.get().addOnCompleteListener(new SubItemsListener(this, itemHolder));
        } catch (Throwable thrown) {
            // The original throwable escapes unchanged, even when it is checked.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
