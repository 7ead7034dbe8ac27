/*
 * Feeds a possibly null list of TextSuggestionModel items into a RecyclerView. It creates a
 * TextSuggestionViewHolder from item_text_suggestion for each row and hands every holder the same
 * click callback.
 */
package app.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class TextSuggestionAdapter extends RecyclerView.Adapter {
   private final List items;
   private final Function1 onItemClickListener;

   public TextSuggestionAdapter(List items, Function1 onItemClickListener) {
      super();
      Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
      this.items = items;
      this.onItemClickListener = onItemClickListener;
   }

   public int getItemCount() {
      List itemList = this.items;
      // A null list counts as empty, so the RecyclerView shows no rows.
      return itemList != null ? itemList.size() : 0;
   }

   public void bindItem(TextSuggestionViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      List itemList = this.items;
      // The cast assumes each element is a TextSuggestionModel, and any other type throws
      // ClassCastException. A null list passes null, which the holder shows as a hidden row.
      holder.bind(itemList != null ? (TextSuggestionModel)itemList.get(position) : null);
   }

   public TextSuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_suggestion, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new TextSuggestionViewHolder(view, this.onItemClickListener);
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // RecyclerView passes its generic holder type here, and the cast holds because
      // onCreateViewHolder only returns TextSuggestionViewHolder.
      this.bindItem((TextSuggestionViewHolder)holder, position);
   }

}
