/*
 * Binds the saved-signature list held by the view model to a preset view. Each time the observed
 * list changes, up to its first two entries are turned into files on an I/O thread and their
 * absolute paths are collected. When every file has loaded, the main thread hands the paths to the
 * view and sets the create buttons' visibility from the full list size. An empty list clears the
 * view and closes it. All load subscriptions share one CompositeDisposable, which is cleared when
 * the lifecycle owner reaches ON_DESTROY.
 */
package com.pdftron.pdf.widget.preset.signature;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pdftron.pdf.tools.R;
import com.pdftron.pdf.utils.SignatureManager;

import io.reactivex.SingleSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import model.SignatureFileInfo;

public class SignaturePresetComponent {

    /**
     * Holds every file-loading subscription started by refreshPresets; clearing it on ON_DESTROY
     * disposes loads still running, so none of them calls into the view after it is gone.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final Context context;

    private final SignaturePresetViewModel viewModel;

    private final LifecycleOwner lifecycleOwner;

    private final SignaturePresetView view;

    public SignaturePresetComponent(LifecycleOwner lifecycle, SignaturePresetViewModel viewModel, SignaturePresetView presetView, Context context) {
        this.context = context;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycle;
        this.view = presetView;
        // clear() rather than dispose() keeps the container usable, so later additions are still
        // tracked instead of being disposed on arrival.
        this.lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposables.clear();
                }
            }
        });
    }

    public void refreshPresets() {
        // The observer is tied to lifecycleOwner, so LiveData delivers the latest list when the
        // owner becomes active and again on each later setValue; every delivery starts a new load.
        viewModel.observeSignatures(lifecycleOwner, new Observer<List>() {
            @Override
            public void onChanged(List items) {

                int size = items.size();
                // Only two preset slots exist, so at most two entries are resolved; a list of 5
                // gives indices 0 and 1, and a list of 1 gives index 0 only. The view model sorts
                // newest first, so these are the most recent signatures.
                final List<SignatureFileInfo> displayedItems = items.subList(0, Math.min(size, 2));
                if (displayedItems.size() > 0) {
                    // Each delivery gets its own list; onNext fills it on the main thread, and
                    // doOnComplete reads it once all files have arrived.
                    final List<String> fileUriList = new ArrayList<>();
                    Single<List<SignatureFileInfo>> source = Single.just(displayedItems);

                    disposables.add(source.flatMapObservable(new Function<List<SignatureFileInfo>, ObservableSource<SignatureFileInfo>>() {
                                @Override
                                public ObservableSource<SignatureFileInfo> apply(List<SignatureFileInfo> items) {
                                    return Observable.fromIterable(items);
                                }
                            })
                            .flatMapSingle(new Function<SignatureFileInfo, SingleSource<File>>() {
                                @Override
                                public SingleSource<File> apply(SignatureFileInfo item) {
                                    return SignatureManager.getSignatureFile(context, item.getFilePath());
                                }
                            })
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnComplete(new io.reactivex.functions.Action() {
                                @Override
                                public void run() {
                                    view.setSignatures(fileUriList);
                                    boolean limitReached = com.pdftron.pdf.dialog.signature.SignatureDialogFragment.isSignatureLimitReached(size);
                                    view.setButtonVisibility(R.id.create_button, limitReached ? View.GONE : View.VISIBLE);
                                    // Only in display mode 1 is the additional entry reset here;
                                    // in other modes it keeps the visibility setSignatures gave
                                    // it.
                                    if (com.pdftron.pdf.dialog.signature.SignatureDialogFragment.displayMode == 1) {
                                        view.setButtonVisibility(R.id.additional_signature, com.pdftron.pdf.dialog.signature.SignatureDialogFragment.isSignatureLimitReached(size) ? View.GONE : View.VISIBLE);
                                    }
                                }
                            })
                            .subscribe(new io.reactivex.functions.Consumer<File>() {
                                @Override
                                public void accept(File file) {
                                    fileUriList.add(file.getAbsolutePath());
                                }
                            }, new io.reactivex.functions.Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // A signature file could not be loaded; the slots keep their current state.
                                }
                            }));

                } else {
                    // With no signatures, both slots are hidden and the preset view is closed at
                    // once.
                    view.setSignatures(new ArrayList<String>());
                    dismissView();
                }
            }
        });
    }

    public void dismissView() {
        view.close();
    }

    public void setListener(SignaturePresetDialog.SignatureSelectionListener listener) {
        view.setListener(listener);
    }

    /**
     * Subscribing before showing means the dialog gets its slots filled as soon as the list is
     * delivered.
     */
    public void show() {
        refreshPresets();
        view.show();
    }
}
