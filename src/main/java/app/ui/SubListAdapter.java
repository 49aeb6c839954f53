/*
 * Binds SubItem video IDs to sub_list_card cards, each showing that video's YouTube thumbnail
 * loaded through Glide. onCreateViewHolder stores the parent's Context, which the bind step needs
 * for Glide. Each card gets a kind-3 ClickHandler holding the bound SubItem. On a tap, that
 * handler passes the video ID to the load activity given to the constructor.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravatra.bengalifairytales.R;
import com.bravatra.bengalifairytales.load;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/*
 * RecyclerView adapter showing video thumbnails
 */

public final class SubListAdapter extends RecyclerView.Adapter {

    public ArrayList<SubItem> subItems;
    public Context context;
    public load activity;

    public SubListAdapter(ArrayList<SubItem> sub_items, load activity) {
        // A null sub_items list throws here, not later in getItemCount. activity is stored
        // unchecked, but the tap branch of ClickHandler requires it to be non-null.
        Intrinsics.checkNotNullParameter(sub_items, (String)"sub_items");
        this.subItems = sub_items;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        ArrayList<SubItem> list = this.subItems;
        Intrinsics.checkNotNull(list);
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, (String)"parent");
        Context parentContext = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(parentContext, (String)"parent.context");
        Intrinsics.checkNotNullParameter(parentContext, (String)"<set-?>");
        // Each new holder overwrites context; the parent is this RecyclerView, so every holder
        // stores the same Context.
        this.context = parentContext;
        View v = LayoutInflater.from(parentContext).inflate(R.layout.sub_list_card, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, (String)"v");
        return (RecyclerView.ViewHolder)(new SubHolder(v));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder subHolder = (SubHolder) holder;
        Intrinsics.checkNotNullParameter(subHolder, (String) "holder");
        // A new holder object per bind passes the bound SubItem itself to the click handler, so a
        // recycled card acts on the item it was last bound to.
        Ref.ObjectRef currentItemPosition = new Ref.ObjectRef();

        ArrayList<SubItem> list = this.subItems;
        Intrinsics.checkNotNull(list);
        Object item = list.get(position);
        Intrinsics.checkNotNullExpressionValue(item, (String)"msub_item!!.get(position)");
        currentItemPosition.element = item;

        // The ID is placed directly inside the thumbnail URL. For example, an ID of abc produces a
        // path ending in vi/abc/hqdefault.jpg, and a null ID becomes the text null in that path.
        String videoId=((SubItem) item).videoId;
        Context context = this.context;
        // context is set by onCreateViewHolder, which RecyclerView runs before binding a holder,
        // so this check fires only if bind is reached without it.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        Glide.with(context)
                .load("https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg")
                .centerCrop().placeholder(R.drawable.loading_placeholder).into((ImageView)subHolder.itemView.findViewById( R.id.sub_image));

        // Replaced on every bind, so a recycled card's tap sends the ID of its current item, not
        // its previous one.
        subHolder.itemView.setOnClickListener(new ClickHandler(this, currentItemPosition));
    }

    public static final class SubHolder extends RecyclerView.ViewHolder {
        public SubHolder(View itemView){
            super(itemView);}
    }
}
