package app.ui;

import android.content.Context;

import androidx.fragment.app.ListFragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * A list fragment whose fields dependency injection fills. Like InjectableFragment it asks for
 * its injection when it attaches, so subclasses may read their injected fields from onCreate on.
 */
public abstract class InjectableSupportFragment extends ListFragment {

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
