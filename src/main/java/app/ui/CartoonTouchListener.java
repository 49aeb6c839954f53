/*
 * Tints the card's linear layout while a finger is down and resets it to white on release or
 * cancel. The event is then passed on to the view's own touch handling, so taps still reach the
 * click listener.
 */
package app.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bravatra.bengalifairytales.R;

/*
 * Card touch listener that darkens the card background while pressed
 */

public final class CartoonTouchListener implements View.OnTouchListener {
	public final CartoonListAdapter.CartoonHolder holder;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Integer action = event != null ? event.getAction() : null;
		// Action 0 is ACTION_DOWN, and 1 and 3 are ACTION_UP and ACTION_CANCEL; -1 as a color int
		// is opaque white.
		if (action != null && action == 0) {
			((LinearLayout)this.holder.itemView.findViewById(R.id.linear)).setBackgroundColor(Color.parseColor("#20000000"));
		} else if (action != null && action == 1 || action != null && action == 3) {
			((LinearLayout)this.holder.itemView.findViewById(R.id.linear)).setBackgroundColor(-1);
		}

		// Returning the view's own result keeps click detection working; with no view, the event
		// counts as consumed.
		return view != null ? view.onTouchEvent(event) : true;
	}

	public CartoonTouchListener(final CartoonListAdapter.CartoonHolder holder) {
		super();
		this.holder = holder;
	}
}
