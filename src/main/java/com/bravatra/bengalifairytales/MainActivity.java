/*
 * Builds the home screen. onCreate sets the layout, stores the Firestore instance, and starts an
 * asynchronous read of the "Cartoon_Hub" document in the "Cartoon_Hub" collection. The read result
 * goes to HomeLoadListener along with this activity and three new empty lists. Pause and resume
 * are forwarded to IronSource, and every resume hides the system UI again. getFirestore works only
 * after onCreate has assigned fstore.
 */
package com.bravatra.bengalifairytales;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;
import com.ironsource.mediationsdk.IronSource;

import app.ui.HomeLoadListener;
import app.ui.PendingResults;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends AppCompatActivity {
    public final PendingResults pendingResults = new PendingResults();

    public FirebaseFirestore fstore;
    public String provider;

    @Override
    public final void onPause() {
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        IronSource.onResume(this);
        // Reapplied on every resume so the navigation bar is hidden again whenever the activity
        // returns to the foreground.
        hideSystemUi();
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        Intrinsics.checkNotNullParameter(firestore, "<set-?>");
        // This must happen before the query below, because getFirestore throws while fstore is
        // still null.
        this.fstore = firestore;
        ArrayList firstList = new ArrayList();
        ArrayList secondList = new ArrayList();
        ArrayList thirdList = new ArrayList();
        // The lists start empty and are handed to the listener with thirdList first, so their
        // order here must match the listener's parameters.
        getFirestore().collection("Cartoon_Hub").document("Cartoon_Hub").get().addOnCompleteListener(new HomeLoadListener(this, thirdList, firstList, secondList));
    }

    // Hands the back press to the inherited back-press dispatcher.
    @Override
    public final void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Returns the stored instance, or throws an uninitialized-property exception if called before
     * onCreate set fstore.
     */
    public final FirebaseFirestore getFirestore() {
        FirebaseFirestore firebaseFirestore = this.fstore;
        if (firebaseFirestore != null) {
            return firebaseFirestore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fstore");
        throw null;
    }

    // Lays out without limits and hides the navigation bar in sticky immersive mode.
    public final void hideSystemUi() {
        getWindow().setFlags(512, 512);
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setSystemUiVisibility(4098);
    }
}
