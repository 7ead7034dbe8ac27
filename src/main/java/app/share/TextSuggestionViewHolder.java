/*
 * Binds one TextSuggestionModel to a row's value and type TextViews, and forwards taps on the row
 * to the callback supplied by the adapter.
 */
package app.share;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class TextSuggestionViewHolder extends RecyclerView.ViewHolder {
   private final Function1 onItemClickListener;
   private final TextView valueView;
   private final TextView typeView;

   public TextSuggestionViewHolder(View itemView, Function1 onItemClickListener) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
      this.onItemClickListener = onItemClickListener;
      this.valueView = (TextView)itemView.findViewById(R.id.tvValue);
      this.typeView = (TextView)itemView.findViewById(R.id.tvType);
   }

   private static final void onItemClicked(TextSuggestionViewHolder holder, TextSuggestionModel item, View it) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      holder.onItemClickListener.invoke(item);
   }

   public final void bind(TextSuggestionModel item) {
      if (item != null) {
         // Visibility codes come straight from the model, so the model decides whether the row and
         // its type label are shown.
         this.itemView.setVisibility(item.getParentViewVisibility());
         this.typeView.setVisibility(item.getTypeViewVisibility());
         this.valueView.setText(item.getValue());
         this.typeView.setText(item.getType());
      } else {
         // A null item hides the whole row and leaves the previous texts in place.
         this.itemView.setVisibility(View.GONE);
      }

      // Set on every bind, replacing the previous listener, so a recycled row reports its current
      // item. For a null item the callback receives null.
      this.itemView.setOnClickListener(it -> onItemClicked(this, item, it));
   }

}
