/*
 * Presents a menu of ways to add documents and launches the import flow for the tapped entry.
 * onCreateView inflates the menu, wires the options to onClick, and loads the default shared
 * preferences that the two authentication checks read. The cloud options are gated on a pro-user
 * check from CreditsManager, and other users get an upgrade dialog instead. Where a service is not
 * yet linked, the authentication screen is started through the host activity with a request code
 * from UserDocuments, so the activity receives the result. Every click ends by dismissing the
 * dialog.
 */
package com.zalvetra.zenvirel.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evernote.client.android.EvernoteSession;
import com.zalvetra.zenvirel.Authentication;
import com.zalvetra.zenvirel.DriveAuthentication;
import com.zalvetra.zenvirel.DriveImport;
import com.zalvetra.zenvirel.DropboxAuthentication;
import com.zalvetra.zenvirel.DropboxImport;
import com.zalvetra.zenvirel.EvernoteImport;
import com.zalvetra.zenvirel.FileImport;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.UserDocuments;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.EvernoteHelper;

public class DocumentsAddMenuDialog extends DialogFragment implements View.OnClickListener {
    
    private View exportMenu;
    /**
     * Host activity, used to start authentication for a result and to show the upgrade dialog. The
     * constructor sets it, and onAttach sets it again.
     */
    private Activity activity;
    /**
     * Application context from the host, used for the pro check, the preferences and the import
     * intents.
     */
    private Context mContext;
    private SharedPreferences prefs;
    
    /**
     * The framework calls the empty constructor when it recreates the fragment; onAttach then
     * supplies the activity and context.
     */
    public DocumentsAddMenuDialog() {
    }
    
    public DocumentsAddMenuDialog(Activity parentActivity) {
        this.activity = parentActivity;
        this.mContext = parentActivity.getApplicationContext();
    }
    
    @Override
    public void onAttach(Activity parentActivity) {
        super.onAttach(parentActivity);
        this.activity = parentActivity;
        this.mContext = parentActivity.getApplicationContext();
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog);
    }
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        exportMenu = inflater.inflate(R.layout.add_menu2, container);
        getDialog().setTitle(getResources().getString(R.string.documents_add_menu));
        getDialog().setCanceledOnTouchOutside(true);
        initializeDialogOptionsAndHandlers();
        // This runs before the view is returned, so prefs is set by the time any click can reach
        // the authentication checks.
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        
        return exportMenu;
    }
    
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.emailAdd:
                // Starts whichever activity handles this custom action string; no file is chosen
                // in this dialog.
                intent = new Intent("zenvirel.open.document.instructions");
                startActivity(intent);
                break;
            case R.id.fileAdd:
                intent = new Intent(activity, FileImport.class);
                startActivity(intent);
                break;
            case R.id.boxAdd:
                if (CreditsManager.isProUser(mContext)) {
                    intent = new Intent(activity, Authentication.class);
                    // Flags the request with isFileDownload set to true for the receiving activity
                    // to read.
                    intent.putExtra("isFileDownload", true);
                    startActivity(intent);
                } else {
                    ZenviRelUtil.showUpdateDialog(activity, "Pro");
                }
                break;
            case R.id.dropboxAdd:
                if (CreditsManager.isProUser(mContext)) {
                    if (isDropboxAuthenticated()) {
                        Log.i("ZenviRelLog", "------isDropboxAuthenticated-------");
                        startActivity(new Intent(mContext, DropboxImport.class));
                    } else {
                        Log.i("ZenviRelLog", "------isDropboxAuthenticated--isProUser-----");
                        intent = new Intent(mContext, DropboxAuthentication.class);
                        // Started from the host activity with DROPBOX_AUTH_REQUEST_CODE so the
                        // result goes to the activity's onActivityResult. The dialog is dismissed
                        // right after and cannot receive it.
                        activity.startActivityForResult(intent, UserDocuments.DROPBOX_AUTH_REQUEST_CODE);
                    }
                } else {
                    ZenviRelUtil.showUpdateDialog(activity, "Pro");
                }
                break;
            case R.id.driveAdd:
                if (CreditsManager.isProUser(mContext)) {
                    if (isDriveAuthenticated())
                        startActivity(new Intent(mContext, DriveImport.class));
                    else {
                        intent = new Intent(mContext, DriveAuthentication.class);
                        activity.startActivityForResult(intent, UserDocuments.DRIVE_AUTH_REQUEST_CODE);
                    }
                } else {
                    ZenviRelUtil.showUpdateDialog(activity, "Pro");
                }
                break;
            case R.id.evernoteAdd:
                EvernoteSession session = EvernoteHelper.getEvernoteSession(mContext);
                if (CreditsManager.isProUser(mContext)) {
                    if (session.isLoggedIn()) {
                        startActivity(new Intent(mContext, EvernoteImport.class));
                    } else {
                        // When no session is logged in, the SDK's authenticate flow starts from
                        // the host activity in place of the import screen.
                        session.authenticate(activity);
                    }
                } else {
                    ZenviRelUtil.showUpdateDialog(activity, "Pro");
                }
                break;
            case R.id.otherApps:
                intent = new Intent("zenvirel.open.document.instructions");
                startActivity(intent);
                break;
            default:
                dismiss();
                break;
        }
        // Runs after every branch, so the menu closes whether an import started, authentication
        // began or the upgrade dialog appeared.
        dismiss();
    }
    
    /**
     * Treats Dropbox as linked when any ACCESS_KEY string is stored. The value itself is not
     * checked, and a missing key means not linked.
     */
    private boolean isDropboxAuthenticated() {
        return prefs.getString("ACCESS_KEY", null) != null;
    }
    
    /**
     * Likewise treats a stored DRIVE_ACCOUNT_NAME of any value as signed in.
     */
    private boolean isDriveAuthenticated() {
        return prefs.getString("DRIVE_ACCOUNT_NAME", null) != null;
    }
    
    private void initializeDialogOptionsAndHandlers() {
        TextView tvMail = (TextView) exportMenu.findViewById(R.id.emailAdd);
        TextView tvSaveToSdCard = (TextView) exportMenu.findViewById(R.id.fileAdd);
        TextView tvToBox = (TextView) exportMenu.findViewById(R.id.boxAdd);
        TextView tvToDropbox = (TextView) exportMenu.findViewById(R.id.dropboxAdd);
        TextView tvToDrive = (TextView) exportMenu.findViewById(R.id.driveAdd);
        TextView tvToEvernote = (TextView) exportMenu.findViewById(R.id.evernoteAdd);
        TextView tvOtherApps = (TextView) exportMenu.findViewById(R.id.otherApps);
        // Forces the drive divider visible, whatever the layout sets by default.
        exportMenu.findViewById(R.id.drive_divider).setVisibility(View.VISIBLE);
        
        tvMail.setOnClickListener(this);
        
        tvSaveToSdCard.setOnClickListener(this);
        tvToBox.setOnClickListener(this);
        tvToDropbox.setOnClickListener(this);
        tvToDrive.setOnClickListener(this);
        tvToEvernote.setOnClickListener(this);
        
        // The other-apps entry is hidden and gets no click listener, so only the six entries above
        // reach onClick from this menu.
        tvOtherApps.setVisibility(View.GONE);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
