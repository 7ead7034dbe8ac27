package app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * A fragment whose fields dependency injection fills. It asks for its injection when it attaches,
 * before onCreate and the view callbacks, so subclasses may read their injected fields from
 * onCreate on. The injector is looked up in the parent fragments, then the activity, then the
 * application (dagger-android's HasAndroidInjector).
 */
public abstract class InjectableFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
