/*
 * Full-screen onboarding sheet that prompts the user to import a first document. The close and
 * not-now buttons dismiss it and run the import listener. The import button first checks
 * connectivity, then opens an ImportDialog whose dismissal also closes this sheet and runs the
 * same listener. Constructing the sheet logs a signature-success view event.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.importdialog.ImportDialog;
import app.ui.dialog.FullScreenBottomSheetDialog;
import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImportDocumentDialog extends FullScreenBottomSheetDialog {
   private final Activity activity;
   private final View contentView;
   /**
    * Run on every dismissal path, including skipping, so it marks the end of this step rather than
    * a completed import.
    */
   private Function0 onImportListener;

   public ImportDocumentDialog(Activity activity) {
      super(activity);

      this.activity = activity;
      this.contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_ftux_import_document, null);
      // The layout must contain all three buttons, because findViewById results are used without
      // null checks.
      View button = this.contentView.findViewById(R.id.dismiss);

      button.setOnClickListener( (View.OnClickListener)(new View.OnClickListener() {
        @Override
         public final void onClick(View it) {
            ImportDocumentDialog.this.dismissAndNotify();
         }
      }));
      button = this.contentView.findViewById(R.id.tv_not_now);

      button.setOnClickListener( (View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ImportDocumentDialog.this.dismissAndNotify();
            AnalyticsTracker.INSTANCE.trackImportNewDocumentTapped(ImportDocumentDialog.this.getContext(), "maybe later");
         }
      }));
      button = this.contentView.findViewById(R.id.tv_import_new_document);

      button.setOnClickListener( (View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ImportDocumentDialog.this.showImportPrompt();
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            tracker.trackImportNewDocumentTapped(ImportDocumentDialog.this.getContext(), "import document");
         }
      }));

      this.setContentView(this.contentView);

      AnalyticsTracker.INSTANCE.trackOnboardingSignatureSuccessViewed(getContext());
   }

   public final void setOnImportListener(Function0 onImportListener) {
      this.onImportListener = onImportListener;
   }

   private final void dismissAndNotify() {

      this.dismiss();

      if (this.onImportListener != null) {
         this.onImportListener.invoke();
      }

   }

   private final void showImportPrompt() {
      // When offline, only an error dialog appears; this sheet stays open and the listener is not
      // called.
      if (!ZenviRelUtils.isNetworkConnected(getContext())) {
         ZenviRelUtils.showOkDialog(getContext(), getContext().getString(R.string.error_internet_connection_try_again));
      } else {
         // The ImportDialog is given the Activity rather than the sheet's own context.
         ImportDialog importDialog = new ImportDialog(this.activity, false, null, 4, null);

         // Chaining the dismissal means the listener fires when the import dialog closes, not when
         // it opens.
         importDialog.setDismissCallback(new Function0() {
            @Override
            public Object invoke() {
               dismissAndNotify();
               return Unit.INSTANCE;
            }
         });

         importDialog.showImportDialog();
      }
   }




}
