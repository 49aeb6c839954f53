/*
 * Binds a list of CardItem objects to main_list_card cards, each with a title and an image loaded
 * through Glide. onCreateViewHolder stores the parent's Context, and getContext later hands it to
 * Glide during binding, so a holder must be created before any bind. Each bound card gets a
 * MainTouchListener for press feedback. It also gets a kind-1 ClickHandler holding the bound item,
 * which starts a Firestore read when the card is tapped.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravatra.bengalifairytales.MainActivity;
import com.bravatra.bengalifairytales.R;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/*
 * RecyclerView adapter showing image cards with a title
 */

public final class MainListAdapter extends RecyclerView.Adapter {

	public String split_youtubeID[];
	public FirebaseFirestore firestore;
	public ArrayList<CardItem> items;
	public Context context;

	/**
	 * Throws Kotlin's uninitialized-property exception while context is still null, that is,
	 * before onCreateViewHolder has run even once.
	 */
	public final Context getContext() {
		Context context = this.context;
		if (context == null) {
			Intrinsics.throwUninitializedPropertyAccessException("context");
		}

		return context;
	}

	@Override
	public int getItemCount() {
		// A null items list fails checkNotNull with an exception, while an empty list gives a
		// count of zero and shows no cards.
		ArrayList<CardItem> list = this.items;
		Intrinsics.checkNotNull(list);
		return list.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		Intrinsics.checkNotNullParameter(parent, (String)"parent");
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_card,parent,false);
		Context parentContext = parent.getContext();
		Intrinsics.checkNotNullExpressionValue(parentContext, (String)"parent.context");
		Intrinsics.checkNotNullParameter(parentContext, (String)"<set-?>");
		// Each new holder overwrites context with its parent's Context; the parent is this
		// RecyclerView, so every holder stores the same value.
		this.context = parentContext;
		Intrinsics.checkNotNullExpressionValue(v, (String)"v");
		return (RecyclerView.ViewHolder)(new MainListAdapter.ItemHolder(v));
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		ItemHolder itemHolder = (ItemHolder) holder;
		Intrinsics.checkNotNullParameter(itemHolder, (String) "holder");
		// A new holder object per bind carries the CardItem at this position into the click
		// handler. A recycled card's handler therefore refers to the item it was last bound to,
		// not to an index that might shift later.
		Ref.ObjectRef currentItemPosition = new Ref.ObjectRef();

		ArrayList<CardItem> list = this.items;
		Intrinsics.checkNotNull(list);
		Object item = list.get(position);
		Intrinsics.checkNotNullExpressionValue(item, (String)"mitems!!.get(position)");
		currentItemPosition.element = item;

		((TextView)itemHolder.itemView.findViewById(R.id.title)).setText(((CardItem) currentItemPosition.element).title);
		Glide.with(this.getContext())
				.load(((CardItem) currentItemPosition.element).imageUrl)
				.centerCrop()
				.placeholder(R.drawable.loading_placeholder)
				.into((ImageView)itemHolder.itemView.findViewById(R.id.image));

		// Both listeners are replaced on every bind, so a recycled view never keeps the handler of
		// its previous item.
		itemHolder.itemView.setOnTouchListener(new MainTouchListener(itemHolder));
		itemHolder.itemView.setOnClickListener(new ClickHandler(this, currentItemPosition));
	}

	public static final class ItemHolder extends RecyclerView.ViewHolder {
		public ItemHolder(View itemView){
			super(itemView);

		}
	}

	public MainListAdapter(ArrayList<CardItem> items,MainActivity ctx){
		this.items=items;
	}
}
