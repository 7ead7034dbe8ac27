/*
 * Runs the screen for editing and signing an original PDF. The user picks a signing mode, places
 * signature, initial, name, date, text, checkbox, freestyle or image items from a bottom sheet,
 * and then either finishes signing on the server or saves the work as a local draft. A lazily
 * built SignatureAnnotationHandler holds the annotation state, while this fragment wires the PDF
 * ToolManager listeners, the edit toolbar and a DocumentLockController that gates finishing.
 * Finishing runs onFinish, then onItemSelected, startMerge and sendSignature, and ends in
 * onSignSuccess or onSignError. Saving a draft runs submitDocument, then createDraftFile or
 * uploadDocument, then saveDraftFile. The shared documentKey goes into signing, draft and rotation
 * requests, and a successful rotation replaces it.
 */
package com.zalvetra.zenvirel.signdoc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.toolbar.EditToolbarController;
import app.toolbar.FinishListener;
import app.toolbar.ToolbarListener;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.FeatureAvailabilityHelper;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.file_service.FetchFilesService;
import com.zalvetra.zenvirel.iab.IAPActivity;
import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload;
import com.zalvetra.zenvirel.model.remote.document.DirectionType;
import com.zalvetra.zenvirel.model.remote.document.DraftSelfSignPayload;
import com.zalvetra.zenvirel.model.remote.document.OriginalSelfSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RotateDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.RotateDocumentResponse;
import com.zalvetra.zenvirel.model.remote.document.SelfSignTransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.SignedFile;
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.DocumentsPayload;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponseKt;
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.Page;
import com.pdftron.pdf.tools.QuickMenu;
import com.pdftron.pdf.tools.QuickMenuItem;
import com.pdftron.pdf.tools.ToolManager;
import com.pdftron.sdf.SDFDoc;

import app.document.viewmodel.FileDetailsViewModel;
import app.document.viewmodel.SelfSignViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.pending.GsonParser;
import app.pending.DocumentSource;

import app.iap.upgrade.UpgradeLauncher;

import app.util.ZenviRelUtils;
import app.util.SnackbarUtils;
import app.util.ViewExtensionsKt;

import app.ui.AppLogger;
import app.ui.MixpanelTracker;
import app.ui.SubscriptionHelper;

import app.analytics.AnalyticsTracker;
import app.analytics.FeatureFlag;
import app.analytics.UpgradeSource;

import app.documents.FileUtilsKt;

import app.dialog.DraftRenameDialog;

import app.share.SigningOptionsBottomSheet;

import annot.view.ActionCallback;
import annot.view.AnnotUtils;
import annot.view.TutorialUtils;

import annotation.signing.SignatureAnnotationHandler;

import app.base.ErrorHandler;

import app.resource.Resource;
import app.ui.AppRater;

import app.entity.DraftEntity;

import app.signdoc.binding.DocumentLockController;
import app.signdoc.binding.SignedItemMapper;
import app.signdoc.binding.SignerType;

import ui.subscription.SubscriptionPlans;

/*
 * Signing screen for an original document.
 * Annotations are added from the bottom options sheet (signature, initial etc.)
 * and the document is then signed or saved as a draft.
 */
