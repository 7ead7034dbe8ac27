/*
 * Prompts for a new image name, prefilled with the current name minus its extension, and passes
 * the result to an ImageGridActionModeCallback. The caller sets the image name and callback before
 * showing; onCreateDialog builds the AlertDialog around the inflated EditText and opens the
 * keyboard. The keyboard Done action and the Rename button both go through onRenameClick, which
 * trims the text, cuts it at the first dot, renames only when non-empty, and dismisses. Every way
 * out hides the keyboard.
 */
package com.zalvetra.zenvirel.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvetra.zenvirel.ImageGridActionModeCallback;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

public class RenameImageDialog extends DialogFragment
{
    private ImageGridActionModeCallback imageGridActionModeCallback;
    private String    renamedDoc;
    private EditText  renameEditText;
    private View      renameDialog;
    private String    imageName;

    /**
     * Read in onCreateDialog to prefill the field, so it has to be set before the dialog is shown.
     */
    public void setImageName(String imageName)
    {
        this.imageName = imageName;
    }
    /**
     * Dereferenced by renameDoc without a null check, so it must be set before the user can
     * confirm.
     */
    public void setImageGridActionModeCallback(ImageGridActionModeCallback imageGridActionModeCallback)
    {
        this.imageGridActionModeCallback = imageGridActionModeCallback;
    }

    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
    }

    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        final Dialog dialog;
        AlertDialog.Builder builder;
        LayoutInflater inflater = LayoutInflater.from( getActivity() );
        renameDialog = inflater.inflate( R.layout.layout_rename_dialog, null );
        renameEditText = ( EditText ) renameDialog.findViewById( R.id.edit_text_create );

        // The EditText is re-hosted in a plain FrameLayout so it gets 16dp side margins inside the
        // AlertDialog body.
        FrameLayout container = new FrameLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) ZenviRelUtil.convertDpToPixel(16, getActivity());
        params.rightMargin = (int) ZenviRelUtil.convertDpToPixel(16, getActivity());
        renameEditText.setLayoutParams(params);
        container.addView(renameEditText);
        // The field starts with the current name without its extension, so the user edits just the
        // base name.
        renameEditText.setText(ZenviRelUtil.removeFileExtension(imageName));
        renameEditText.requestFocus();
        renameEditText.setFocusableInTouchMode(true);
        ZenviRelUtil.showKeyboard( renameEditText, getActivity() );

        renameEditText.setOnEditorActionListener( new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction( TextView textView, int actionId, KeyEvent keyEvent )
            {
                // Done on the soft keyboard acts exactly like pressing Rename; other editor
                // actions fall through to default handling.
                if ( actionId == EditorInfo.IME_ACTION_DONE )
                {
                    onRenameClick();
                    return true;
                }
                return false;
            }
        } );
        // The positive button gets no listener here; its real handler is attached in onShow, since
        // the button only exists once the dialog is shown.
        builder = new AlertDialog.Builder( getActivity() )
                .setPositiveButton( getString( R.string.button_rename ), null )
                .setNegativeButton( getString( R.string.button_cancel ), new DialogInterface.OnClickListener()
                {
                    public void onClick( DialogInterface dialog, int which )
                    {
                        ZenviRelUtil.hideKeyboard(getActivity(),renameEditText);
                        RenameImageDialog.this.dismiss();
                    }
                } ).setCancelable(true);
        builder.setView(container);
        builder.setTitle(getResources().getString(R.string.rename));
        dialog = builder.create();

        // Replace the positive button handler so validation runs before dismissing
        dialog.setOnShowListener( new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow( DialogInterface dialogInterface )
            {
                // The replacement listener calls onRenameClick, which dismisses on its own after
                // renaming.
                Button btn = ( ( AlertDialog ) dialog).getButton( Dialog.BUTTON_POSITIVE );
                btn.setOnClickListener( new View.OnClickListener()
                {
                    @Override
                    public void onClick( View view )
                    {
                        onRenameClick();
                    }
                } );
            }
        } );
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Returns the trimmed text cut at the first dot, also caching it in renamedDoc; e.g. "
     * Invoice.final.pdf " becomes "Invoice", and "Invoice" stays "Invoice".
     */
    private String getRenamedDoc( EditText _editText )
    {
        String initialText = _editText.getText().toString().trim();
        Log.i("ZenviRelLog","Initial Text:"+initialText);
        if ( isFileHasExtension(initialText) )
        {
            renamedDoc = initialText;
            renamedDoc = removeExtension( renamedDoc );
        }
        else
        {
            renamedDoc = initialText;
        }
        return renamedDoc;
    }

    /**
     * Keyboard is hidden first, then the rename is attempted, and the dialog closes whether or not
     * renameDoc accepted the name.
     */
    private void onRenameClick()
    {
        ZenviRelUtil.hideKeyboard(getActivity(),renameEditText);
        String docName = getRenamedDoc( renameEditText );
        renameDoc( docName );
        dismiss();
    }

    private boolean isFileHasExtension( String initialText )
    {
        return initialText.indexOf( "." ) != -1 ? true : false;
    }

    private String removeExtension( String _newDocumentName )
    {
        // Keeps everything before the first dot, so "scan.v2.jpg" gives "scan" and ".hidden" gives
        // an empty string.
        _newDocumentName = _newDocumentName.substring( 0, _newDocumentName.indexOf( "." ) );
        Log.i("ZenviRelLog","Remove Extension:"+_newDocumentName);
        return _newDocumentName;
    }

    public boolean renameDoc( String _document )
    {
        // Blank names return false without calling the callback, so nothing is renamed.
        if(TextUtils.isEmpty(_document.trim())) return false;
        imageGridActionModeCallback.renameSingleImage(_document);
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides the keyboard on every dismissal, including back-press and outside-tap cancels that
        // skip the button handlers.
        ZenviRelUtil.hide_keyboard(getActivity());
    }
}
