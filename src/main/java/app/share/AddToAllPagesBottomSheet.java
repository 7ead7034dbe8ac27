/*
 * Shows a bottom sheet that offers to copy one signature or initials annotation either to all
 * pages or to the following pages, and reports the choice to a listener. The constructor inflates
 * the layout, picks the message and button texts from the annotation sub-type, and wires the two
 * buttons. A tap on either button dismisses the sheet and then passes a boolean, the sub-type and
 * the annotation to the listener set through setListener.
 */
package app.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;
import com.pdftron.pdf.Annot;

import app.signdoc.binding.SignFieldType;

import app.ui.dialog.ExpandedBottomSheetDialog;



import kotlin.jvm.internal.Intrinsics;

public final class AddToAllPagesBottomSheet extends ExpandedBottomSheetDialog implements View.OnClickListener {
   private final View contentView;
   /**
    * Stays null until setListener is called, so a choice made before then only dismisses the
    * sheet.
    */
   private AddToAllPageOptionsListener listener;
   private final Annot annotation;
   private final SignFieldType annotationSubType;

   public AddToAllPagesBottomSheet(Context context, Annot annotation, SignFieldType annotationSubType) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(annotation, "annotation");
      Intrinsics.checkNotNullParameter(annotationSubType, "annotationSubType");
      this.annotation = annotation;
      this.annotationSubType = annotationSubType;
      View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_add_annotation_to_all_page, null);
      Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…tation_to_all_page, null)");
      this.contentView = view;
      TextView tvMessageToAllPage = (TextView)this.contentView.findViewById(R.id.tv_message_add_to_all_pages);
      TextView addAllPages = (TextView)this.contentView.findViewById(R.id.tv_add_to_all_pages);
      TextView addToFollowingPages = (TextView)this.contentView.findViewById(R.id.tv_add_to_following_pages);
      // The signature sub-types and free-style share the signature texts, and the three initials
      // types share the initials texts. Any other sub-type throws, so the sheet can only be built
      // for these seven values.
      switch(annotationSubType) {
      case SIGNATURE_SELF:
      case SIGNATURE_FIRST_PARTY:
      case SIGNATURE_SECOND_PARTY:
      case FREE_STYLE:
         tvMessageToAllPage.setText(context.getString(R.string.message_copy_signature_to_all_pages));
         addAllPages.setText(context.getString(R.string.title_sign_all_pages));
         addToFollowingPages.setText(context.getString(R.string.title_sign_all_following_pages));
         break;
      case INITIALS_SELF:
      case INITIALS_FIRST_PARTY:
      case INITIALS_SECOND_PARTY:
         tvMessageToAllPage.setText(context.getString(R.string.message_copy_initials_to_all_pages));
         addAllPages.setText(context.getString(R.string.title_initial_all_pages));
         addToFollowingPages.setText(context.getString(R.string.title_initial_all_following_pages));
         break;
      default:
         throw new IllegalArgumentException("Only initials and signatures can be copied to other pages");
      }

      // The all-pages button passes true through notifyOptionSelected, while the following-pages
      // button passes false.
      addAllPages.setOnClickListener(it -> onAddAllPagesClicked(this, it));
      addToFollowingPages.setOnClickListener(it -> onAddFollowingPagesClicked(this, it));
      this.setContentView(this.contentView);
      this.contentView.requestFocus();
   }

   private static final void onAddAllPagesClicked(AddToAllPagesBottomSheet sheet, View view) {
      Intrinsics.checkNotNullParameter(sheet, "sheet");
      sheet.notifyOptionSelected(true);
   }

   private static final void onAddFollowingPagesClicked(AddToAllPagesBottomSheet sheet, View view) {
      Intrinsics.checkNotNullParameter(sheet, "sheet");
      sheet.notifyOptionSelected(false);
   }

   private final void notifyOptionSelected(boolean applyToAllPages) {
      // Dismisses first, so the sheet closes even when no listener is registered.
      this.dismiss();
      AddToAllPageOptionsListener listener = this.listener;
      if (listener != null) {
         listener.onOptionSelected(applyToAllPages, this.annotationSubType, this.annotation);
      }

   }

   public final void setListener(AddToAllPageOptionsListener listener) {
      Intrinsics.checkNotNullParameter(listener, "addToAllPageOptionsListener");
      this.listener = listener;
   }

   /**
    * A click routed here only closes the sheet and reports no choice to the listener.
    */
   public void onClick(View view) {
      this.dismiss();
   }

}