public class OriginalSignFragment extends BaseSignDocFragment implements ToolbarListener,
        FinishListener, View.OnClickListener, ActionCallback,
        ToolManager.BasicAnnotationListener, ToolManager.QuickMenuListener,
        ToolManager.AnnotationModificationListener {

    /**
     * Launch button that opens the signing mode chooser. It is hidden on creation and shown by
     * updateEditButtonVisibility only when no extra sign mode was passed in.
     */
    private View editButton;
    /**
     * Coach mark for the launch button. It is shown after load and hidden when the user taps the
     * button, enters edit mode or presses back.
     */
    protected View viewEditButtonTutorial;

    /**
     * Bottom sheet with the annotation options. It is shown when editing starts, hidden while a
     * merge runs and shown again after a sign error.
     */
    private View annotationBottomSheet;
    private BottomSheetBehavior annotationBottomSheetBehavior;
    /**
     * View id of the option the user tapped, or -1 when there is none. onClick stores it, and the
     * sheet callback adds the matching item once the sheet reports STATE_COLLAPSED.
     */
    private int pendingOptionId = -1;
    /**
     * Coach mark for signing every page; onDestroy clears its click listener.
     */
    private View signAllPageCoachMark;

    /**
     * Annotation most recently reported selected by the tool manager, handed to the quick menu
     * handler. It becomes null on unselect.
     */
    private Annot selectedAnnot;
    /**
     * True from a selection until annotations are removed or a tap on empty space clears it, so
     * that first empty tap only deselects instead of expanding the sheet.
     */
    private boolean annotationSelected;
    /**
     * Set true by enterEditMode and read through isEditModeActive.
     */
    private boolean editModeActive;

    /**
     * Server key of the document copy being edited. It starts empty, is sent with signing, draft
     * preparation and rotation, and is replaced by the copy key a successful rotation returns.
     */
    private String documentKey = "";

    /**
     * Built on the first getEditController call, so the handler receives whatever getActivity and
     * the fragment's helpers return at that moment.
     */
    private final Lazy<SignatureAnnotationHandler> editController = LazyKt.lazy(new EditHandlerInitializer());

    /**
     * Read through getSignedDocumentsViewModel and cleared in cancelFileOperations.
     */
    public FileDetailsViewModel signedDocumentsViewModel;
    /**
     * Carries draft signing in sendSignature and is cleared in cancelFileOperations.
     */
    public SelfSignViewModel draftDocumentViewModel;

    /**
     * Drives the edit toolbar menu. It is registered as the edit handler's state listener and
     * refreshed whenever annotations are added or removed or the options menu is prepared.
     */
    @SuppressWarnings("FieldMayBeFinal")
    private EditToolbarController editToolBarMenuControl;

    /**
     * Lock and finalize flow, created anew on each onFinish and null before that and after
     * releaseSignFlow. Its auth source feeds the success analytics.
     */
    private DocumentLockController signFlow;

    /**
     * Disposed in onDestroy when set.
     */
    private Disposable disposables2;

    /**
     * Kinds of annotations that collectSignatureTypes found at the start of the latest merge; null
     * before the first merge.
     */
    private SignatureTypeDetails signatureTypeDetails;

    /**
     * Supplies the lazy edit handler. As an inner class it reads the fragment's helpers and
     * activity at the moment of first use.
     */
    private final class EditHandlerInitializer implements Function0<SignatureAnnotationHandler> {
        @Override
        public SignatureAnnotationHandler invoke() {
            // The fragment itself is passed as the handler's callback target.
            return new SignatureAnnotationHandler(getActivity(), getSharedPreferences(), getFileHelper(),
                    getImageFileHelper(), OriginalSignFragment.this, getEncryptedSharedPreferenceManager());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout whose pdf container, annotation sheet, launch button and coach marks
        // are looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_original_document_editor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Views and listeners are all bound before syncOnCreate starts loading, so load callbacks
        // such as onDocumentLoaded find the launch button and coach mark in place.
        super.onViewCreated(view, savedInstanceState);
        initPdfViewCtrl(view);
        initProgressViews(view);
        setupToolbar(view);
        setupCoachMarks(view);
        setupAnnotationSheet(view);
        setupEditButton(view);
        setupEditToolBar();
        // Removes signature images kept under this file name before editing starts, as the discard
        // and draft paths also do.
        deleteSignatureImages(getFileName());
        syncOnCreate();
    }

    /**
     * Syncs the document once the views are bound: the loader uploads or downloads it as needed,
     * loads the local file, restores the toolbar per shouldShowToolbar() and refreshes the title.
     * Nothing happens without a file name.
     */
    private void syncOnCreate() {
        if (getFileName() != null) {
            // The title is refreshed from the loader's callback, after loading.
            setDocumentLoader(new DocumentLoader(shouldShowToolbar(), () -> {
                updateToolbarTitle();
                return Unit.INSTANCE;
            }));
            getDocumentLoader().start();
        }
    }

    private void setupEditButton(View rootView) {
        // This fragment handles the button's clicks in onClick; the button stays hidden until the
        // document has loaded.
        editButton = rootView.findViewById(R.id.sign_action_launch);
        editButton.setOnClickListener(this);
        setEditButtonVisible(false);
    }

    private void setupEditToolBar() {
        // Wraps the main toolbar with the edit menu. Because the controller is also the handler's
        // edit state listener, the toolbar buttons follow the edit state.
        editToolBarMenuControl = new EditToolbarController(getMToolbar(), getEditController());
        editToolBarMenuControl.loadMenu();
        editToolBarMenuControl.setListener(this);
        editToolBarMenuControl.setFinishListener(this);
        getEditController().setEditStateListener(editToolBarMenuControl);
    }

    private void setupCoachMarks(View view) {
        // Coach marks are only looked up here; the launch coach mark is shown or hidden through
        // TutorialUtils.
        setViewEditButtonTutorial(view.findViewById(R.id.sign_doc_coach_mark_1));
        signAllPageCoachMark = view.findViewById(R.id.sign_all_page_coach_mark);
    }

    // upload annotated document - merge or draft
    private void sendSignature(boolean isDraft, String authType, AnnotationPayload annotationPayload) {
        // Draft path: the payload carries the numeric file id, or 0 when there is none, and goes
        // to the draft view model. A non-numeric id makes parseLong throw NumberFormatException.
        if (isDraft) {
            String fileId = getFileId();
            long fileIdLong = fileId != null ? Long.parseLong(fileId) : 0;
            DraftSelfSignPayload draftSelfSignPayload = new DraftSelfSignPayload(fileIdLong, annotationPayload, authType, getCurrentUser());
            // onItem reports a failure and writeTo a success. onDone does nothing here because
            // startMerge has already shown the merge progress.
            getDraftDocumentViewModel().signDraft(draftSelfSignPayload, new ErrorHandler.Callback2() {
                @Override
                public void onItem(Resource resource) {
                    String fileId = getFileId();
                    // The file id is read again when the error arrives, for the error event.
                    onSignError(resource, isDraft, fileId != null ? Long.parseLong(fileId) : 0);
                }

                @Override
                public void onDone() {
                }

                @Override
                public void writeTo(Resource resource) {
                    onSignSuccess(resource);
                }
            });
        } else {
            String fileId = getFileId();
            long fileIdLong = fileId != null ? Long.parseLong(fileId) : 0;
            // Original path: a single document entry with count 1, type original and the current
            // documentKey, wrapped in a self-sign transaction marked incomplete.
            DocumentsPayload documentsPayload = new DocumentsPayload(fileIdLong, 1, "original", documentKey);
            String fileName = getFileHelper().sanitizeFileName(getFileName());
            // A null sanitized name throws NullPointerException here, before any request is sent.
            Objects.requireNonNull(fileName);
            List<DocumentsPayload> documentsPayloadList = Collections.singletonList(documentsPayload);
            SelfSignTransactionPayload selfSignTransactionPayload = new SelfSignTransactionPayload(fileName, "self", "incomplete", documentsPayloadList);
            OriginalSelfSignPayload selfSignPayload = new OriginalSelfSignPayload(selfSignTransactionPayload, annotationPayload, authType, getCurrentUser());
            // Same callbacks as the draft path, sent through the original documents view model.
            getOriginalDocumentsViewModel().selfSign(selfSignPayload, new ErrorHandler.Callback2() {
                @Override
                public void onItem(Resource resource) {
                    String fileId = getFileId();
                    onSignError(resource, isDraft, fileId != null ? Long.parseLong(fileId) : 0);
                }

                @Override
                public void onDone() {
                }

                @Override
                public void writeTo(Resource resource) {
                    onSignSuccess(resource);
                }
            });
        }
    }

    private boolean isPremiumUser() {
        // A paid plan decides between the draft flow and the finish or discard dialogs.
        return SubscriptionPlans.isAnyPaidPlan(getActivity());
    }

    private void onMergeSuccess(SignedFileDetails signedFileDetails) {
        // Maps the server details to a SignedFile through Gson. A null result shows the merging
        // error instead of opening the signed copy.
        SignedFile signedFile = (SignedFile) new GsonParser(getGson()).parse(signedFileDetails, SignedFile.class);
        if (signedFile != null) {
            // On success the host fragment receives the signed item with FileUploaded set, and a
            // local broadcast asks every list to refresh.
            SignedItem signedItem = SignedItemMapper.instance.toSignedItem(signedFile);
            DocumentHostFragment fragment = getDocumentHostFragment();
            if (fragment != null) {
                Bundle signedArguments = new Bundle();
                signedArguments.putParcelable("DOCUMENT_OBJECT", signedItem);
                signedArguments.putBoolean("FileUploaded", true);
                fragment.handleDocumentArguments(signedArguments);
            }
            ZenviRelUtils.sendLocalBroadcast(getActivity(), new Intent().setAction("broadcast_refresh_all"));
            // As the oldest viewer did once its merged document opened: every signing counts
            // towards the rate prompt.
            AppRater.incrementSignCountAndShow(requireActivity());
        } else {
            ZenviRelUtils.showOkDialog(getActivity(), getString(R.string.merging_error_message));
        }
        // Progress is hidden on both outcomes.
        hideProgressView(false);
    }

    private void enterEditMode() {
        editModeActive = true;

        // The sheet is shown before updateLayoutMargins runs, so the pdf container reserves the
        // sheet's height at the bottom.
        ViewExtensionsKt.show(annotationBottomSheet);
        updateLayoutMargins();
        TutorialUtils.hideFirstTutorial(getViewEditButtonTutorial(), getSharedPreferences());
        // Thumbnails are bound to the same edit handler and redrawn.
        getThumbnailView().setEditController(getEditController());
        getThumbnailView().refreshThumbnails();
        // The launch button stays hidden while editing.
        setEditButtonVisible(false);

        // From here on the fragment receives selection, quick menu and modification events from
        // the tool manager; each registration is skipped when there is no tool manager.
        if (getToolManager() != null) {
            getToolManager().setBasicAnnotationListener(this);
        }

        if (getToolManager() != null) {
            getToolManager().setQuickMenuListener(this);
        }

        if (getToolManager() != null) {
            getToolManager().addAnnotationModificationListener(this);
        }

        // The remaining credits banner is hidden while editing.
        if (getActivity() != null) {
            Activity activity = getActivity();
            final View remainingCreditLayout = activity.findViewById(R.id.rl_remaining_credits_count);
            if (remainingCreditLayout != null) {
                ViewExtensionsKt.hide(remainingCreditLayout);
            }
        }
        // Expands the sheet 300 ms after it has been made visible. A Handler built without a
        // looper posts to the current thread's looper, which here is the main thread.
        new Handler().postDelayed(() -> {
            if (annotationBottomSheetBehavior != null) {
                annotationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }, 300);
    }

    private boolean verifyAndCleanup(String originalTimestamp) {
        // Clears temporary files of type "0" and returns true, so onSignedFileDetails goes on to
        // the success path.
        getFileHelper().clearTempFiles("0");
        return true;
    }

    private void releaseSignFlow() {
        // Detaches the listener and draft callback before dropping the reference, so the
        // controller no longer holds this fragment.
        if (signFlow != null) {
            signFlow.setListener(null);
            signFlow.setSaveDraftCallback(null);
        }
        signFlow = null;
    }

    @Override
    public void onDestroy() {
        // Disposes the extra subscription, frees the coach mark listener and releases the lock
        // controller once the fragment is destroyed.
        super.onDestroy();
        if (disposables2 != null) {
            disposables2.dispose();
        }
        if (signAllPageCoachMark != null) {
            signAllPageCoachMark.setOnClickListener(null);
        }
        releaseSignFlow();
    }

    private void saveDraftName(String updatedFileName) {
        // Only a draft without a server id is renamed on disk. With an id, the new name reaches
        // the fragment only through setFileName in renameDraft.
        if (getFileName() == null) return;
        if (getFileId() == null) {
            getFileHelper().renameDraft(getFileName(), updatedFileName);
        }
    }

    private void copyDraftFile(String filePath, String folderPath) {
        // The target is document.pdf inside the draft folder. When that is already the source
        // file, nothing is written.
        File draftFile = new File(folderPath, "document.pdf");
        File originalFile = new File(filePath);
        if (!draftFile.getAbsolutePath().equals(originalFile.getAbsolutePath())) {
            if (getPdfViewCtrl() != null) {
                try {
                    // Under the document lock, pending edits are discarded from the view and the
                    // document is saved incrementally to the draft path. Exceptions from the lock
                    // or the save are rethrown unchecked.
                    getPdfViewCtrl().docLock(true, () -> {
                        getEditController().discardAllChanges(getPdfViewCtrl());
                        if (getPdfViewCtrl() != null && getPdfViewCtrl().getDoc() != null) {
                            getPdfViewCtrl().getDoc().save(draftFile.getAbsolutePath(), SDFDoc.SaveMode.INCREMENTAL, null);
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private void createDraftFile(String fileName) {
        // Needs a server file id; without one, no draft is prepared.
        String fId = getFileId();
        if (fId != null) {
            long fileId = Long.parseLong(fId);
            // Lease.pdf gives Lease; a null result falls back to the whole name.
            String fileNameWithoutExt = FileUtilsKt.stripExtension(fileName);
            if (fileNameWithoutExt == null) fileNameWithoutExt = fileName;
            // The source is looked up by type "0", id and name. If it is missing, nothing is
            // prepared.
            File file = getFileHelper().getDocumentFile("0", getFileId(), getFileName());
            if (file != null) {
                String finalFileNameWithoutExt = fileNameWithoutExt;
                // prepareDocumentSubmission runs on the io scheduler and its result is handled on
                // the main thread, where the view is copied and then the draft row written. A
                // failure exits to the draft tab with the first flag false.
                getDisposables().add(getEditController().prepareDocumentSubmission(finalFileNameWithoutExt, fileId, getFolderPath(finalFileNameWithoutExt), false /*isExistingFile*/ , documentKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                draftFile -> {
                                    // Copy or create the draft file
                                    copyDraftFile(file.getAbsolutePath(), getFolderPath(finalFileNameWithoutExt));
                                    saveDraftFile(finalFileNameWithoutExt, draftFile, false /*isExistingFile*/, fileId);
                                },
                                throwable -> {
                                    // Handle error and finish fragment
                                    exitFragmentGracefully(false, null, DocumentHostFragment.DocumentTab.DRAFT, false, false);
                                }
                        ));
            }
        }
    }

    private void updateLayoutMargins() {
        // Reserves room at the bottom of the pdf container for the sheet: 0 when the sheet is
        // hidden and signing options are showing, dimen_fifty_four otherwise. Here
        // isSigningOptionsHidden is false, so startMerge hiding the sheet sets 0 and onSignError
        // restores the margin.
        View rootview = getView();
        View pdfrl = null;
        if (rootview != null) {
            pdfrl = rootview.findViewById(R.id.parent_pdf_view);
        }
        CoordinatorLayout.LayoutParams params = null;
        if (pdfrl != null) {
            ViewGroup.LayoutParams params1 = pdfrl.getLayoutParams();
            // Only CoordinatorLayout params are changed; with any other parent the layout is left
            // as is.
            if (params1 instanceof CoordinatorLayout.LayoutParams) {
                params = (CoordinatorLayout.LayoutParams) params1;
            }
        }
        if (ViewExtensionsKt.isHidden(annotationBottomSheet) && !isSigningOptionsHidden()) {
            if (params != null) {
                params.bottomMargin = 0;
            }
        } else {
            if (params != null) {
                params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_fifty_four);
            }
        }
        if (params != null && pdfrl != null) {
            // Setting the params again asks for a new layout with the changed margin.
            pdfrl.setLayoutParams(params);
        }
    }

    private FeatureAvailabilityHelper.FinalizeResult getUpgradeType() {
        // This result goes to the lock controller, which decides from it whether finishing needs
        // an upgrade.
        return getFeatureAccessManager().isSelfSignAllowed();
    }

    private void showDraftSaveOption() {
        try {
            // Credits at or below -1 skip the dialog and go straight back to the viewer with the
            // current document.
            int credits = SubscriptionPlans.getCredits(getActivity());
            if (credits <= -1) {
                // The viewer configuration is rebuilt from the current one, or from a fresh
                // builder, with the same document item, so the viewer reopens this document.
                PdfUiFragmentConfiguration config = (getViewerConfiguration() != null ? getViewerConfiguration().newBuilder() : new PdfUiFragmentConfiguration.Builder()).setDocumentItem(getDocumentItem()).build();

                exitFragmentGracefully(true, config, DocumentHostFragment.DocumentTab.NONE, false, false);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setMessage(getString(R.string.draft_confirmation));
            builder.setTitle(getString(R.string.are_you_sure_confirmation));

            // Discard deletes this file's signature images before leaving, and OK hands over to
            // submitDocument to save the draft.
            builder.setNegativeButton(R.string.discard, (dialog, which) -> {
                dialog.cancel();
                deleteSignatureImages(getFileName());

                PdfUiFragmentConfiguration config = (getViewerConfiguration() != null ? getViewerConfiguration().newBuilder() : new PdfUiFragmentConfiguration.Builder()).setDocumentItem(getDocumentItem()).build();

                exitFragmentGracefully(true, config, DocumentHostFragment.DocumentTab.NONE, false, false);
            });
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.cancel();
                submitDocument();
            });

            // The dialog is shown only while the activity is not finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ZenviRelUtils.adjustDialogButtonSizes(builder.show());
            }
        } catch (Exception e2) {
            // Any failure is recorded to Crashlytics under the method name, and no dialog appears.
            String localizedMessage = String.valueOf(e2.getLocalizedMessage());
            Objects.requireNonNull(localizedMessage);
            FirebaseCrashlytics.getInstance().recordException(new Exception("showDraftFileSaveOption : " + localizedMessage));
        }
    }

    private void showDiscardDialog() {
        try {
            // For free plans: Discard returns to the viewer, Cancel stays on the screen, and
            // Upgrade opens the purchase screen tagged with the save-draft alert source.
            AlertDialog.Builder builder = new AlertDialog.Builder(getHomeActivity());
            builder.setTitle(getString(R.string.alert_message_discard_changes_title));
            builder.setMessage(getString(R.string.save_as_draft_error_msg));
            builder.setPositiveButton(getString(R.string.discard), (dialog, which) -> {
                dialog.cancel();
                PdfUiFragmentConfiguration config = (getViewerConfiguration() != null ? getViewerConfiguration().newBuilder() : new PdfUiFragmentConfiguration.Builder()).setDocumentItem(getDocumentItem()).build();

                exitFragmentGracefully(true, config, DocumentHostFragment.DocumentTab.NONE, false, false);
            });
            builder.setNeutralButton(R.string.cancel, (dialog, which) -> dialog.cancel());
            builder.setNegativeButton(getString(R.string.upgrade), (dialog, which) -> {
                Intent intent = new Intent(getActivity(), IAPActivity.class);
                intent.putExtra("upgrade_event_params", new UpgradeEventParams(UpgradeSource.ALERT_SAVE_DRAFT, FeatureFlag.FEATURE_UPGRADE));
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
            });
            ZenviRelUtils.adjustDialogButtonSizes(builder.show());
        } catch (WindowManager.BadTokenException e3) {
            // Dialog.show throws BadTokenException when the activity window is gone. It is
            // recorded here instead of crashing.
            FirebaseCrashlytics.getInstance().recordException(e3);
        }
    }

    private boolean checkDraftFileNameExist(String uniqueName) {
        // A null name throws NullPointerException. Besides reporting whether this user already has
        // a draft with the name, the method deletes the signature images kept under it.
        Objects.requireNonNull(uniqueName);
        AppLogger.debug("", ":::checkDraftFileNameExist:" + uniqueName);

        final boolean isDraftExist = getSignEasyDatabase().draftDocumentDao().hasRecipient(uniqueName, getCurrentUser());
        deleteSignatureImages(uniqueName);
        return isDraftExist;
    }

    public boolean isSigningOptionsHidden() {
        // Subclasses can override this; when it returns true, the pdf keeps its bottom margin even
        // while the sheet is hidden.
        return false;
    }

    private void setupAnnotationSheet(View rootView) {
        annotationBottomSheet = rootView.findViewById(R.id.annotation_option_bottom_sheet);

        // The sheet starts collapsed and can be hidden.
        annotationBottomSheetBehavior = BottomSheetBehavior.from(annotationBottomSheet);
        annotationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        annotationBottomSheetBehavior.setHideable(true);

        // Tapping the sheet closes any open annotation editor and toggles the sheet between
        // collapsed and expanded.
        annotationBottomSheet.setOnClickListener(v -> {
            getEditController().closeAnnotEditTool();
            if (annotationBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                annotationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                annotationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        annotationBottomSheet.findViewById(R.id.option_signature).setOnClickListener(this);
        annotationBottomSheet.findViewById(R.id.option_initial).setOnClickListener(this);
        annotationBottomSheet.findViewById(R.id.option_name).setOnClickListener(this);
        annotationBottomSheet.findViewById(R.id.option_date).setOnClickListener(this);
        annotationBottomSheet.findViewById(R.id.option_freestyle).setOnClickListener(this);
        annotationBottomSheet.findViewById(R.id.option_text).setOnClickListener(this);
        annotationBottomSheet.findViewById(R.id.option_checkbox).setOnClickListener(this);
        annotationBottomSheet.findViewById(R.id.option_image).setOnClickListener(this);
        annotationBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A pending option takes effect only once the sheet reports collapsed. For
                // example, tapping Date collapses the sheet, and on STATE_COLLAPSED a Date item is
                // added.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    switch (pendingOptionId) {
                        case R.id.option_signature:
                            getEditController().onAddItemSelected(SignatureAnnotationHandler.AddItemType.Signature);
                            break;
                        case R.id.option_initial:
                            getEditController().onAddItemSelected(SignatureAnnotationHandler.AddItemType.Initial);
                            break;
                        case R.id.option_name:
                            getEditController().onAddItemSelected(SignatureAnnotationHandler.AddItemType.Name);
                            break;
                        case R.id.option_date:
                            getEditController().onAddItemSelected(SignatureAnnotationHandler.AddItemType.Date);
                            break;
                        case R.id.option_text:
                            getEditController().onAddItemSelected(SignatureAnnotationHandler.AddItemType.Text);
                            break;
                        case R.id.option_checkbox:
                            getEditController().onAddItemSelected(SignatureAnnotationHandler.AddItemType.Checkbox);
                            break;
                        case R.id.option_freestyle:
                            getEditController().onAddItemSelected(SignatureAnnotationHandler.AddItemType.Freestyle);
                            break;
                        case R.id.option_image:
                            getEditController().onAddItemSelected(SignatureAnnotationHandler.AddItemType.Image);
                            break;
                    }
                }
                // Reset on every reported state, collapsed or not, so a tapped option is acted on
                // at most once.
                pendingOptionId = -1;
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Dragging the sheet closes the annotation editor.
                getEditController().closeAnnotEditTool();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A null view, or an id outside both groups, is ignored.
        Integer viewid = view != null ? view.getId() : null;
        if (viewid != null && viewid == R.id.sign_action_launch) {
            TutorialUtils.hideFirstTutorial(getViewEditButtonTutorial(), getSharedPreferences());
            showSignatureModeChooser();
        } else if (viewid != null && (
                viewid == R.id.option_signature
                        || viewid == R.id.option_initial
                        || viewid == R.id.option_name
                        || viewid == R.id.option_date
                        || viewid == R.id.option_text
                        || viewid == R.id.option_checkbox
                        || viewid == R.id.option_freestyle
                        || viewid == R.id.option_image
        )
        ) {
            if (annotationBottomSheetBehavior != null) {
                // The tapped id is stored after the collapse request, and the sheet callback reads
                // it when the collapse completes.
                annotationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            pendingOptionId = view.getId();
        }
    }

    private void showFinishDialog() {
        // Shown to free plans from submitDocument. Upgrade opens the default upgrade flow, Cancel
        // dismisses, and Finish hands over to the lock controller's finalize step, but only once
        // onFinish has created a controller.
        AlertDialog.Builder builder = new AlertDialog.Builder(getHomeActivity());
        String confirm = getResources().getString(R.string.finish);
        String cancel = getResources().getString(R.string.cancel);
        String upgrade = getResources().getString(R.string.upgrade);
        String message = getResources().getString(R.string.save_as_draft_error_msg);

        builder.setMessage(message)
                .setNeutralButton(upgrade, (dialogInterface, i1) -> {
                    dialogInterface.dismiss();
                    UpgradeEventParams upgradeEventParams = new UpgradeEventParams(UpgradeSource.ALERT_SAVE_DRAFT, FeatureFlag.FEATURE_UPGRADE);
                    UpgradeLauncher.showUpgradeDefault(getHomeActivity(), upgradeEventParams, null, 4, null);
                })
                .setNegativeButton(cancel, (dialog, id) -> {
                            dialog.dismiss();
                        }
                )
                .setPositiveButton(confirm, (dialog, id) -> {
                    if (signFlow != null) {
                        signFlow.onFinalizeClicked();
                    }
                });

        AlertDialog alert = builder.create();
        // Shown only while the activity is not finishing, then the button sizes are adjusted.
        if (getActivity() != null && !getActivity().isFinishing()) {
            alert.show();
            ZenviRelUtils.adjustDialogButtonSizes(alert);
        }
    }

    @Override
    public void onFinish() {
        // Toolbar Finish: switches to the pan tool and closes the quick menu and sheet first, so
        // no placement tool stays active.
        getEditController().setPanTool();
        getEditController().dismissQuickMenu();

        if (annotationBottomSheetBehavior != null) {
            annotationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // A fresh controller gets whether anything is placed to sign, the self-sign access result
        // and the confirmation text.
        signFlow = new DocumentLockController(activity, this, getSharedPreferences(), hasAnnotationsToSign(), getUpgradeType(), getFinishConfirmationText());
        // This fragment receives the controller's ActionCallback events: onItemSelected starts the
        // merge and onDismiss opens the upgrade screen. A save-draft request runs submitDocument.
        signFlow.setListener(this);
        if (signFlow != null)
            signFlow.setSaveDraftCallback(() -> {
                submitDocument();
                return Unit.INSTANCE;
            });
        if (signFlow != null)
            signFlow.checkLockState();
    }

    private void logSignatureError(String errorCode, String errorReason, boolean isDraft, long fileId) {
        // LinkedHashMap keeps the properties in insertion order; document_type is draft or
        // original.
        final Map<String, Object> eventProperties = new LinkedHashMap<>();
        eventProperties.put("error_code", errorCode);
        eventProperties.put("error_reason", errorReason);
        eventProperties.put("document_type", isDraft ? "draft" : "original");
        eventProperties.put("document_id", fileId);
        MixpanelTracker.trackEvent(getActivity(), "SIGNATURE_ERROR", eventProperties);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Keeps the edit menu in step with the current edit state each time the menu is prepared.
        editToolBarMenuControl.refresh();
    }

    // ---- BasicAnnotationListener Methods
    @Override
    public void onAnnotationSelected(Annot annot, int page) {
        annotationSelected = true;
        selectedAnnot = annot;
    }

    @Override
    public void onAnnotationUnselected() {
        // Only the annot is cleared; annotationSelected stays true until a removal or an
        // empty-space tap.
        selectedAnnot = null;
    }

    @Override
    public void onAnnotationsAdded(Map<Annot, Integer> annots) {
        // Adding annotations can change which toolbar actions apply.
        editToolBarMenuControl.refresh();
    }

    @Override
    public void onAnnotationsPreRemove(Map<Annot, Integer> map) {

    }

    @Override
    public void onAnnotationsRemoved(Map<Annot, Integer> annots) {
        // Removal ends the selection and refreshes the toolbar.
        annotationSelected = false;
        editToolBarMenuControl.refresh();
    }

    @Override
    public void onAnnotationsRemovedOnPage(int i) {
    }

    // ---------- QuickMenuListener Methods

    @Override
    public void onQuickMenuShown() {

    }

    @Override
    public void onQuickMenuDismissed() {

    }

    @Override
    public boolean onQuickMenuClicked(QuickMenuItem menuItem) {
        // Quick menu actions apply to the last selected annot, tagged self_sign; the annot is null
        // if it was unselected before.
        return getEditController().onQuickMenuItemSelected(selectedAnnot, menuItem, "self_sign");
    }

    @Override
    public boolean onShowQuickMenu(final QuickMenu quickMenu, Annot annot) {
        // Returns false, which leaves the quick menu to the tool manager.
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        // Every long press is consumed here.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A tap first closes the quick menu. With the sheet expanded, the tap only collapses the
        // sheet and is consumed.
        super.onSingleTapConfirmed(e);
        getEditController().dismissQuickMenu();
        if (annotationBottomSheetBehavior != null && annotationBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            annotationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }

        // Coordinates are rounded to the nearest pixel: 10.6 gives 11 and 10.4 gives 10.
        int x = (int) (e.getX() + 0.5);
        int y = (int) (e.getY() + 0.5);
        Annot annot = getToolManager() == null ? null : getToolManager().getAnnotationAt(x, y);
        boolean isValidAnnot;
        try {
            // The checked exception from isValid is rethrown unchecked.
            isValidAnnot = annot != null && annot.isValid();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // Tap on empty space: if an annotation was selected, this tap only clears the flag;
        // otherwise a visible sheet is expanded. Either way the tap is consumed.
        if (!isValidAnnot) {
            if (annotationSelected) {
                annotationSelected = false;
            } else {
                if (ViewExtensionsKt.isVisible(annotationBottomSheet)) {
                    if (annotationBottomSheetBehavior != null) {
                        annotationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }
            return true;
        }
        // A tap on a valid annot returns false, so the tool manager handles it.
        return false;
    }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float nx, float ny) {
        return false;
    }

    @Override
    public boolean onInterceptAnnotationHandling(Annot annot, Bundle bundle, ToolManager.ToolMode toolMode) {
        return false;
    }

    @Override
    public void annotationsCouldNotBeAdded(String s) {

    }

    @Override
    public boolean onInterceptDialog(final AlertDialog alertDialog) {
        return false;
    }

    @Override
    public void onAnnotationsPreModify(Map<Annot, Integer> map) {
    }

    @Override
    public void onAnnotationsModified(Map<Annot, Integer> map, Bundle bundle) {

    }

    @Override
    public void onItemSelected(String authType) {
        // Called by the lock controller when the user may sign. It always starts a final,
        // non-draft merge with the chosen auth type.
        startMerge(false, authType);
    }

    @Override
    public void onDocumentLoaded() {
        super.onDocumentLoaded();
        // After loading, the launch button or the extra sign mode is applied, then the credits
        // banner is shown for the original preview source.
        updateEditButtonVisibility();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            showRemainingCreditsBanner(activity, UpgradeSource.ORIGINAL_PREVIEW);
        }
    }

    @Override
    public void goToPage(int pageNumber) {
        super.goToPage(pageNumber);
        // Moving to another page closes any open quick menu.
        getEditController().dismissQuickMenu();
    }

    // created lazily on first use
    protected final SignatureAnnotationHandler getEditController() {
        return (SignatureAnnotationHandler) editController.getValue();
    }

    /**
     * Returns the public draft view model field as it stands, which can be null.
     */
    public final SelfSignViewModel getDraftDocumentViewModel() {
        return draftDocumentViewModel;
    }

    public final FileDetailsViewModel getSignedDocumentsViewModel() {
        return signedDocumentsViewModel;
    }

    protected final void uploadDocument(final String filename, final boolean isExistingFile, final Long fileId) {
        if (isExistingFile) {
            String currentFileId = getFileId();
            // Returns when an existing draft has no id; a non-numeric id throws
            // NumberFormatException.
            if ((currentFileId != null ? Long.valueOf(Long.parseLong(currentFileId)) : null) == null) {
                return;
            }
        }

        // Prepares and saves a draft. An existing draft passes id 0 and uses its id as the folder;
        // a new one passes the given id (0 if null) and its name without extension. For example, a
        // new Lease.pdf with id 42 gives folder Lease and id 42, while an existing draft with id
        // 42 gives folder 42 and id 0.
        String strippedName = FileUtilsKt.stripExtension(filename);
        final String fileNameWithoutExt = strippedName != null ? strippedName : filename;

        long passedInFileId = fileId != null && !isExistingFile ? fileId : 0;
        String folderName = !isExistingFile ? fileNameWithoutExt : String.valueOf(getFileId());
        // The source file must exist locally; otherwise nothing is prepared.
        File file = getFileHelper().getDocumentFile("0", getFileId(), getFileName());
        if (file != null) {
            // Preparation runs on the io scheduler. The copy and the row write run on the main
            // thread, and a failure exits to the draft tab with the first flag false.
            getDisposables().add(getEditController().prepareDocumentSubmission(fileNameWithoutExt, passedInFileId, getFolderPath(folderName), isExistingFile,
                            documentKey)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    draftFile -> {
                                        copyDraftFile(file.getAbsolutePath(), getFolderPath(folderName));
                                        saveDraftFile(fileNameWithoutExt, draftFile, isExistingFile, passedInFileId);
                                    },
                                    throwable -> exitFragmentGracefully(false, null, DocumentHostFragment.DocumentTab.DRAFT, false, false)
                            ));
        }
    }

    private String getFolderPath(String uniqueName) {
        // Folder path for type code "2" and the given name or id.
        return getFileHelper().getDocumentTypePath("2", null, uniqueName);
    }

    private void saveDraftFile(String documentTitle, File uploadFile, boolean isExistingFile, long fileId) {
        // -1 means no row was updated; only the update branch sets it.
        int updatedRows = -1;
        // Timestamps are whole seconds since the epoch.
        long timestampInSec = System.currentTimeMillis() / 1000;
        // Size in MB with two decimals, computed from whole KB: 1,572,864 bytes gives 1536 KB and
        // "1.50". Anything under 6144 bytes formats as "0.00", which is stored as "0.01".
        String size = String.format(Locale.ENGLISH, "%.2f", uploadFile.length() / 1024 / 1024.0F);
        size = size.equals("0.00") ? "0.01" : size;

        boolean isDraftExist;
        // An existing draft is looked up by its id and a new one by title, both for the current
        // user. requireNonNull throws when an existing draft has no id.
        if (isExistingFile) {
            isDraftExist = getSignEasyDatabase().draftDocumentDao().existsRecipient(Objects.requireNonNull(getFileId()), getCurrentUser());
        } else {
            isDraftExist = getSignEasyDatabase().draftDocumentDao().hasRecipient(documentTitle, getCurrentUser());
        }

        if (isDraftExist) {
            // update same entry retaining all except timestamp, file size and sync status
            String fileId2 = getFileId();
            // With a server id the row is matched by id and gets status "3"; without one it is
            // matched by user and title and gets "1".
            if (fileId2 != null) {
                updatedRows = getSignEasyDatabase().draftDocumentDao().updateRecipientDetails(String.valueOf(timestampInSec), size, "3", fileId2);
            } else {
                updatedRows = getSignEasyDatabase().draftDocumentDao().
                        updateRecipientStatus(String.valueOf(timestampInSec), size, "1", getCurrentUser(), documentTitle);
            }
            // Both branches ask the draft sync to start through a local broadcast.
            ZenviRelUtils.sendLocalBroadcast(getActivity(), new Intent().setAction("BROADCAST_FILTER_START_DRAFT_SYNC"));
        } else {
            // A new row gets id 0, three identical timestamps, the size, the page count and the
            // given file id as text.
            DraftEntity draftEntity = new DraftEntity(
                    0L, null, documentTitle, "2",
                    String.valueOf(timestampInSec),
                    String.valueOf(timestampInSec),
                    String.valueOf(timestampInSec),
                    size, String.valueOf(getPageCount()), "1", String.valueOf(fileId), "", "0", getCurrentUser());

            getSignEasyDatabase().draftDocumentDao().insert(draftEntity);
            ZenviRelUtils.sendLocalBroadcast(getActivity(), new Intent().setAction("BROADCAST_FILTER_START_DRAFT_SYNC"));
        }
        // The signature images for the title are no longer needed once the row is written.
        deleteSignatureImages(documentTitle);
        // Exits to the draft tab. The first flag is true only when an update touched a row, so a
        // fresh insert exits with false.
        if (updatedRows > 0) {
            exitFragmentGracefully(true, null, DocumentHostFragment.DocumentTab.DRAFT, false, false);
        } else {
            exitFragmentGracefully(false, null, DocumentHostFragment.DocumentTab.DRAFT, false, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edit handler gets the first chance at a result, then the lock controller; only
        // results neither claims reach the base class.
        if (getEditController().onActivityResult(requestCode, resultCode, data)) return;
        if (signFlow != null) {
            if (signFlow.onActivityResult(requestCode, resultCode, data)) return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void renameDraft(@NonNull String newDraftFileName) {
        // A taken name reopens the rename dialog for the current file name. Otherwise the local
        // draft is renamed (only without a server id), the new name is adopted, and
        // createDraftFile runs, which proceeds only with a server id.
        if (checkDraftFileNameExist(newDraftFileName)) {
            FragmentManager fragmentManager = getChildFragmentManager();
            DraftRenameDialog dialog = new DraftRenameDialog();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dialog, "rename_draft_file");
            // commit runs asynchronously, so the file name and fragment set below are in place
            // before the dialog is attached.
            transaction.commit();
            dialog.setFileName(getFileName());
            dialog.setSignFragment(this);
        } else {
            saveDraftName(newDraftFileName);
            this.setFileName(newDraftFileName);
            createDraftFile(newDraftFileName);
        }
    }

    public void submitDocument() {
        String fileName = getFileName();
        // Without a file name the screen exits and nothing is saved.
        if (fileName == null || fileName.length() == 0) {
            exitFragmentGracefully(false, null, DocumentHostFragment.DocumentTab.NONE, false, false);
            return;
        }

        // Paid plans save a draft after checking that the name without extension is free; free
        // plans get the finish dialog instead.
        if (isPremiumUser()) {
            String uniqueName = FileUtilsKt.stripExtension(fileName);
            if (checkDraftFileNameExist(uniqueName)) {
                DraftRenameDialog dialog = new DraftRenameDialog();
                // The second argument to show is the fragment tag.
                dialog.show(getParentFragmentManager(), "There is another draft with this name, use different one.");
                dialog.setFileName(fileName);
                dialog.setSignFragment(this);
            } else {
                // createDraftFile receives the full name and strips the extension itself.
                createDraftFile(fileName);
            }
        } else {
            showFinishDialog();
        }
    }

    @Override
    protected void cancelFileOperations() {
        // Stops the requests of all three view models along with the base class's file work.
        super.cancelFileOperations();
        getSignedDocumentsViewModel().clear();
        getOriginalDocumentsViewModel().cancelAll();
        getDraftDocumentViewModel().clear();
    }

    public boolean shouldShowToolbar() {
        // Passed to the document loader in syncOnCreate; subclasses can override it.
        return false;
    }

    protected final View getViewEditButtonTutorial() {
        return viewEditButtonTutorial;
    }

    protected final void setViewEditButtonTutorial(final View viewEditButtonTutorial) {
        this.viewEditButtonTutorial = viewEditButtonTutorial;
    }

    public void updateEditButtonVisibility() {
        // With no extra message the launch button and its coach mark appear. Otherwise the button
        // stays hidden and the extra picks the signing mode directly.
        setEditButtonVisible(getExtraMessage().length() == 0);
        if (getExtraMessage().length() == 0) {
            TutorialUtils.showFirstTutorial(getViewEditButtonTutorial(), getSharedPreferences());
        } else {
            handleExtraSignMode();
        }
    }

    private void handleExtraSignMode() {
        String extraMessage = getExtraMessage();
        // An unknown extra does nothing, which leaves the launch button hidden.
        switch (extraMessage) {
            case "extra_sign_yourself_original":
                handleSignatureMode(SignerType.SELF);
                break;
            case "extra_sign_in_person_original":
                handleSignatureMode(SignerType.IN_PERSON);
                break;
            case "extra_request_signature_original":
                handleSignatureMode(SignerType.REMOTE);
                break;
            default:
                break;
        }
    }

    protected final void setEditButtonVisible(final boolean visible) {
        // GONE also removes the button from the layout, not just from view.
        if (visible) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRotateClicked() {
        // Needs a network connection; without one, only an error dialog is shown.
        if (!ZenviRelUtils.isNetworkConnected(getActivity())) {
            ZenviRelUtils.showErrorDialog(getActivity(), (getActivity() != null ? getActivity().getString(R.string.error_internet_connection_try_again) : null));
            return;
        }
        // Rotation is sent to the server only with a file id, a pdf view and isAnalyticsEnabled
        // true. Otherwise the same snackbar as a failed rotation is shown.
        if (getFileId() != null && getPdfViewCtrl() != null && getEditController().isAnalyticsEnabled()) {
            Page page = null;
            int pageRotation = 0;
            try {
                if (getPdfViewCtrl().getDoc() != null) {
                    // Reads the current page's rotation, which stays 0 if the doc or page is
                    // missing; exceptions are rethrown unchecked.
                    page = getPdfViewCtrl().getDoc().getPage(getPdfViewCtrl().getCurrentPage());
                }
                if (page != null) {
                    pageRotation = page.getRotation();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Always counter-clockwise, sent with the current rotation and documentKey.
            String direction = DirectionType.COUNTER_CLOCKWISE.getValue();

            RotateDocumentRequest rotateDocumentRequest = new RotateDocumentRequest(pageRotation, direction, documentKey);
            String fileIdStr = getFileId();

            // -1 is only a default, because the id was checked non-null above.
            long fileId = -1;
            if (fileIdStr != null) {
                fileId = Long.parseLong(fileIdStr);
            }

            getOriginalDocumentsViewModel().rotateDocument(fileId, rotateDocumentRequest, new ErrorHandler.Callback2() {
                @Override
                public void onItem(Resource resource) {
                    // Failure: dismisses progress and shows the snackbar saying the annotated
                    // document cannot be rotated on the host view.
                    dismissProgressDialog();
                    DocumentHostFragment fragment = getDocumentHostFragment();
                    if (fragment != null) {
                        View documentLayoutView = fragment.getView();
                        if (documentLayoutView != null) {
                            String errorText = getString(R.string.annotated_doc_no_rotation);
                            SnackbarUtils.show(documentLayoutView, errorText, -1);
                        }
                    }
                }

                @Override
                public void onDone() {
                    // onDone shows the progress dialog that onItem and writeTo dismiss.
                    String text = OriginalSignFragment.this.getString(R.string.processing);
                    showProgressDialog(text);
                }

                @Override
                public void writeTo(Resource resource) {
                    dismissProgressDialog();
                    RotateDocumentResponse rotateDocumentResponse = (RotateDocumentResponse) resource.getData();
                    if (rotateDocumentResponse != null) {
                        // The new copy key replaces documentKey, so later signing and draft
                        // requests use the rotated copy; only then is the page turned in the view.
                        // Without a key, no local rotation happens.
                        final String newDocumentKey = rotateDocumentResponse.getCopy_document_key();
                        if (newDocumentKey != null) {
                            setDocumentKey(newDocumentKey);
                            // Successfully rotated with new document key, now rotate the PDF view
                            getEditController().rotatePage();
                        }
                    }
                }
            });
        } else {
            DocumentHostFragment fragment = getDocumentHostFragment();
            if (fragment != null) {
                View documentLayoutView = fragment.getView();
                if (documentLayoutView != null) {
                    String errorText = getString(R.string.annotated_doc_no_rotation);
                    SnackbarUtils.show(documentLayoutView, errorText, -1);
                }
            }
        }
    }

    protected final void startSignature(SignerType signatureEditMode) {
        // enterEditMode runs when the handler calls back for the given mode.
        getEditController().startEditing(signatureEditMode, () -> {
            enterEditMode();
            return Unit.INSTANCE;
        });
    }

    /**
     * Several signers only when the merge collected in-person (first or second party)
     * signatures; a self-signed original has one signer.
     */
    @Override
    public boolean isMultiSigner() {
        return signatureTypeDetails != null
                && (signatureTypeDetails.isFirstParty() || signatureTypeDetails.isSecondParty());
    }

    protected final boolean isEditModeActive() {
        return editModeActive;
    }

    @Override
    public void onDismiss() {
        // The lock controller's dismissal leads to the self-sign upgrade screen.
        openUpgrade(FeatureFlag.FEATURE_SELF_SIGN);
    }

    @Override
    public void onClearClicked() {
        // The discard dialog opens only when the handler reports that a signature is required.
        if (getEditController().isSignatureRequired()) {
            getEditController().showDiscardDialog();
        }
    }

    /**
     * @param isDraft  whether the document is signed as a draft
     * @param authType authentication type used for signing
     * @see #onItemSelected
     */
    public void startMerge(final boolean isDraft, final String authType) {
        // Nothing happens without a file name.
        if (getFileName() != null) {
            // Signature kinds are recorded before the payload is built, for the success analytics
            // and isMultiSigner.
            collectSignatureTypes();

            // The sheet is hidden during the merge and the pdf margin drops with it; onSignError
            // brings both back.
            ViewExtensionsKt.hide(annotationBottomSheet);
            updateLayoutMargins();

            String mergingDocText = null;
            if (getActivity() != null) {
                mergingDocText = getActivity().getString(R.string.doc_merge_progress);
            }
            // The progress text falls back to empty when the fragment is detached.
            if (mergingDocText == null) {
                mergingDocText = "";
            }
            showMergeProgress(mergingDocText);
            // The payload is built from the annotations with the document password and handled on
            // the main thread, where sendSignature picks the draft or original path. A failure
            // here hides progress and shows a generic error without reaching the server.
            getDisposables().add(
                    getEditController().getAnnotationPayload2(getPassword())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(annotationPayload -> {
                                        ZenviRelUtils.hideKeyboardForActivity(getActivity());
                                        sendSignature(isDraft, authType, annotationPayload);
                                    },
                                    throwable -> {
                                        hideProgressView(true);
                                        ZenviRelUtils.hideKeyboardForActivity(getActivity());
                                        this.showErrorMessage(null, getString(R.string.error_something_went_wrong));
                                    }));
        }
    }

    private void handleSignatureMode(@NonNull SignerType signerType) {

        // SELF and IN_PERSON start editing in that mode. REMOTE opens the request-signature flow
        // for an original.
        switch (signerType) {
            case SELF:
                startSignature(signerType);
                break;
            case IN_PERSON:
                startSignature(signerType);
                break;
            case REMOTE:
                onRequestSignatureClicked("original");
                break;
            default:
                break;
        }
    }

    private void showSignatureModeChooser() {
        Context context = getContext();
        if (context != null) {
            // The chooser needs a context, so nothing opens while detached.
            SigningOptionsBottomSheet bottomSheet = new SigningOptionsBottomSheet(context);
            final class SignerTypeListener implements Function1<SignerType, Unit> {
                public void handleSignerType(@NonNull SignerType signatureEditMode) {
                    switch (signatureEditMode) {
                        case SELF: {
                            // Self-sign is blocked only when the access check returns UPGRADE. In
                            // that case the default upgrade screen opens and no mode starts.
                            if (getFeatureAccessManager().isSelfSignAllowed() == FeatureAvailabilityHelper.FinalizeResult.UPGRADE) {
                                UpgradeEventParams params = new UpgradeEventParams(UpgradeSource.DOC_PREVIEW, FeatureFlag.FEATURE_SELF_SIGN);
                                UpgradeLauncher.showUpgradeDefault(getActivity(), params, null, 4 , null);
                                return;
                            }
                            break;
                        }
                        case IN_PERSON: {
                            // In-person signing on an original needs its own permission; without
                            // it the upgrade screen opens.
                            if (!getFeatureAccessManager().isOriginalIPSAllowed()) {
                               UpgradeEventParams params = new UpgradeEventParams(UpgradeSource.DOC_PREVIEW, FeatureFlag.FEATURE_ORIGINAL_IN_PERSON);
                               UpgradeLauncher.showUpgradeDefault(getActivity(), params, null, 4 , null);
                                return;
                            }
                            break;
                        }
                        default:
                            break;
                    }

                    // Reached for allowed choices and for REMOTE, which skips both checks and the
                    // analytics below.
                    OriginalSignFragment.this.handleSignatureMode(signatureEditMode);
                    switch (signatureEditMode) {
                        case SELF: {
                            // Editing-started events are sent only after the mode has been
                            // started; in-person also logs its tap.
                            AnalyticsTracker.trackFileEditingInitiated$default(AnalyticsTracker.INSTANCE, getContext(), "original", "self_sign", "doc_preview", false, 16, null);
                            break;
                        }
                        case IN_PERSON: {
                            AnalyticsTracker trakcer = AnalyticsTracker.INSTANCE;
                            AnalyticsTracker.trackFileEditingInitiated$default(trakcer, getContext(), "original", "inperson_sign", "doc_preview", false, 16, null);
                            trakcer.trackInPersonSignTapped(getActivity(), "original", "doc_view");
                            break;
                        }
                        default:
                            break;
                    }
                }

                @Override
                public Unit invoke(SignerType signerType) {
                    handleSignerType(signerType);
                    return Unit.INSTANCE;
                }
            }

            {
                // Registers the choice listener and shows the sheet; the chosen type arrives
                // through invoke.
                bottomSheet.setSignOptionListener(new SignerTypeListener());
                bottomSheet.show();
            }
        }
    }

    private void onSignedFileDetails(SignedFileDetails signedFileDetails) {

        // A null body returns without updating the file or opening the signed copy; onSignSuccess
        // still carries on with its remaining steps.
        if (signedFileDetails == null) return;
        // Adopts the signed file's id and name, and sets the file category from its last modified
        // time.
        setFileId(String.valueOf(signedFileDetails.getId()));
        setFileName(signedFileDetails.getName());
        String originalTimestamp = String.valueOf(signedFileDetails.getCreatedTime());
        setFileCategory(String.valueOf(signedFileDetails.getLastModifiedTime()));
        if (verifyAndCleanup(originalTimestamp)) {
            try {
                FragmentActivity activity = getActivity();
                // Starts fetching signed files; any exception from starting it is ignored, so the
                // success path continues.
                if (activity != null) FetchFilesService.companion.startAction(activity, DocumentSource.SIGNED);
            } catch (Exception ignored) {

            }
            onMergeSuccess(signedFileDetails);
        } else {
            AppLogger.info("AppLog", "Merging Step 22 ");
            ZenviRelUtils.showOkDialog(getActivity(), getString(R.string.merging_error_message));
            getFileHelper().clearTempFiles("0");
        }
    }

    protected final void onSignSuccess(Resource resource) {
        // Editing stops before the signed copy is opened.
        getEditController().stopEditing();
        SignedFileDetails signedFileDetails = (SignedFileDetails) resource.getData();
        // Taken first: the signed copy's viewer takes this one's place.
        FragmentActivity activity = getActivity();

        onSignedFileDetails(signedFileDetails);

        // Credits refresh with the application context, or with null when the fragment was already
        // detached.
        SubscriptionPlans.refreshCredits(activity != null ? activity.getApplicationContext() : null);

        String signatureMode;
        // self-sign unless the merge found first- or second-party signatures, in which case
        // inperson; missing details also count as self-sign.
        if (signatureTypeDetails == null || (!signatureTypeDetails.isFirstParty() && !signatureTypeDetails.isSecondParty())) {
            signatureMode = "self-sign";
        } else {
            signatureMode = "inperson";
        }
        getNudgeManager().evaluateSignNudge(signatureMode);

        // The success snackbar goes on the host fragment's view, which stays on screen after this
        // screen.
        Fragment fragemnt = getDocumentHostFragment();
        if (fragemnt != null) {
            View documentLayoutView = fragemnt.getView();
            if (documentLayoutView != null) {
                String text = fragemnt.getString(R.string.signed_success_msg);
                SnackbarUtils.show(documentLayoutView, text, -1);
            }
        }

        trackSignatureSuccessEvents();
    }

    private void trackSignatureSuccessEvents() {
        AnalyticsTracker trakcer = AnalyticsTracker.INSTANCE;
        trakcer.setGlobalProperty("device_type", "android");
        trakcer.setGlobalProperty("page_cnt", getPageCount());
        // The auth source falls back to login when there is no lock controller or it reports none.
        String value = signFlow != null ? signFlow.getAuthSource() : null;
        if (value == null) value = "login";
        trakcer.setGlobalProperty("2nd_factor_auth", value);

        ArrayList<String> signatureTypes = new ArrayList<>();
        // Without signature details only the three global properties are set, and no success
        // events fire.
        if (signatureTypeDetails == null) return;
        if (signatureTypeDetails.isSelf()) {
            signatureTypes.add("self");
        }
        if (signatureTypeDetails.isFirstParty() || signatureTypeDetails.isSecondParty()) {
            signatureTypes.add("other_person");
        }

        if (signatureTypeDetails.isFreestyle()) {
            signatureTypes.add("freestyle");
        }

        if (signatureTypeDetails.isOtherAnnotations()) {
            signatureTypes.add("other_annotations");
        }

        // signers counts self and in-person signers, signingPartyCount also counts freestyle
        int signerCount = signatureTypeDetails.isSelf() ? 1 : 0;
        // For example, self, first party and freestyle give signerCount 2, signingPartyCount 3 and
        // types self, other_person and freestyle.
        int signingPartyCount = signerCount;
        if (signatureTypeDetails.isFirstParty()) {
            signerCount++;
            signingPartyCount++;
        }

        if (signatureTypeDetails.isSecondParty()) {
            signerCount++;
            signingPartyCount++;
        }

        if (signatureTypeDetails.isFreestyle()) {
            signingPartyCount++;
        }

        // Outside SELF mode, a single self signer counts as a self signature, any other non-zero
        // count as an in-person flow with that many signers, and zero falls back to self. In SELF
        // mode it is always self. Example: in-person mode with only a first party gives an
        // in-person flow with 1.
        if (getEditController().getSignatureEditMode() != SignerType.SELF) {
            if (signerCount == 1 && signatureTypeDetails.isSelf()) {
                trakcer.trackSelfSignatureCompleted(getActivity());
            } else if (signerCount != 0) {
                trakcer.trackInPersonFlowCompleted(getActivity(), "original", signerCount);
            } else {
                trakcer.trackSelfSignatureCompleted(getActivity());
            }
        } else {
            trakcer.trackSelfSignatureCompleted(getActivity());
        }
        trakcer.setGlobalProperty("signature_type", signatureTypes);
        trakcer.setGlobalProperty("signing_party_cnt", signingPartyCount);
        trakcer.trackSignatureSuccess(getActivity());
    }

    private void collectSignatureTypes() {
        // A null list keeps the previous details; otherwise a fresh object replaces them.
        List<Annot> signableAnnotations = getEditController().getSignableAnnotations();
        if (signableAnnotations == null) {
            return;
        }
        signatureTypeDetails = new SignatureTypeDetails();
        for (Annot annot : signableAnnotations) {
            // Classified by name prefix, first match wins, and names matching no prefix set
            // nothing. Checkbox and image both count as other annotations.
            String annotName = AnnotUtils.getAnnotName(annot);
            if (annotName.startsWith("self")) {
                signatureTypeDetails.setSelf(true);
            } else if (annotName.startsWith("signature_1") || annotName.startsWith("first_initials")) {
                signatureTypeDetails.setFirstParty(true);
            } else if (annotName.startsWith("signature_2") || annotName.startsWith("second_initials")) {
                signatureTypeDetails.setSecondParty(true);
            } else if (annotName.startsWith("signeasy_freestyle")) {
                signatureTypeDetails.setFreestyle(true);
            } else if (annotName.startsWith("checkbox")) {
                signatureTypeDetails.setOtherAnnotations(true);
            } else if (annotName.startsWith("image")) {
                signatureTypeDetails.setOtherAnnotations(true);
            }
        }
    }

    protected final void onSignError(Resource error, boolean isDraft, long fileId) {
        String errorCodeString = "Unknown";
        // Status code as text, or Unknown without a response body; for example, 500 becomes "500".
        ErrorResponse errorResponse = (ErrorResponse) error.getData();
        if (errorResponse != null) {
            errorCodeString = Integer.valueOf(errorResponse.getStatusCode()).toString();
        }
        String bodyMessage = null;
        ErrorResponse errorResponseMessage = (ErrorResponse) error.getData();
        if (errorResponseMessage != null) {
            // The body message falls back to Unknown.
            bodyMessage = ErrorResponseKt.message(errorResponseMessage);
        }
        if (bodyMessage == null) {
            bodyMessage = "Unknown";
        }
        logSignatureError(errorCodeString, bodyMessage, isDraft, fileId);

        // Progress is hidden, and the sheet and margin are restored so the user can edit and sign
        // again.
        hideProgressView(true);
        ViewExtensionsKt.show(annotationBottomSheet);
        updateLayoutMargins();
        handleSignError(error);
    }

    private void handleSignError(Resource signError) {
        ErrorResponse errorResponse = (ErrorResponse) signError.getData();
        if (errorResponse == null) return;
        // component1 and component2 are the response's status code and error body.
        int statusCode = errorResponse.component1();
        ErrorBody error = errorResponse.component2();
        String errorMsg;
        // 603 branches on error_code: draft_deleted tells the user the draft is gone,
        // invalid_credentials logs out, and anything else shows the body message or an empty one.
        if (statusCode == 603) {
            String str;
            if (error != null) {
                str = error.getError_code();
            } else {
                str = null;
            }
            if (Objects.equals(str, "draft_deleted")) {
                ZenviRelUtils.showOkDialog(getActivity(), getString(R.string.draft_deleted_message));
            } else if (Objects.equals(str, "invalid_credentials")) {
                logoutUser();
            } else {
                if (error != null) {
                    errorMsg = error.getMessage();
                } else {
                    errorMsg = null;
                }
                if (errorMsg == null) {
                    errorMsg = "";
                }
                this.showErrorMessage(null, errorMsg);
            }
        } else if (statusCode == 401) {
            // 401 shows the auth failure logout dialog.
            ZenviRelUtils.showLogoutDialog(getCredentialsManager(), getActivity(), getResources().getString(R.string.auth_failure));
        } else if (statusCode >= 500) {
            // From 500 up, the message selfsign_limit_exceeded_exception offers an upgrade and
            // other server errors show the internal server error. Any remaining code, such as 400,
            // gets the generic error.
            if (Objects.equals(error != null ? error.getMessage() : null, "selfsign_limit_exceeded_exception")) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.race_condition_no_credits_left_upgrade_message));
                builder.setNegativeButton(getString(R.string.
                        cancel), (dialog, which) -> dialog.cancel());
                builder.setPositiveButton(getString(R.string.
                        upgrade), (dialog, which) -> {
                    Intent intent = new Intent(getActivity(), IAPActivity.class);
                    intent.putExtra("upgrade_event_params", new UpgradeEventParams(UpgradeSource.ALERT_SELFSIGN, FeatureFlag.FEATURE_UPGRADE));
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                });
                final AlertDialog dialog = builder.show();
                ZenviRelUtils.adjustDialogButtonSizes(dialog);
            } else {
                ZenviRelUtils.showErrorDialog(getActivity(), getResources().getString(R.string.internal_server_error));
            }
        } else {
            ZenviRelUtils.showErrorDialog(getActivity(), getResources().getString(R.string.error_something_went_wrong));
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onBackPressed() {
        // The base class handles back first; this screen decides only when the base declines.
        if (!super.onBackPressed()) {
            getEditController().dismissQuickMenu();
            TutorialUtils.hideFirstTutorial(getViewEditButtonTutorial(), getSharedPreferences());
            // With annotations to sign, paid plans get the save-draft choice and free plans the
            // discard dialog. With none, back returns to the viewer on the same document.
            if (hasAnnotationsToSign()) {
                if (isPremiumUser()) {
                    showDraftSaveOption();
                } else {
                    showDiscardDialog();
                }
            } else {
                final PdfUiFragmentConfiguration config = (getViewerConfiguration() != null ? getViewerConfiguration().newBuilder() : new PdfUiFragmentConfiguration.Builder()).setDocumentItem(getDocumentItem()).build();

                exitFragmentGracefully(true, config, DocumentHostFragment.DocumentTab.NONE, false, false);
            }
        }
        // Back is always reported as handled; leaving goes through the dialogs or
        // exitFragmentGracefully above.
        return true;
    }

    public boolean hasAnnotationsToSign() {
        // True only when the template is editable and at least one signable annotation is placed.
        // Finish, back and the lock controller all depend on it.
        return getEditController().isTemplateEditable() && getEditController().getSignableAnnotationCount() > 0;
    }

    private String getFinishConfirmationText() {
        return getString(R.string.finish_confirmation);
    }

    protected final void setDocumentKey(final String documentKey) {
         // Set from a rotation response; the next signing or draft request sends the new key.
         this.documentKey = documentKey;
    }

    /**
     * Flags set by collectSignatureTypes, all false at first. As an inner class, each instance
     * keeps a reference to the fragment.
     */
    public final class SignatureTypeDetails {
        /**
         * Backs isSelf and setSelf; set for annotations named with the self prefix.
         */
        private boolean selfSignature;

        /**
         * Set for signature_1 or first_initials annotations.
         */
        private boolean firstParty;

        /**
         * Set for signature_2 or second_initials annotations.
         */
        private boolean secondParty;

        /**
         * Set for annotations with the freestyle prefix.
         */
        private boolean freestyle;

        /**
         * Set for checkbox or image annotations.
         */
        private boolean otherAnnotations;

        public final boolean isOtherAnnotations() {
            return this.otherAnnotations;
        }

        public final void setOtherAnnotations(boolean otherAnnotations) {
            this.otherAnnotations = otherAnnotations;
        }

        public final boolean isFreestyle() {
            return this.freestyle;
        }

        public final void setFreestyle(boolean freestyle) {
            this.freestyle = freestyle;
        }

        public final boolean isFirstParty() {
            return this.firstParty;
        }

        public final void setFirstParty(boolean firstParty) {
            this.firstParty = firstParty;
        }

        public final boolean isSelf() {
            return this.selfSignature;
        }

        public final void setSelf(boolean selfSignature) {
            this.selfSignature = selfSignature;
        }

        public final boolean isSecondParty() {
            return this.secondParty;
        }

        public final void setSecondParty(boolean secondParty) {
            this.secondParty = secondParty;
        }
    }
}
