/*
 * Bottom sheet that lists date formats with today's date rendered in each, marks the format passed
 * in as selected, and closes when the user picks one. The constructor inflates the layout, sets up
 * a vertical list with a divider, builds the format map and attaches a DateFormatAdapter. The
 * adapter's listener dismisses the sheet and then forwards the chosen key to onDateFormatSelected.
 * That callback is read at click time, so it can be set after construction.
 */
package app.ui.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

import formatting.DateFormats;

import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import app.ui.dialog.ExpandedBottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatBottomSheet extends ExpandedBottomSheetDialog {
    private Function1 onDateFormatSelected;
    private final View contentView;

    public final Function1 getOnDateFormatSelected() {
        return this.onDateFormatSelected;
    }

    public final void setOnDateFormatSelected(Function1 onDateFormatSelected) {
        this.onDateFormatSelected = onDateFormatSelected;
    }

    public DateFormatBottomSheet(Context context, String selectedDateFormat) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(selectedDateFormat, "selectedDateFormat");
        View view = LayoutInflater.from(context).inflate(R.layout.layout_date_format_bottom_sheet, (ViewGroup)null);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.\u2026ormat_bottom_sheet, null)");
        this.contentView = view;
        RecyclerView recyclerView = (RecyclerView)this.contentView.findViewById(R.id.rvDateFormat);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Orientation 1 is RecyclerView's vertical constant, which matches the default linear
        // layout manager.
        DividerItemDecoration divider = new DividerItemDecoration(context, 1);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.drawable_assign_signer_divider);
        // If the drawable cannot be loaded, the divider keeps its default look.
        if (drawable != null) {
            divider.setDrawable(drawable);
        }

        recyclerView.addItemDecoration(divider);
        final class DateFormatSelectListener implements Function1 {
            public void onDateFormatPicked(String value) {
                Intrinsics.checkNotNullParameter(value, "value");
                // The sheet is dismissed before the callback runs, so the callback sees the sheet
                // already closing.
                DateFormatBottomSheet.this.dismiss();
                Function1 callback = DateFormatBottomSheet.this.getOnDateFormatSelected();
                if (callback != null) {
                    callback.invoke(value);
                }

            }

            @Override
            public Object invoke(Object o) {
                onDateFormatPicked((String) o);
                // Returning Unit meets the Kotlin Function1 contract.
                return Unit.INSTANCE;
            }
        }

        Map dateFormat = this.buildDateFormats();
        Function1 listener = new DateFormatSelectListener();
        recyclerView.setAdapter(new DateFormatAdapter(dateFormat, selectedDateFormat, listener));
        this.setContentView(this.contentView);
        this.contentView.requestFocus();
    }

    // maps each display format to today's date rendered with the matching pattern
    private Map buildDateFormats() {
        Map dateFormats = (Map)(new LinkedHashMap());
        String[] displayFormats = DateFormats.INSTANCE.getShortDisplayFormats();
        String[] patterns = DateFormats.INSTANCE.getShortPatterns();
        // One Date is taken before the loop, so every sample shows the same instant.
        Date currentDate = new Date();
        int i = 0;

        // The loop length comes from displayFormats, so patterns must hold at least as many
        // entries or indexing throws; a repeated display name overwrites the earlier entry in the
        // map.
        for(int count = displayFormats.length; i < count; ++i) {
            String displayFormat = displayFormats[i];
            String pattern = patterns[i];
            // Formatting uses the default locale, and an invalid pattern throws
            // IllegalArgumentException.
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            String value = dateFormat.format(currentDate);
            Intrinsics.checkNotNullExpressionValue(value, "value");
            dateFormats.put(displayFormat, value);
        }

        return dateFormats;
    }
}
