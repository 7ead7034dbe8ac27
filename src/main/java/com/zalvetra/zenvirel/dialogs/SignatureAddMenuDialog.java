/*
 * Shows a six-option export menu and forwards the chosen option's view id to
 * SignDocument.exportDoc. setContext must be called before the dialog is created; otherwise
 * onCreate dismisses it. The email, drive and other-apps options first check a runtime permission
 * and, if missing, request it with codes 101, 103 and 102; onRequestPermissionsResult then exports
 * or shows a denial toast and closes the dialog. The remaining options export and close at once.
 */
package com.zalvetra.zenvirel.dialogs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.SignDocument;

public class SignatureAddMenuDialog extends DialogFragment implements View.OnClickListener {

    private Context mContext;
    private View exportMenu;
    /**
     * Set only through setContext and not saved with instance state, so it is null after the
     * fragment is recreated.
     */
    private SignDocument mFragmentSignDocument;

    public void setContext(Context context, SignDocument fragmentSignDocument) {
        mContext = context;
        mFragmentSignDocument = fragmentSignDocument;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance has no document fragment to export through, so it closes.
        if (mFragmentSignDocument == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        exportMenu = inflater.inflate(R.layout.add_menu2, container);
        getDialog().setTitle(getResources().getString(R.string.documents_export_menu));

        // Tapping outside the dialog cancels it without exporting.
        getDialog().setCanceledOnTouchOutside(true);

        // Variable names do not match the ids they bind to, for instance facebookExport holds
        // dropboxAdd; only the id reaches exportDoc, so the id decides the target.
        LinearLayout emailExport = (LinearLayout) exportMenu.findViewById(R.id.emailAdd);
        LinearLayout dropboxExport = (LinearLayout) exportMenu.findViewById(R.id.boxAdd);
        LinearLayout facebookExport = (LinearLayout) exportMenu.findViewById(R.id.dropboxAdd);
        LinearLayout googleExport = (LinearLayout) exportMenu.findViewById(R.id.driveAdd);
        LinearLayout twitterExport = (LinearLayout) exportMenu.findViewById(R.id.evernoteAdd);
        LinearLayout shareOnOtherApps = (LinearLayout) exportMenu.findViewById(R.id.otherApps);

        emailExport.setOnClickListener(this);
        dropboxExport.setOnClickListener(this);
        facebookExport.setOnClickListener(this);
        googleExport.setOnClickListener(this);
        twitterExport.setOnClickListener(this);
        shareOnOtherApps.setOnClickListener(this);

        return exportMenu;
    }

    /**
     * NewApi is suppressed because the framework fragment's requestPermissions exists from API
     * level 23.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.emailAdd:
                // Request code 101 ties this request to the email branch of
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)

                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            101);
                } else {
                    // With permission already granted the export runs but the dialog stays open,
                    // unlike the request path, which dismisses after the result.
                    mFragmentSignDocument.exportDoc(R.id.emailAdd);
                }
                break;

            case R.id.boxAdd:
                // These options need no runtime permission here and close the dialog right after
                // exporting.
                mFragmentSignDocument.exportDoc(R.id.boxAdd);
                dismiss();
                break;

            case R.id.dropboxAdd:
                mFragmentSignDocument.exportDoc(R.id.dropboxAdd);
                dismiss();
                break;

            case R.id.driveAdd:

                // Only READ_CONTACTS is checked, yet both permissions are requested; the result
                // handler reads grantResults[0], which matches READ_CONTACTS by request order, so
                // contacts granted with storage denied still exports.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        android.Manifest.permission.READ_CONTACTS)

                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            103);
                } else {
                    mFragmentSignDocument.exportDoc(R.id.driveAdd);
                }
                break;

            case R.id.evernoteAdd:
                mFragmentSignDocument.exportDoc(R.id.evernoteAdd);
                dismiss();
                break;

            case R.id.otherApps:
                // Uses code 102, which routes the result to the other-apps branch.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)

                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            102);
                } else {
                    mFragmentSignDocument.exportDoc(R.id.otherApps);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each branch closes the dialog whether or not permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                // An empty result array, as from an interrupted request, counts as denied and
                // shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mFragmentSignDocument.exportDoc(R.id.emailAdd);
                } else {
                    Toast.makeText(getActivity(), R.string.permission_denied,
                            Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;

            case 102:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mFragmentSignDocument.exportDoc(R.id.otherApps);
                } else {
                    Toast.makeText(getActivity(), R.string.permission_denied,
                            Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            case 103:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mFragmentSignDocument.exportDoc(R.id.driveAdd);
                } else {
                    Toast.makeText(getActivity(), R.string.permission_denied,
                            Toast.LENGTH_SHORT).show();
                }
                dismiss();

        }
    }
}
