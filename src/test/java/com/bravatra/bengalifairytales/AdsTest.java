/*
 * Checks the ad wiring on both screens under Robolectric. Each test writes a document whose
 * provider field chooses the ad network, builds the screen through setup, and drains the main
 * looper. It then inspects the banner container and whether an interstitial dialog is showing. The
 * provider key differs by screen: Bengali_provider1 for the home screen and Bengali_provider2 for
 * the player. An interstitial is detected as the latest dialog Robolectric recorded, so the checks
 * for its absence rely on that record being empty.
 */
package com.bravatra.bengalifairytales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ui.BannerAdListener;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The card fields give the home screen something to lay out. The provider argument is just one
     * more line and may be any field.
     */
    private ActivityController<MainActivity> home(String provider) throws Exception {
        Documents.write(folder, "Bengali_image_slider=https://slides.invalid/0",
                "Bengali_title=Tales", "Bengali_image=https://cards.invalid/0",
                "Bengali_title1=Fables", "Bengali_image1=https://cards.invalid/1", provider);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * The intent names the category Tales and the first video t1, matching the document's
     * Bengali_Tales list.
     */
    private ActivityController<load> player(String provider) throws Exception {
        Documents.write(folder, "Bengali_Tales=t1", provider);
        Intent intent = new Intent().putExtra("position", "Tales").putExtra("1st", "t1");
        return Robolectric.buildActivity(load.class, intent).setup();
    }

    /**
     * Counts only a dialog that is still showing, so a dismissed interstitial reads as none.
     */
    private static boolean interstitialShowing() {
        Dialog ad = ShadowDialog.getLatestDialog();
        return ad != null && ad.isShowing();
    }

    @Test
    public void homeShowsBannerAndInterstitial() throws Exception {
        MainActivity home = home("Bengali_title=Tales").get(); // no provider: "null" is IronSource too
        Documents.idle();
        FrameLayout container = home.findViewById(R.id.bannerContainer);
        IronSourceBannerLayout banner = (IronSourceBannerLayout) container.getChildAt(0);
        // The banner fills the container's width, and its first child is the ad's label text.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        ViewGroup screen = (ViewGroup) container.getParent();
        // The container is the screen's last child, so it is drawn above everything else.
        assertSame(container, screen.getChildAt(screen.getChildCount() - 1));
        assertTrue(interstitialShowing());

        // A banner that fails to load leaves its container empty.
        new BannerAdListener(banner, container).onBannerAdLoadFailed(new IronSourceError(606, "no fill"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void startappOrUnityStartNoAds() throws Exception {
        for (String provider : new String[]{"startapp", "unity"}) {
            MainActivity home = home("Bengali_provider1=" + provider).get();
            Documents.idle();
            // Each round checks that the home banner container stays empty. After the player is
            // opened, it also checks that no dialog was ever recorded.
            assertEquals(0, ((ViewGroup) home.findViewById(R.id.bannerContainer)).getChildCount());
            player("Bengali_provider2=" + provider);
            Documents.idle();
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void playerScreenShowsInterstitial() throws Exception {
        load player = player("Bengali_provider2=ironsource").get();
        Documents.idle();
        assertEquals("ironsource", player.provider);
        assertTrue(interstitialShowing());
    }

    @Test
    public void adsShowOnlyWhileTheScreenIsResumed() throws Exception {
        // Each screen shows its first interstitial in setup; later ones come from IronSource's reloads.
        ActivityController<MainActivity> home = home("Bengali_provider1=ironsource");
        assertShownOnlyWhenResumed(home::pause, home::resume);
        ActivityController<load> player = player("Bengali_provider2=ironsource");
        // The player is exercised with stop and start rather than pause and resume.
        assertShownOnlyWhenResumed(player::stop, player::start);
    }

    /**
     * Shows that a reload done while the screen is away shows nothing, and a reload after it comes
     * back shows an interstitial again. reset clears the first dialog, so the null check only sees
     * new ones.
     */
    private static void assertShownOnlyWhenResumed(Runnable pause, Runnable resume) {
        assertTrue(interstitialShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        pause.run();
        IronSource.loadInterstitial();
        Documents.idle();
        assertNull(ShadowDialog.getLatestDialog());
        resume.run();
        IronSource.loadInterstitial();
        Documents.idle();
        assertTrue(interstitialShowing());
    }
}
