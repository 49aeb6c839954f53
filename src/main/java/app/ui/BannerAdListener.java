/*
 * Handles IronSource banner callbacks for one banner and the container that holds it.
 * RemoteConfigListener builds it with the same banner and container it has just joined. A loaded
 * banner is made visible, and a failed load empties the container.
 */
package app.ui;

import android.util.Log;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdListener implements BannerListener {
	public final IronSourceBannerLayout bannerLayout;
	public final FrameLayout bannerContainer;

	@Override
	public void onBannerAdLoaded() {
		// 0 is View.VISIBLE, so the banner shows only after the SDK reports a successful load.
		this.bannerLayout.setVisibility(0);
	}

	@Override
	public void onBannerAdLoadFailed(final IronSourceError error) {
		Intrinsics.checkNotNullParameter(error, "error");
		Log.d("TAG11", error.toString());
		// Removes every child of the container, including the banner layout that
		// RemoteConfigListener added, so a failed banner leaves no empty slot on screen.
		this.bannerContainer.removeAllViews();
	}

	@Override
	public void onBannerAdClicked() {
	}

	@Override
	public void onBannerAdScreenPresented() {
	}

	@Override
	public void onBannerAdScreenDismissed() {
	}

	@Override
	public void onBannerAdLeftApplication() {
	}

	public BannerAdListener(final IronSourceBannerLayout bannerLayout, final FrameLayout bannerContainer) {
		this.bannerLayout = bannerLayout;
		this.bannerContainer = bannerContainer;
	}
}
