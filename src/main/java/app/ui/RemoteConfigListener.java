/*
 * Handles a completed Firestore document read for one of two screens, and kind picks which:
 * MainActivity or load. On success it stores a provider name on the activity. Unless that name is
 * exactly startapp or unity, it initializes IronSource and starts loading an interstitial. For
 * MainActivity it also creates a banner inside the bannerContainer view. A failed read does
 * nothing, so provider keeps whatever value it held before.
 */
package app.ui;

import android.widget.FrameLayout;

import com.bravatra.bengalifairytales.MainActivity;
import com.bravatra.bengalifairytales.R;
import com.bravatra.bengalifairytales.load;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigListener implements OnCompleteListener<DocumentSnapshot> {
	public final int kind;
	public final Object target;

	@Override
	public final void onComplete(Task it) {
		// kind 0 casts target to MainActivity; any other kind casts it to load.
		switch (kind) {
			case 0: {
				MainActivity activity = (MainActivity) target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				Intrinsics.checkNotNullParameter(it, "it");
				if (it.isSuccessful()) {
					DocumentSnapshot result = (DocumentSnapshot) it.getResult();
					Intrinsics.checkNotNull(result);
					// The field read is "Bengali_provider1". String.valueOf turns a missing field
					// into the text "null", so provider is never null here, and a missing field falls
					// through to IronSource.
					activity.provider = String.valueOf(result.get("Bengali_provider1"));
					// Only two names skip IronSource setup. The comparisons are exact and
					// case-sensitive, so unity skips setup but Unity still goes on to initialize
					// IronSource.
					if (!Intrinsics.areEqual(activity.provider, "startapp")) {
						String provider = activity.provider;
						if (provider == null) {
							Intrinsics.throwUninitializedPropertyAccessException("provider");
						}

						if (!Intrinsics.areEqual(provider, "unity")) {
							Objects.requireNonNull(activity.pendingResults);
							// Initializes both the interstitial and banner ad units here, before
							// the banner is created from them.
							IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);
							final FrameLayout bannerContainer = (FrameLayout) activity.findViewById(R.id.bannerContainer);
							IronSourceBannerLayout bannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);
							// Index 0 makes the banner the first child, drawn beneath any other
							// children of the FrameLayout. It spans the full width and is only as
							// tall as its content.
							bannerContainer.addView(bannerLayout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
							// Raises the container above its siblings so other views in the layout
							// do not cover the banner.
							bannerContainer.bringToFront();
							// The listener is attached before loadBanner, so the loaded or failed
							// callback has a receiver that shows the banner or clears the
							// container.
							bannerLayout.setBannerListener(new BannerAdListener(bannerLayout, bannerContainer));
							IronSource.loadBanner(bannerLayout);

							// The listener is registered before loadInterstitial, so the ready
							// callback can show the ad.
							IronSource.setInterstitialListener(new MainInterstitialListener(activity));
							IronSource.loadInterstitial();
						}
					}
				}
				return;
			}
			default: {
				load activity = (load) target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				Intrinsics.checkNotNullParameter(it, "it");

				if (it.isSuccessful()) {
					DocumentSnapshot result = (DocumentSnapshot) it.getResult();
					Intrinsics.checkNotNull(result);
					// The same check as the MainActivity branch, but it reads "Bengali_provider2"
					// into provider.
					activity.provider = String.valueOf(result.get("Bengali_provider2"));
					if (!Intrinsics.areEqual(activity.provider, "startapp")) {
						String provider = activity.provider;
						if (provider == null) {
							Intrinsics.throwUninitializedPropertyAccessException("provider");
						}

						if (!Intrinsics.areEqual(provider, "unity")) {
							Objects.requireNonNull(activity.pendingResults);
							// Only the interstitial unit is initialized for this screen, and no
							// banner is created.
							IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
							IronSource.loadInterstitial();
							IronSource.setInterstitialListener(new LoadInterstitialListener(activity));
						}
					}
				}
				return;
			}
		}
	}

	/**
	 * kind 0 selects the MainActivity branch, which reads Bengali_provider1 and sets up a banner
	 * as well.
	 */
	public RemoteConfigListener(final MainActivity activity) {
		this.kind = 0;
		this.target = activity;
	}

	/**
	 * kind 1 selects the load branch, which reads Bengali_provider2 and sets up only an
	 * interstitial.
	 */
	public RemoteConfigListener(final load activity) {
		this.kind = 1;
		this.target = activity;
	}
}
