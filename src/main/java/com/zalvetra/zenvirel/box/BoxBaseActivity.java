/*
 * Authenticates a Box session and, once it succeeds, builds the folder and file API objects that
 * subclasses use. A subclass calls initBoxSession to start. The result comes back through the
 * AuthListener callbacks on this activity. mFolderApi and mFileApi stay null until onAuthCreated
 * has run, and a logout starts authentication over.
 */
package com.zalvetra.zenvirel.box;

import android.app.Activity;
import android.os.Bundle;

import com.box.androidsdk.content.BoxApiFile;
import com.box.androidsdk.content.BoxApiFolder;
import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.models.BoxSession;

/**
 * Base Box activity for performing API activities
 *
 */
public class BoxBaseActivity extends Activity implements BoxAuthentication.AuthListener {

    private BoxSession mSession;

    protected BoxApiFolder mFolderApi;
    protected BoxApiFile mFileApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initBoxSession(){
        mSession= new BoxSession(this);
        // The listener is registered before authenticate, so that the callbacks below receive its
        // result.
        mSession.setSessionAuthListener(this);
        mSession.authenticate();
    }

    @Override
    public void onAuthCreated(BoxAuthentication.BoxAuthenticationInfo info) {
        mFolderApi = new BoxApiFolder(mSession);
        mFileApi = new BoxApiFile(mSession);
    }

    @Override
    public void onRefreshed(BoxAuthentication.BoxAuthenticationInfo info) {

    }

    @Override
    public void onAuthFailure(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {

    }

    @Override
    public void onLoggedOut(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {
        initBoxSession();
    }
}
