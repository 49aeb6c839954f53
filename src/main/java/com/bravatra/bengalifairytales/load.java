package com.bravatra.bengalifairytales;

import a4.e_2;
import a4.j_2;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.widget.o_2;

import app.ui.ClickHandler;
import app.ui.PendingResults;
import app.ui.RemoteConfigListener;
import app.ui.SubItemsListener;

import c.d_2;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.a_2;
import com.google.android.youtube.player.c_2;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;

import l6.g_2;

import x6.v_2;

public final class load extends a_2 implements c_2.a_2 {
    public final PendingResults pendingResults = new PendingResults();

    public String key;
    public String[] entries;
    public String title = "";
    public String category;

    public FirebaseFirestore fstore;

    @Override
    public final void a(c_2.b_2 provider, com.google.android.youtube.player.b_2 result) {
        Log.d("TAG", "Error");
    }

    @Override
    public final void onStart() {
        // Unlike MainActivity, the SDK is resumed in onStart and paused in onStop; keep the pair
        // matched.
        IronSource.onResume(this);
        super.onStart();
    }

    @Override
    public final void onStop() {
        IronSource.onPause(this);
        super.onStop();
    }

    @Override
    public final void b(c_2.b_2 provider, c_2 player, boolean restored) {
        // Skipped for a restored player, so the video is not loaded again over it.
        if (!restored) {
            ((Button) findViewById(R.id.button)).setOnClickListener(new ClickHandler(player, this));
            if (player != null) {
                String stringExtra = getIntent().getStringExtra("1st");
                o_2 playerImpl = (o_2) player;
                try {
                    ((e_2) playerImpl.c_4).b(stringExtra, 0);
                } catch (RemoteException e) {
                    // The checked RemoteException is wrapped because this callback cannot declare
                    // it.
                    throw new j_2(e);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Any failure, checked ones included, leaves onCreate unchanged through rethrow, so
        // getApplicationInfo's checked exception needs no throws clause.
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_load);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(x.a_2.a(this, R.color.for_load_statusbar_color));
            }
            h6.i_2 itemHolder = new h6.i_2<>();
            itemHolder.a = new ArrayList<>();
            // String.valueOf turns a missing extra into "null"; only the first piece split on "-"
            // is kept, so "3-x" gives "3".
            String categoryName = (String) g_2.l(String.valueOf(getIntent().getStringExtra("position")), new String[]{"-"}, false, 0, 6).get(0);
            v_2.i(categoryName, "<set-?>");
            this.category = categoryName;
            this.fstore = FirebaseFirestore.b();
            this.fstore.a("Cartoon_Hub").a("Cartoon_Hub").a().addOnCompleteListener(new RemoteConfigListener(this));
            // Flag 128 requests metadata; without it metaData would be null and the lookup below
            // would fail.
            ApplicationInfo applicationInfo = getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), 128);
            v_2.h(applicationInfo, "applicationContext.packa\u2026ageManager.GET_META_DATA)");
            Object youtubeKey = applicationInfo.metaData.get("youtube_key");
            FirebaseFirestore firestore = this.fstore;
            if (firestore == null) {
                v_2.r("fstore");
                throw null;
            }
            com.google.firebase.firestore.a_2 documentRef = firestore.a("Cartoon_Hub").a("Cartoon_Hub");
            YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.player);
            // A missing key becomes the text "null", which passes the non-empty check below.
            String developerKey = String.valueOf(youtubeKey);
            d_2.b(developerKey, "Developer key cannot be null or empty");
            youTubePlayerView.c_4.b(youTubePlayerView, developerKey, this);
            // This second read of the same document feeds SubItemsListener; the earlier one feeds
            // RemoteConfigListener.
            documentRef.a().addOnCompleteListener(new SubItemsListener(this, itemHolder));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
