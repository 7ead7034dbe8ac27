/*
 * Bottom sheet offering two ways to add a signature. Tapping either option dismisses the sheet,
 * hands the matching AddSignatureOption to the registered callback and then logs the choice to
 * analytics.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.ui.dialog.ExpandedBottomSheetDialog;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.functions.Function1;

public final class AddSignatureDialog extends ExpandedBottomSheetDialog
        implements View.OnClickListener{

  private final View contentView;
  /**
   * Kotlin one-argument callback that receives an AddSignatureOption; when it is null, a selection
   * only closes the sheet.
   */
  private Function1 addSignatureOptionListener;

  public AddSignatureDialog(Context context) {
    super(context);
    this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_add_signature, null);
    View drawOption = this.contentView.findViewById(R.id.fl_draw_signature);
    // Each option row is wired only if the layout contains it, so a missing view just leaves that
    // choice inert.
    if (drawOption != null) {
      drawOption.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
        @Override
        public void onClick(View it) {
          AddSignatureDialog.this.notifyOptionSelected(AddSignatureOption.DRAW);
          AnalyticsTracker.INSTANCE.trackOnboardingAddSignatureTapped(context, "draw");
        }
      }));
    }

    View importOption = this.contentView.findViewById(R.id.fl_import_signature);
    if (importOption != null) {
      importOption.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
        @Override
        public void onClick(View it) {
          AddSignatureDialog.this.notifyOptionSelected(AddSignatureOption.IMPORT);
          AnalyticsTracker.INSTANCE.trackOnboardingAddSignatureTapped(context, "import");
        }
      }));
    }

    this.setContentView(this.contentView);
    this.contentView.requestFocus();
  }


  /**
   * Dismisses before notifying, so a callback that opens another dialog does so while this sheet
   * is already closing.
   */
  private final void notifyOptionSelected(AddSignatureOption option) {
    this.dismiss();
    if (this.addSignatureOptionListener != null) {
      this.addSignatureOptionListener.invoke(option);
    }
  }

  public final void setOnOptionSelectedListener( final Function1 addSignatureOptionClickedListener) {
    this.addSignatureOptionListener = addSignatureOptionClickedListener;
  }

  /**
   * Closes the sheet without notifying the option callback.
   */
  @Override
  public void onClick(View v) {
    this.dismiss();
  }
}
