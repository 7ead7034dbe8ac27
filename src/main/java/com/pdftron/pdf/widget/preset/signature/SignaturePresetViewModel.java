/*
 * Keeps the saved-signature list as LiveData and reloads it from SignatureManager on an I/O
 * thread, sorted newest first. The constructor starts the first load, so observers first see an
 * empty list and then the loaded one. Each successful load is published on the main thread and can
 * also be passed to an optional handler. A failure is sent to ExceptionReporter and leaves the
 * previous value in place. Subscriptions are disposed in onCleared.
 */
package com.pdftron.pdf.widget.preset.signature;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pdftron.pdf.utils.ExceptionReporter;
import com.pdftron.pdf.utils.SignatureManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import model.SignatureFileInfo;

public class SignaturePresetViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Starts as an empty list, so getValue is non-null before the first load ends and
     * hasSignatures returns false.
     */
    private final MutableLiveData<List> signatures = new MutableLiveData<>(new ArrayList<>());

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public SignaturePresetViewModel(Application app) {
        super(app);
        refresh(app);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    /**
     * Returns a raw Single that emits a List of SignatureFileInfo; the work runs on each
     * subscription, so every refresh reads storage again.
     */
    private Single loadSignatures(Context context) {

        // Only the application context is captured, so the Single keeps no activity alive.
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<SignatureFileInfo>>() {

            @Override
            public void subscribe(SingleEmitter<List<SignatureFileInfo>> e) {
                try {
                    // Any failure here is wrapped in one generic exception that keeps the original
                    // cause. A null array from the for loop ends up here too.
                    final File[] files = SignatureManager.getInstance().getSavedSignatures(appContext);
                    List<SignatureFileInfo> out = new ArrayList<>();
                    for (File file : files) {
                        out.add(new SignatureFileInfo(file.getAbsolutePath(), file.lastModified()));
                    }
                    // Negating Long.compare, which returns -1, 0 or 1, reverses the order;
                    // lastModified values 300, 100 and 200 end up as 300, 200, 100.
                    Collections.sort(out, new Comparator<SignatureFileInfo>() {
                        @Override
                        public int compare(SignatureFileInfo o1, SignatureFileInfo o2) {
                            // newest to oldest order
                            return -Long.compare(o1.getLastModified(), o2.getLastModified());
                        }
                    });
                    e.onSuccess(out);
                } catch (Exception e1) {
                    // tryOnError does not throw if the subscriber has already been disposed, so a
                    // late failure is simply dropped.
                    e.tryOnError(new Exception("Could not retrieve signatures", e1));
                }
            }
        });
    }

    public List getSignatures() {
        return signatures.getValue();
    }

    /**
     * Returns false both when the value is null and when the list is empty.
     */
    public boolean hasSignatures() {
        if (signatures.getValue() != null) {
            return !((List) signatures.getValue()).isEmpty();
        }
        return false;
    }

    public void observeSignatures(LifecycleOwner lifecycle, Observer<List> observer) {
        signatures.observe(lifecycle, observer);
    }

    /**
     * Reloads without a completion callback.
     */
    public void refresh(Context context) {
        refreshSignatures(context, null);
    }

    public void refreshSignatures(Context context, final io.reactivex.functions.Consumer handler) {
        // setValue has to run on the main thread, so results are observed there while loading
        // stays on the I/O scheduler.
        disposables.add(loadSignatures(context).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new io.reactivex.functions.Consumer<List>() {
                    @Override
                    public void accept(List newItems) throws Exception {
                        // New LiveData emission
                        signatures.setValue(newItems);
                        if (handler != null) {
                            // The handler gets a read-only view of the same list now stored in the
                            // LiveData.
                            handler.accept(Collections.unmodifiableList(newItems));
                        }
                    }
                },
                new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The Throwable is wrapped once more for reporting; the LiveData keeps its
                        // previous list.
                        ExceptionReporter.getInstance().sendException(new Exception(throwable));
                    }
                }));
    }
}
