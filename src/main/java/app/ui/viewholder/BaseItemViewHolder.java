/*
 * Base for detail-list view holders; each subclass fills its views from one DocumentItem2 in bind.
 */
package app.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import documentdetail.items.DocumentItem2;

public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

  public abstract void bind(DocumentItem2 item);

  public BaseItemViewHolder(View view) {
    super(view);
  }
}
