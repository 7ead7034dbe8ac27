package app.ui;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * A dialog fragment whose fields dependency injection fills. Like InjectableFragment it asks for
 * its injection when it attaches, before onCreate, so subclasses may read their injected fields
 * from onCreate on.
 */
public abstract class InjectableDialogFragment extends DialogFragment {

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
