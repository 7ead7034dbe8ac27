package com.zalvetra.zenvirel;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * Base of the app's screens that open either as a dialog or embedded in an activity. Its fields
 * are filled by dependency injection when it attaches, before onCreate, so subclasses may read
 * their injected fields from onCreate on.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Back pressed while this fragment shows as a dialog: it closes, as the back key closes any
     * dialog. Subclasses that must confirm first override it.
     */
    public void handleBackPress() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
