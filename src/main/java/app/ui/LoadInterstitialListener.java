/*
 * Shows an IronSource interstitial for the load screen as soon as one is ready.
 * RemoteConfigListener registers it while setting up that screen's interstitial. Both failure
 * callbacks only require a non-null activity reference, and the remaining callbacks do nothing.
 */
package app.ui;

import com.bravatra.bengalifairytales.load;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.Objects;

public final class LoadInterstitialListener implements InterstitialListener {
	public final load activity;

	@Override
	public void onInterstitialAdReady() {
		// Showing the ad from inside the ready callback means it appears the moment loading
		// finishes.
		IronSource.showInterstitial();
	}

	@Override
	public void onInterstitialAdLoadFailed(final IronSourceError error) {
		Objects.requireNonNull(this.activity);
	}

	@Override
	public void onInterstitialAdShowFailed(final IronSourceError error) {
		Objects.requireNonNull(this.activity);
	}

	@Override
	public void onInterstitialAdClicked() {
	}

	@Override
	public void onInterstitialAdOpened() {
	}

	@Override
	public void onInterstitialAdClosed() {
	}

	@Override
	public void onInterstitialAdShowSucceeded() {
	}

	public LoadInterstitialListener(final load activity) {
		super();
		this.activity = activity;
	}
}
