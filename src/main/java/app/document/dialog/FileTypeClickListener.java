/*
 * Routes clicks on a file-type option to the owning document list fragment. The listener holds
 * that fragment and four radio buttons, and forwards each click with all of them to a single
 * static handler on the fragment.
 */
package app.document.dialog;

import android.view.View;
import android.widget.RadioButton;

import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;

public final class FileTypeClickListener implements View.OnClickListener {
    public final BaseDocumentListFragment owner;
    public final RadioButton radioFirst;
    public final RadioButton radioSecond;
    public final RadioButton radioThird;
    public final RadioButton radioFourth;

    public FileTypeClickListener(BaseDocumentListFragment baseDocumentListFragment,
                                 RadioButton radioButton,
                                 RadioButton radioButton2,
                                 RadioButton radioButton3,
                                 RadioButton radioButton4) {
        this.owner = baseDocumentListFragment;
        this.radioFirst = radioButton;
        this.radioSecond = radioButton2;
        this.radioThird = radioButton3;
        this.radioFourth = radioButton4;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last, after the four stored radio buttons, so the fragment's
        // handler receives the whole group in one call and can tell which option was clicked.
        BaseDocumentListFragment.onFileTypeOptionClicked(
                this.owner,
                this.radioFirst,
                this.radioSecond,
                this.radioThird,
                this.radioFourth,
                view);
    }
}
