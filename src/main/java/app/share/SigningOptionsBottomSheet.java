/*
 * Shows the signing-options layout with three rows and reports which one was tapped as a
 * SignerType: fl_sign_document gives SELF, fl_inperson_signing gives IN_PERSON and
 * fl_send_for_signature gives REMOTE. Each row is wired only if the layout contains it. Every tap
 * dismisses the sheet before calling the callback given to setSignOptionListener.
 */
package app.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.signdoc.binding.SignerType;

import app.ui.dialog.ExpandedBottomSheetDialog;

public final class SigningOptionsBottomSheet extends ExpandedBottomSheetDialog implements View.OnClickListener {
   private final View contentView;
   /**
    * Null until setSignOptionListener runs, so taps before then only close the sheet.
    */
   private Function1 signOptionListener;

   public SigningOptionsBottomSheet(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_signing_options, null);
      Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…et_signing_options, null)");
      this.contentView = view;
      View optionView = this.contentView.findViewById(R.id.fl_sign_document);
      if (optionView != null) {
         optionView.setOnClickListener(it -> onSignDocumentClicked(this, it));
      }

      optionView = this.contentView.findViewById(R.id.fl_inperson_signing);
      if (optionView != null) {
         optionView.setOnClickListener(it -> onInPersonClicked(this, it));
      }

      optionView = this.contentView.findViewById(R.id.fl_send_for_signature);
      if (optionView != null) {
         optionView.setOnClickListener(it -> onRemoteClicked(this, it));
      }

      this.setContentView(this.contentView);
      this.contentView.requestFocus();
   }

   private static final void onSignDocumentClicked(SigningOptionsBottomSheet sheet, View it) {
      Intrinsics.checkNotNullParameter(sheet, "sheet");
      sheet.notifyOptionSelected(SignerType.SELF);
   }

   private static final void onInPersonClicked(SigningOptionsBottomSheet sheet, View it) {
      Intrinsics.checkNotNullParameter(sheet, "sheet");
      sheet.notifyOptionSelected(SignerType.IN_PERSON);
   }

   private static final void onRemoteClicked(SigningOptionsBottomSheet sheet, View it) {
      Intrinsics.checkNotNullParameter(sheet, "sheet");
      sheet.notifyOptionSelected(SignerType.REMOTE);
   }

   /**
    * The sheet is dismissed whether or not a callback is set, and the callback receives exactly
    * one SignerType per tap.
    */
   private final void notifyOptionSelected(SignerType signerType) {
      this.dismiss();
      Function1 listener = this.signOptionListener;
      if (listener != null) {
         listener.invoke(signerType);
      }

   }

   public final void setSignOptionListener(Function1 signOptionListener) {
      Intrinsics.checkNotNullParameter(signOptionListener, "signOptionListener");
      this.signOptionListener = signOptionListener;
   }

   /**
    * Dismisses without invoking the callback, so a click that comes through here reports no
    * SignerType.
    */
   public void onClick(View v) {
      this.dismiss();
   }
}
