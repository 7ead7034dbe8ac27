/*
 * Shows one row per date format, with a sample value in each row and a check icon on the format
 * currently chosen. The constructor splits the format map into two index-aligned lists, one of
 * keys and one of display values. Binding reads both lists at the same position and hands the pair
 * to the holder, which wires a click back to the optional callback with the key.
 */
package app.ui.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.R;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatAdapter extends RecyclerView.Adapter {
    private final String currentDateFormat;
    private final Function1 onDateFormatSelected;
    private final ArrayList dateKeys;
    private final ArrayList dateValues;

    public DateFormatAdapter(Map dateFormats, String currentDateFormat, Function1 onDateFormatSelected) {
        Intrinsics.checkNotNullParameter(dateFormats, "dateFormats");
        Intrinsics.checkNotNullParameter(currentDateFormat, "currentDateFormat");
        this.currentDateFormat = currentDateFormat;
        this.onDateFormatSelected = onDateFormatSelected;
        // Keys and values go into separate lists that must stay in the same order; the
        // LinkedHashMap built by DateFormatBottomSheet gives both views its insertion order.
        this.dateKeys = new ArrayList(dateFormats.keySet());
        this.dateValues = new ArrayList(dateFormats.values());
    }

    @Override
    public int getItemCount() {
        // An empty map yields zero rows.
        return this.dateKeys.size();
    }

    public void bindDateFormat(DateFormatAdapter.DateFormatViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.dateKeys.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "dateKeys[position]");
        String key = (String)item;
        item = this.dateValues.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "dateValues[position]");
        // The casts assume every key and value in the map is a String.
        String value = (String)item;
        holder.bind(key, value, this.currentDateFormat);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DateFormatViewHolder.
        bindDateFormat((DateFormatAdapter.DateFormatViewHolder) holder, position);
    }

    public DateFormatAdapter.DateFormatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_format_field_creation, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new DateFormatViewHolder(view);
    }

    public final class DateFormatViewHolder extends RecyclerView.ViewHolder {
        private final View selectedIcon;
        private final RobotoRegular dateText;

        public final void bind(String key, String value, String currentFormat) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(currentFormat, "currentFormat");
            this.dateText.setText((CharSequence)value);
            // This is an exact string match against the key, not the displayed value; if no key
            // matches, no row shows the icon.
            this.selectedIcon.setVisibility(Intrinsics.areEqual(currentFormat, key) ? View.VISIBLE : View.GONE);
            // The listener is set again on each bind so a recycled row reports its current key.
            // The callback is read at click time, and a null callback makes the click do nothing.
            this.itemView.setOnClickListener(view -> {
                Function1 callback = DateFormatAdapter.this.onDateFormatSelected;
                if (callback != null) {
                    callback.invoke(key);
                }
            });
        }

        public DateFormatViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.selectedIcon = view.findViewById(R.id.iv_selected);
            this.dateText = (RobotoRegular)view.findViewById(R.id.tv_actual_date);
        }
    }
}
