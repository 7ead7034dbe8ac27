/*
 * When a dialog is shown, looks up its positive button through the holder and gives it a
 * PDFViewCtrlShowClickListener that keeps a reference back to this listener.
 */
package pdftron.PDF;

import android.content.DialogInterface;
import android.widget.Button;

final class PDFViewCtrlShowListener implements DialogInterface.OnShowListener {
	final PDFViewCtrl.c holder;

	PDFViewCtrlShowListener(PDFViewCtrl.c holder, PDFViewCtrl param2) {
		this.holder = holder;
	}

	@Override
	public final void onShow(DialogInterface di) {
		// -1 is the dialog's positive button
		Button button = this.holder.viewCtrl.aV.getButton(-1);

		if (button != null) {
			button.setOnClickListener(new PDFViewCtrlShowClickListener(this));
		}
	}
}
