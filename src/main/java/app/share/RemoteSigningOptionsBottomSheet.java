/*
 * Shows the signing-options layout with its fl_sign_document row hidden, which leaves in-person
 * and send-for-signature choices, and reports the picked SignerType to a callback. The constructor
 * inflates the layout, hides that row, wires each remaining row only if the layout contains it,
 * and then sets the view as the dialog content. A tap dismisses the sheet before the callback set
 * through setSignOptionListener receives IN_PERSON or REMOTE.
 */
package app.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvetra.zenvirel.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import app.signdoc.binding.SignerType;

import app.ui.SubscriptionHelper;

import app.ui.dialog.ExpandedBottomSheetDialog;

public final class RemoteSigningOptionsBottomSheet extends ExpandedBottomSheetDialog implements View.OnClickListener {
   private final View contentView;
   private Function1 signOptionListener;
   // Creates the SubscriptionHelper on first use
   private final Lazy lazyDelegate;

   public RemoteSigningOptionsBottomSheet(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_signing_options, null);
      Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…et_signing_options, null)");
      this.contentView = view;
      this.lazyDelegate = LazyKt.lazy((Function0)DefaultOptionsFactory.INSTANCE);
      // Unlike the other row lookups, this one is not null-checked, so the layout must contain
      // fl_sign_document or construction fails with a NullPointerException.
      this.contentView.findViewById(R.id.fl_sign_document).setVisibility(View.GONE);
      View optionView = this.contentView.findViewById(R.id.fl_inperson_signing);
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

   private static final void onInPersonClicked(RemoteSigningOptionsBottomSheet sheet, View it) {
      Intrinsics.checkNotNullParameter(sheet, "sheet");
      sheet.notifyOptionSelected(SignerType.IN_PERSON);
   }

   private static final void onRemoteClicked(RemoteSigningOptionsBottomSheet sheet, View it) {
      Intrinsics.checkNotNullParameter(sheet, "sheet");
      sheet.notifyOptionSelected(SignerType.REMOTE);
   }

   /**
    * Dismisses before invoking, and skips the callback while none has been set.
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

   public void onClick(View v) {
      this.dismiss();
   }

   /**
    * A single shared factory instance whose invoke returns a new SubscriptionHelper each time it
    * runs.
    */
   static final class DefaultOptionsFactory extends Lambda implements Function0 {
      public static final DefaultOptionsFactory INSTANCE = new DefaultOptionsFactory();

      DefaultOptionsFactory() {
         super(0);
      }

      public final SubscriptionHelper invoke() {
         return new SubscriptionHelper();
      }
   }
}
