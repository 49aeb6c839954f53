/*
 * One click listener class serves four call sites, and kind, fixed by the constructor, picks the
 * branch. Kind 0 plays a video, kinds 1 and 2 read the Cartoon_Hub document from Firestore for a
 * card tapped in MainListAdapter or CartoonListAdapter, and kind 3 handles a thumbnail tapped in
 * SubListAdapter. owner and position are untyped references whose real types depend on kind, so
 * each branch casts them back. Branch 3 writes a video ID into load.title, and branch 0 reads
 * load.title as the video to play.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.bravatra.bengalifairytales.R;
import com.bravatra.bengalifairytales.load;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ClickHandler implements Button.OnClickListener {
	/**
	 * Only the constructors set this, to 0 through 3; the value 3 reaches the default branch.
	 */
	public final int kind;
	public final Object owner;
	public final Object position;

	@Override
	public final void onClick(final View view) {
		final String url;
		switch (kind) {
			case 0: {
				final YouTubePlayer playerHolder = (YouTubePlayer) owner;
				final load activity = (load) position;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// With no player the click does nothing; otherwise the video whose ID sits in
				// activity.title starts at time 0.
				if (playerHolder != null) {
					url = activity.title;
					playerHolder.loadVideo(url, 0);
				}
				return;
			}
			case 1: {
				final MainListAdapter adapter = (MainListAdapter) owner;
				final Ref.ObjectRef currentItemPosition = (Ref.ObjectRef) position;
				// The statement after these checks stores the Firestore instance on the adapter,
				// then passes the asynchronous document read to SubItemsListener along with the
				// tapped item.
				Intrinsics.checkNotNullParameter(adapter, "this$0");
				Intrinsics.checkNotNullParameter(currentItemPosition, "$current_item_position");
				(adapter.firestore = FirebaseFirestore.getInstance()).collection("Cartoon_Hub").document("Cartoon_Hub").get().addOnCompleteListener(new SubItemsListener(currentItemPosition, adapter));
				return;
			}
			case 2: {
				final CartoonListAdapter adapter = (CartoonListAdapter) owner;
				final Ref.ObjectRef currentItemPosition = (Ref.ObjectRef) position;
				// Runs the same Firestore read as kind 1, except that the cartoon adapter is the
				// one handed to SubItemsListener.
				Intrinsics.checkNotNullParameter(adapter, "this$0");
				Intrinsics.checkNotNullParameter(currentItemPosition, "$current_item_position");
				(adapter.firestore = FirebaseFirestore.getInstance()).collection("Cartoon_Hub").document("Cartoon_Hub").get().addOnCompleteListener(new SubItemsListener(currentItemPosition, adapter));
				return;
			}
			default: {
				final SubListAdapter adapter = (SubListAdapter) owner;
				final Ref.ObjectRef currentItemPosition = (Ref.ObjectRef) position;
				Intrinsics.checkNotNullParameter(adapter, "this$0");
				Intrinsics.checkNotNullParameter(currentItemPosition, "$current_item_position");
				final load load = adapter.activity;
				// toString throws NullPointerException if the tapped SubItem has a null videoId.
				final String videoId = ((SubItem) currentItemPosition.element).videoId.toString();
				Objects.requireNonNull(load);
				Intrinsics.checkNotNullParameter(videoId, "<set-?>");
				// The ID must be in load.title before R.id.button is clicked on the next line,
				// because branch 0 reads it from there.
				load.title = videoId;
				((Button) adapter.activity.findViewById(R.id.button)).performClick();
				return;
			}
		}
	}

	public ClickHandler(final YouTubePlayer playerHolder, final load load) {
		this.kind = 0;
		this.owner = playerHolder;
		this.position = load;
	}

	public ClickHandler(final MainListAdapter mainListAdapter, final Ref.ObjectRef currentItemPosition) {
		this.kind = 1;
		this.owner = mainListAdapter;
		this.position = currentItemPosition;
	}

	public ClickHandler(final CartoonListAdapter cartoonListAdapter, final Ref.ObjectRef currentItemPosition) {
		this.kind = 2;
		this.owner = cartoonListAdapter;
		this.position = currentItemPosition;
	}

	public ClickHandler(final SubListAdapter subListAdapter, final Ref.ObjectRef currentItemPosition) {
		this.kind = 3;
		this.owner = subListAdapter;
		this.position = currentItemPosition;
	}
}
