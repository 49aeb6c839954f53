// Stand-in for the IronSource ads SDK (not served here): no ad network. After init a banner load
// succeeds and shows a plain "Ad" placeholder, and an interstitial load becomes ready; a load before
// init fails. An interstitial shows as a plain "Ad" dialog over the activity that was last resumed.
// Callbacks come later on the main thread, to the listener set at that time, as the SDK's do.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.Arrays;
import java.util.EnumSet;

public final class IronSource {
    public enum AD_UNIT { INTERSTITIAL, BANNER }

    private static final EnumSet<AD_UNIT> initialized = EnumSet.noneOf(AD_UNIT.class);
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;
    private static Activity resumed;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        // The activity and appKey are ignored and no server is contacted, unlike the SDK, which
        // uses the key to start its ad networks.
        initialized.addAll(Arrays.asList(adUnits));
    }

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        boolean ready = initialized.contains(AD_UNIT.BANNER);
        later(() -> {
            if (ready) {
                banner.showPlaceholder();
                banner.listener.onBannerAdLoaded();
            } else {
                banner.listener.onBannerAdLoadFailed(notInitialized());
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        boolean ready = initialized.contains(AD_UNIT.INTERSTITIAL);
        later(() -> {
            interstitialReady |= ready;
            if (ready) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(notInitialized());
            }
        });
    }

    public static void showInterstitial() {
        if (!interstitialReady || resumed == null) {
            later(() -> interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No ad to show")));
            return;
        }
        interstitialReady = false;
        Dialog ad = new Dialog(resumed);
        TextView text = new TextView(resumed);
        text.setText("Ad");
        text.setTextSize(48);
        ad.setContentView(text);
        ad.setOnDismissListener(dialog -> interstitialListener.onInterstitialAdClosed());
        ad.show();
        later(() -> {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
        });
    }

    private static IronSourceError notInitialized() {
        return new IronSourceError(508, "init() was not called for this ad unit");
    }

    private static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
