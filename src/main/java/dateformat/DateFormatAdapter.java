/*
 * Lists date formats in a RecyclerView as radio-button rows, one per entry of the given map, with
 * the key as the label and the value as the sample text. Keys and values are copied into two
 * parallel lists at construction, and index i of each list is bound to row i. The row whose key
 * equals the current format is checked, and tapping any row reports the key and value shown in
 * that row to the optional listener.
 */
package dateformat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.R;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatAdapter extends RecyclerView.Adapter {
    private final Map dateFormats;
    /**
     * Fixed for the adapter's lifetime; nothing here updates it, so a tap does not by itself move
     * the checked radio button.
     */
    private final String currentDateFormat;
    private final ArrayList dateKeys;
    private final ArrayList dateValues;

    private final OnDateFormatSelectedListener listener;

    public interface OnDateFormatSelectedListener {
        void onDateFormatSelected(String key, String value);
    }

    public DateFormatAdapter(Map dateFormats, String currentDateFormat, OnDateFormatSelectedListener listener) {
        Intrinsics.checkNotNullParameter(dateFormats, "dateFormats");
        Intrinsics.checkNotNullParameter(currentDateFormat, "currentDateFormat");
        this.dateFormats = dateFormats;
        this.currentDateFormat = currentDateFormat;
        this.listener = listener;
        // Pairing index i of both lists relies on the map's keySet and values iterating in the
        // same order; the copies are snapshots, so later changes to the map do not reach the list.
        this.dateKeys = new ArrayList<>(dateFormats.keySet());
        this.dateValues = new ArrayList<>(dateFormats.values());
    }

    @Override
    public int getItemCount() {
        return this.dateKeys.size();
    }

    public void bindDateFormat(DateFormatAdapter.DateFormatViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object dateKey = this.dateKeys.get(position);
        Intrinsics.checkNotNullExpressionValue(dateKey, "dateKeys[position]");
        Object dateValue = this.dateValues.get(position);
        Intrinsics.checkNotNullExpressionValue(dateValue, "dateValues[position]");
        holder.bind((String)dateKey, (String)dateValue, this.currentDateFormat);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindDateFormat((DateFormatAdapter.DateFormatViewHolder)holder, position);
    }

    @Override
    public DateFormatAdapter.DateFormatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_format, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new DateFormatAdapter.DateFormatViewHolder(view);
    }

    public final class DateFormatViewHolder extends RecyclerView.ViewHolder {
        private final RobotoRegular actualDateView;
        private final RadioButton radioButton;
        private final RobotoRegular dateTypeView;

        public DateFormatViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.radioButton = (RadioButton)view.findViewById(R.id.rb_date_selection);
            this.actualDateView = (RobotoRegular)view.findViewById(R.id.tv_actual_date);
            this.dateTypeView = (RobotoRegular)view.findViewById(R.id.tv_date_type);
        }

        /**
         * Reads the key and value back from the row's text views rather than from the lists, so it
         * reports whatever bind last put on screen; with a null listener the tap does nothing.
         */
        private static final void onItemClick(DateFormatAdapter adapter, DateFormatViewHolder holder, View it) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(holder, "holder");
            OnDateFormatSelectedListener listener = adapter.listener;
            if (listener != null) {
                listener.onDateFormatSelected(holder.dateTypeView.getText().toString(), holder.actualDateView.getText().toString());
            }

        }

        /**
         * Runs on every bind, including for recycled holders, so the click handler is replaced
         * each time and always refers to this row's current text; the radio is checked only on an
         * exact string match of currentFormat and key.
         */
        public final void bind(String key, String value, String currentFormat) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(currentFormat, "currentFormat");
            this.dateTypeView.setText(key);
            this.actualDateView.setText(value);
            this.radioButton.setChecked(Intrinsics.areEqual(currentFormat, key));
            View itemView = this.itemView;
            DateFormatAdapter adapter = DateFormatAdapter.this;
            DateFormatViewHolder holder = this;
            itemView.setOnClickListener((view) -> {
                onItemClick(adapter, holder, view);
            });
        }

    }
}
