/*
 * Builds a bottom sheet of options for one signature field: a required switch, copying the field
 * to all pages or to following pages, and a date-format row. The constructor inflates the layout,
 * sets the initial state and visibility, and attaches click handlers that call the static helpers.
 * Callers hand in callbacks through the three setters. The handlers read those fields at click
 * time, so setting them after construction still works, and an unset callback is skipped. The copy
 * handlers dismiss the sheet, report the chosen CopyMode and log an analytics event.
 */
package copyfield;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.RequestSignatureCreatorFragment;

import app.analytics.AnalyticsTracker;
import app.ui.dialog.ExpandedBottomSheetDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CopyFieldSheet extends ExpandedBottomSheetDialog {

   private final View contentView;
   /**
    * Receives the new required state after each toggle.
    */
   private Function1 onRequiredChanged;
   private Function0 onDismissed;
   private Function1 onCopyModeSelected;

   /**
    * Reads the switch before flipping it and passes on the flipped value, so a switch that was off
    * turns on and the listener receives true.
    */
   private static final void toggleRequired(SwitchCompat switchView, CopyFieldSheet sheet, View view) {
      Intrinsics.checkNotNullParameter(sheet, "sheet");
      boolean checked = switchView.isChecked();
      switchView.setChecked(checked ^ true);
      Function1 listener = sheet.onRequiredChanged;
      if (listener != null) {
         listener.invoke(checked ^ true);
      }
   }

   private static final void onCopyToAllClicked(CopyFieldSheet sheet, Context context, RequestSignatureCreatorFragment.FieldType type, boolean required, int pageCount, View view) {
      Intrinsics.checkNotNullParameter(sheet, "sheet");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(type, "type");
      // Dismisses before notifying, so the sheet is already closing when the listener reacts;
      // required and pageCount are the values captured when the sheet was built.
      sheet.dismiss();
      Function1 listener = sheet.onCopyModeSelected;
      if (listener != null) {
         listener.invoke(CopyMode.COPY_TO_ALL);
      }

      AnalyticsTracker.instance.trackFieldsCopyAdded(context, true, type.getValue(), required, pageCount);
   }

   private static final void onCopyToFollowingClicked(CopyFieldSheet sheet, Context context, RequestSignatureCreatorFragment.FieldType type, boolean required, int pageCount, View view) {
      Intrinsics.checkNotNullParameter(sheet, "sheet");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(type, "type");
      sheet.dismiss();
      Function1 listener = sheet.onCopyModeSelected;
      if (listener != null) {
         listener.invoke(CopyMode.COPY_TO_FOLLOWING);
      }

      // false marks copying to following pages, as opposed to true in the copy-to-all handler.
      AnalyticsTracker.instance.trackFieldsCopyAdded(context, false, type.getValue(), required, pageCount);
   }

   private static final void onDateClicked(CopyFieldSheet sheet, View view) {
      Intrinsics.checkNotNullParameter(sheet, "sheet");
      // Clicking the date row closes the sheet and fires onDismissed; no CopyMode is sent.
      sheet.dismiss();
      Function0 listener = sheet.onDismissed;
      if (listener != null) {
         listener.invoke();
      }
   }

   public final void setOnCopyModeSelected(Function1 listener) {
      this.onCopyModeSelected = listener;
   }

   public final void setOnDismissed(Function0 listener) {
      this.onDismissed = listener;
   }

   public final void setOnRequiredChanged(Function1 listener) {
      this.onRequiredChanged = listener;
   }

   // Bits 8 and 16 of the mask fall back to no page count and no date format.
   public CopyFieldSheet(Context context, RequestSignatureCreatorFragment.FieldType type, boolean required, int pageCount, String dateFormat, int mask, DefaultConstructorMarker marker) {
      // For example, mask 24 sets both bits: pageCount becomes 0, which hides the copy options,
      // and dateFormat becomes null, which leaves the date text unset.
      this(context, type, required, (mask & 8) != 0 ? 0 : pageCount, (mask & 16) != 0 ? null : dateFormat);
   }

   public CopyFieldSheet(Context context, RequestSignatureCreatorFragment.FieldType type, boolean required, int pageCount, String dateFormat) {

        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");


        // Inflated with no parent; the view is attached later through setContentView.
        contentView = LayoutInflater.from(context).inflate(R.layout.item_more_bottom_sheet_rs_creation,null);


        Intrinsics.checkNotNullExpressionValue(contentView, "from(context).inflate(R.\u2026_sheet_rs_creation, null)");

        View containedRequiredField = contentView.findViewById(R.id.contained_required_field);

        SwitchCompat switchFieldRequired = contentView.findViewById(R.id.switch_field_required);
        ( switchFieldRequired).setChecked(required);

        containedRequiredField.setOnClickListener((View.OnClickListener) (view1 -> {
            toggleRequired(switchFieldRequired,this,view1);
        }));

        View copyFieldContainer = contentView.findViewById(R.id.container_copy_field);

        View copyToAllContainer = contentView.findViewById(R.id.container_copy_to_all_pages);

        View copyToFollowingPages = contentView.findViewById(R.id.container_copy_to_following_pages);

        copyToAllContainer.setOnClickListener((View.OnClickListener) (view1 -> {
            onCopyToAllClicked(this,context,type,required,pageCount,view1);
        }));
        copyToFollowingPages.setOnClickListener((View.OnClickListener) (view1 -> {
            onCopyToFollowingClicked(this,context,type,required,pageCount,view1);
        }));


        // Copy options show only for checkable field types on a document of more than one page, so
        // a pageCount of 1 or 0 hides them.
        copyFieldContainer.setVisibility(type.isCheckable() && pageCount > 1 ? View.VISIBLE: View.GONE);

        View containedDateField = contentView.findViewById(R.id.contained_date_field);

        TextView dateFormatTextView = contentView.findViewById(R.id.date_format);
        if (dateFormat!=null){
            dateFormatTextView.setText(dateFormat);
        }

        // The date row shows only for the Date field type, whatever dateFormat holds.
        containedDateField.setVisibility(type==(RequestSignatureCreatorFragment.FieldType.Date)?View.VISIBLE:View.GONE);

        containedDateField.setOnClickListener((View.OnClickListener) (view1 -> {
            onDateClicked(this,view1);
        }));

        setContentView(contentView);
        contentView.requestFocus();
    }
}
