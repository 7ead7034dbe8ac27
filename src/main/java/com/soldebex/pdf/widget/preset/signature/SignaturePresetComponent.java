package com.soldebex.pdf.widget.preset.signature;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.SignatureManager;

import hg.a0_2;
import hg.p_2;
import hg.s_2;
import hg.w_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mg.g_2;
import model.SignatureFileInfo;

/**
 * Connects a SignaturePresetView to the signature list held by a SignaturePresetViewModel. Work
 * started by refreshPresets is added to disposables, which is handled once the owner reaches
 * ON_DESTROY.
 */
public class SignaturePresetComponent {

    private final kg.b_2 disposables = new kg.b_2();

    public final Context context;

    private final SignaturePresetViewModel viewModel;

    private final LifecycleOwner lifecycleOwner;

    private final SignaturePresetView view;

    public SignaturePresetComponent(LifecycleOwner lifecycle, SignaturePresetViewModel viewModel, SignaturePresetView presetView, Context context) {
        this.context = context;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycle;
        this.view = presetView;
        // This registers one lifecycle observer per component instance, for the whole life of the
        // owner.
        this.lifecycleOwner.getLifecycle().a(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposables.g();
                }
            }
        });
    }

    public void refreshPresets() {
        // Each call adds another observer to the view model's list. Calling show() twice means
        // every later emission is handled twice.
        viewModel.observeSignatures(lifecycleOwner, new Observer<List>() {
            @Override
            public void onChanged(List items) {

                int size = items.size();
                // The dialog has only two slots, so only the first two entries are shown. size
                // keeps the full count for the limit check. For example, with 5 saved signatures,
                // 2 are displayed and the limit is checked against 5.
                final List<SignatureFileInfo> displayedItems = items.subList(0, Math.min(size, 2));
                if (displayedItems.size() > 0) {
                    // The per-file callback below fills this list, and the completion block reads
                    // it. All paths must be added before setSignatures runs.
                    final List<String> fileUriList = new ArrayList<>();
                    w_2<List<SignatureFileInfo>> source = w_2.s(displayedItems);

                    disposables.d(source.q(new g_2<List<SignatureFileInfo>, s_2<SignatureFileInfo>>() {
                                @Override
                                public s_2<SignatureFileInfo> apply(List<SignatureFileInfo> items) {
                                    return p_2.K(items);
                                }
                            })
                            .G(new g_2<SignatureFileInfo, a0_2<File>>() {
                                @Override
                                public a0_2<File> apply(SignatureFileInfo item) {
                                    return SignatureManager.getSignatureFile(context, item.getFilePath());
                                }
                            })
                            .i0(fh.a_2.c())
                            .T(jg.a_2.a())
                            .r(new mg.a_2() {
                                @Override
                                public void run() {
                                    view.setSignatures(fileUriList);
                                    boolean limitReached = com.soldebex.pdf.dialog.signature.SignatureDialogFragment.isSignatureLimitReached(size);
                                    view.setButtonVisibility(R.id.create_button, limitReached ? View.GONE : View.VISIBLE);
                                    // additional_signature is only touched in display mode 1.
                                    // Otherwise it keeps the visibility setSignatures gave it.
                                    if (com.soldebex.pdf.dialog.signature.SignatureDialogFragment.displayMode == 1) {
                                        view.setButtonVisibility(R.id.additional_signature, com.soldebex.pdf.dialog.signature.SignatureDialogFragment.isSignatureLimitReached(size) ? View.GONE : View.VISIBLE);
                                    }
                                }
                            })
                            .d0(new mg.c_2<File>() {
                                @Override
                                public void accept(File file) {
                                    fileUriList.add(file.getAbsolutePath());
                                }
                            }));

                } else {
                    // With no saved signatures, the slots are cleared and the dialog is closed.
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

    public void show() {
        // The observer is registered before the dialog is shown.
        refreshPresets();
        view.show();
    }
}
