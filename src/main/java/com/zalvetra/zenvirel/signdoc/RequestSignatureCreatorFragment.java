/*
 * Gives a sender a PDF editor for placing signing fields for each signer of a signature request,
 * then turns those fields into payloads for a summary screen. When the document loads, the
 * transaction's "signer" entries become the recipient list, and the first one is the default
 * assignee. A bottom sheet offers field kinds: tapping one collapses the sheet, and the collapse
 * callback drops a FreeText annotation at the view center whose SDF dictionary carries
 * recipient_order, recipient_name, field_type, required, a colour and, for dates, additional_info.
 * Quick-menu actions on a selected field reopen that metadata through signer, copy/required and
 * date-format sheets, whose callbacks write back into the same dictionary. The toolbar's finish
 * action reads every annotation on a background thread under a read lock, converts the metadata
 * into field, recipient and CC payloads, and then shows an alert or a snackbar or opens
 * SummaryActivity.
 */
package com.zalvetra.zenvirel.signdoc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.ui.picker.DateFormatBottomSheet;
import app.ui.picker.SignerBottomSheet;

import app.toolbar.EditToolbarController;
import app.toolbar.FinishListener;

import advancedsettings.DialogHelper;
import annotation.signing.FeatureFlags;
import annot.view.AnnotUtils;
import app.util.ColorUtils;
import app.util.ZenviRelUtils;
import app.util.ViewExtensionsKt;
import copyfield.CopyFieldSheet;
import copyfield.CopyMode;
import formatting.DateFormats;
import payloads.FieldPayloadResult;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.EditorSignerResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.SignersResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.rs_initiation.CcData;
import com.zalvetra.zenvirel.rs_initiation.FieldPayload;
import com.zalvetra.zenvirel.rs_initiation.RecipientPayload;
import com.zalvetra.zenvirel.rs_initiation.TransactionCreationData;
import com.zalvetra.zenvirel.rs_initiation.summary.SummaryActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.pdftron.pdf.Rect;
import com.pdftron.pdf.annots.FreeText;
import com.pdftron.pdf.tools.AnnotEdit;
import com.pdftron.pdf.tools.QuickMenu;
import com.pdftron.pdf.tools.QuickMenuItem;
import com.pdftron.pdf.tools.ToolManager;
import com.pdftron.pdf.utils.Utils;
import com.pdftron.sdf.Obj;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own toolbar finish listener, annotation and quick-menu listener, and click listener
 * for the field options in the bottom sheet.
 */
public final class RequestSignatureCreatorFragment extends SignDocumentBaseFragment implements FinishListener, ToolManager.BasicAnnotationListener, ToolManager.QuickMenuListener, View.OnClickListener, FeatureFlags {
    public static final Companion Companion = new Companion(null);
    private View annotationBottomSheet;
    /**
     * Set when an annotation is selected; the next tap outside a field only clears it instead of
     * expanding the bottom sheet.
     */
    private boolean annotationSelected;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Date display format stored as additional_info on new Date fields; loaded from preferences in
     * onDocumentLoaded and replaced whenever the user picks a format.
     */
    private String dateValue;
    private EditToolbarController editToolBarMenu;
    /**
     * Integer page coordinates of the view center, written by computeCenterPoint each time a field
     * is added.
     */
    private com.pdftron.pdf.Point pagePoint = new com.pdftron.pdf.Point(0.0d, 0.0d);
    /**
     * EditorSignerResponse entries for role "signer" only; stays null until onDocumentLoaded, and
     * buildFieldPayloads fails while it is null.
     */
    private List recipients;
    /**
     * Signer assigned to newly added fields; starts as the first recipient and follows the last
     * reassignment.
     */
    private EditorSignerResponse selectedSigner;
    /**
     * Annotation the quick-menu actions act on; cleared when the tool manager reports deselection.
     */
    private Annot selectedAnnot;
    /**
     * View id of the bottom-sheet option the user tapped, or -1; the sheet's state callback
     * consumes it and resets it.
     */
    private int selectedOptionId = -1;
    private TransactionCreationData transactionData;

    /**
     * Screen center plus the view's scroll offsets, refreshed alongside pagePoint.
     */
    private final PointF scrollAdjustedPoint = new PointF(0.0f, 0.0f);
    private String documentTitle = "";

    /**
     * value is the string written to the field_type key and sent in FieldPayload; label is display
     * text; checkable is false for every constant.
     */
    public enum FieldType {
        None("none", "none", false),
        Signature("signature", "Signature", false),
        Initial("initials", "Initials", false),
        Name("name", "Name", false),
        Email("email", "Email", false),
        Text("text", "Text", false),
        Date("date", "Date", false),
        Checkbox("checkbox", "Checkbox", false);

        private final String label;
        private final boolean checkable;
        private final String value;

        /**
         * Arguments arrive as value, label, checkable, in that order.
         */
        FieldType(String value1, String label1, boolean checkable1) {
            value = value1;
            label = label1;
            checkable = checkable1;
        }

        public final String getValue() {
            return value;
        }

        public final boolean isCheckable() {
            return checkable;
        }
    }

    /**
     * Selects the field on the page held in the tab index, then asks an AnnotEdit tool to refresh
     * so its selection UI matches the new field; checked PDF exceptions are rethrown unchecked
     * through sneakyThrow.
     */
    private final void selectAnnotForEditing(Annot annot) {
        try {
            if (annot != null) {
                ToolManager toolManager = getToolManager();
                if (toolManager != null) {
                    toolManager.selectAnnot(annot, getTabIndex());
                }
                ToolManager toolManager3 = getToolManager();
                ToolManager.Tool tool = toolManager3 != null ? toolManager3.getTool() : null;

                if (tool instanceof AnnotEdit) {
                    ((AnnotEdit) tool).updateAnnot();
                }
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public void onFinish() {
        // Finish from the edit toolbar starts the asynchronous field collection; its outcome is
        // decided in onFieldPayloadsReady.
        loadFieldPayloads();
    }

    @Override
    public boolean shouldShowToolbar() {
        return false;
    }

    @Override
    public boolean isOfflineModeEnabled() {
        return true;
    }

    @Override
    public boolean isSignatureRequired() {
        return false;
    }

    @Override
    public boolean isTemplateEditable() {
        // Tied to canDiscard, which is true here.
        return canDiscard();
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return false;
    }

    @Override
    public boolean isBillingEnabled() {
        return false;
    }

    /** The sender places fields for every signer of the request: several signers. */
    @Override
    public boolean isMultiSigner() {
        return true;
    }

    /**
     * Takes the PDFViewCtrl's screen center, stores the page under it as the tab index and
     * converts the point into page space; for a 1080×1920 view the center is (540, 960). Returns
     * null when there is no view control.
     */
    private PointF computeCenterPoint() {
        PDFViewCtrl pdfViewCtrl = getPdfViewCtrl();
        if (pdfViewCtrl == null) {
            return null;
        }

        PointF screenCenter =
                new PointF(pdfViewCtrl.getWidth() / 2f, pdfViewCtrl.getHeight() / 2f);

        // The tab index is later used as the page number by addFieldAnnotation and
        // selectAnnotForEditing, so this call decides the field's page.
        setTabIndex(pdfViewCtrl.getPageNumberFromScreenPt(screenCenter.x, screenCenter.y));
        scrollAdjustedPoint.x = screenCenter.x + pdfViewCtrl.getScrollX();
        scrollAdjustedPoint.y = screenCenter.y + pdfViewCtrl.getScrollY();
        double[] pt = pdfViewCtrl.convScreenPtToPagePt(screenCenter.x, screenCenter.y, getTabIndex());
        // The stored copy is truncated toward zero (306.7 becomes 306), while the returned PointF
        // keeps the fraction.
        pagePoint = new com.pdftron.pdf.Point((int) pt[0], (int) pt[1]);
        return new PointF((float) pt[0], (float) pt[1]);
    }

    public final int getSelectedOptionId() {
        return selectedOptionId;
    }

    public final void setSelectedOptionId(int optionId) {
        selectedOptionId = optionId;
    }

    public boolean canDiscard() {
        return true;
    }

    @Override
    protected DocumentItem readDocumentItem(PdfUiFragmentConfiguration configuration) {
        // The base item is returned unchanged; only the fragment's file type is set, to "10".
        DocumentItem baseDocumentItem = super.readDocumentItem(configuration);
        setFileType("10");
        return baseDocumentItem;
    }

    @Override
    protected FileDownloadRequest buildFileDownloadRequest() {
        FileDownloadRequest fileDownloadRequest = super.buildFileDownloadRequest();
        if (fileDownloadRequest != null) {
            TransactionCreationData transactionCreationData = this.transactionData;

            // The download targets the transaction id, or "-1" when no transaction data was
            // configured.
            fileDownloadRequest.setFileId(String.valueOf(transactionCreationData != null ? transactionCreationData.getTransactionId() : -1L));
        }
        return fileDownloadRequest;
    }

    @Override
    protected void readConfiguration(PdfUiFragmentConfiguration configuration) {
        super.readConfiguration(configuration);
        // Transaction data is kept for the download file id and the summary intent.
        transactionData = configuration.getTransactionData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_signature_creator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: setupEditToolBar needs the toolbar from initToolbar, and hideBottomSheet
        // needs the behavior created in setupBottomSheet.
        super.onViewCreated(view, savedInstanceState);
        initPdfViewCtrl(view);
        initProgressViews(view);
        initToolbar(view);
        setupBottomSheet(view);
        setupEditToolBar();
        // The sheet stays hidden until a document exists; onDocumentLoaded shows and expands it.
        hideBottomSheet();
        syncOnCreate();
    }

    @Override
    public void onDocumentLoaded() {
        super.onDocumentLoaded();
        // The loader keeps the toolbar hidden (shouldShowToolbar is false); the edit toolbar with
        // the finish action comes back once there is a document to place fields on.
        getMToolbar().setVisibility(View.VISIBLE);
        showBottomSheetDelayed();
        ToolManager toolManager = getToolManager();
        if (toolManager != null) {
            // Listeners are attached only after load, so taps and quick-menu events before that
            // are not intercepted here.
            toolManager.setBasicAnnotationListener(this);
        }
        ToolManager toolManager2 = getToolManager();
        if (toolManager2 != null) {
            toolManager2.setQuickMenuListener(this);
        }
        ToolManager toolManager3 = getToolManager();
        if (toolManager3 != null) {
            toolManager3.setTextFieldCustomAppearanceEnabled(true);
        }
        TransactionResponse transactionResponse = getTransactionResponse();
        List<EditorSignerResponse> responseList = null;
        if (transactionResponse != null) {
            // Only entries whose role is exactly "signer" become recipients; "viewer" entries
            // become CC addresses in buildFieldPayloads.
            List signers = transactionResponse.getSigners();

            if (signers != null) {
                List<SignersResponse> sortSigners = new ArrayList<>();
                for (Object signer : signers) {
                    if (Intrinsics.areEqual(((SignersResponse) signer).getRole(), "signer")) {
                        sortSigners.add((SignersResponse) signer);
                    }
                }

                responseList = new ArrayList<EditorSignerResponse>();
                for (SignersResponse x : sortSigners) {
                    // The colour string is parsed twice: with alpha for the annotation metadata
                    // and without alpha for the recipient payload.
                    EditorSignerResponse signer_mapped = new EditorSignerResponse(x.getName(), x.getEmail(), x.getState(), x.getRole(), x.getTransaction_id(),
                            x.getId(), x.getUser_id(), x.getSigner_order(), ColorUtils.parseArgb(x.getColor()), ColorUtils.parseRgb(x.getColor()));
                    responseList.add(signer_mapped);
                }
            }
        }
        recipients = responseList;
        // The first signer in transaction order becomes the default assignee.
        selectedSigner = responseList != null ? responseList.get(0) : null;
        Context context = getContext();
        DateFormats dateFormats = DateFormats.INSTANCE;
        // Without a context, format index 0 is used instead of the saved preference.
        dateValue = context != null
                ? dateFormats.shortDisplayFormatAt(dateFormats.loadDisplayFormatIndex(context, getSharedPreferences()))
                : dateFormats.shortDisplayFormatAt(0);
    }

    /**
     * Handled in priority order: an expanded sheet collapses, a tap off any field toggles
     * selection state or opens the sheet, and a tap on a field opens its menu.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        super.onSingleTapConfirmed(e);

        // 3 = expanded, 4 = collapsed
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
        // State 3 is expanded and 4 collapsed; the tap only collapses the sheet and is consumed.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == 3) {
            BottomSheetBehavior bottomSheetBehavior2 = this.bottomSheetBehavior;
            if (bottomSheetBehavior2 != null) {
                bottomSheetBehavior2.setState(4);
            }
            return true;
        }


        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative coordinates,
        // e.g. 10.6 becomes 11.
        int xDeviceCoord = (int) (e.getX() + 0.5);
        int yDeviceCoord = (int) (e.getY() + 0.5);

        ToolManager toolManager = getToolManager();
        Annot annot = toolManager != null ? toolManager.getAnnotationAt(xDeviceCoord, yDeviceCoord) : null;
        // Only valid annotations of type 2, the FreeText type that fields are created as, count as
        // a field here.
        if (annot == null || !annot.isValid() || annot.getType() != 2) {
            // The first outside tap after a selection only clears the flag, so deselecting a field
            // does not also pop the sheet open.
            if (annotationSelected) {
                annotationSelected = false;
            } else {
                expandBottomSheet();
            }
            return true;
        }

        ToolManager toolManager2 = getToolManager();
        ToolManager.Tool tool = toolManager2 != null ? toolManager2.getTool() : null;
        // A tap on a field while AnnotEdit is active shows that tool's quick menu.
        if (tool instanceof AnnotEdit) {
            ((AnnotEdit) tool).showMenu();
            return true;
        }
        // Returning false leaves the tap to default handling.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // When the base class does not consume back, a discard confirmation appears; this method
        // always returns true, so back never leaves the editor directly.
        if (!super.onBackPressed()) {
            DialogHelper dialogHelper = DialogHelper.instance;
            FragmentActivity fragmentActivity = requireActivity();
            String string = getString(R.string.discard_all_changes_title);
            String string2 = getString(R.string.discard_all_changes_subtitle);
            String positiveLabel = getString(R.string.discard);

            String negativeLabel = getString(R.string.cancel);

            // Confirming runs DiscardCallback, which exits the fragment.
            DialogHelper.showDialogWithDefaults(fragmentActivity, string, string2, false, R.style.PositiveButtonRedAlertDialogTheme,
                    positiveLabel, new DiscardCallback(this), true, negativeLabel, null, 520, null);
        }
        return true;
    }

    @Override
    public boolean onShowQuickMenu(QuickMenu quickMenu, Annot annot) {
        // False lets the quick menu be shown as built.
        return false;
    }

    @Override
    public void onQuickMenuShown() {

    }

    @Override
    public void onQuickMenuDismissed() {

    }

    @Override
    public boolean onInterceptAnnotationHandling(Annot annot, Bundle bundle, ToolManager.ToolMode toolMode) {
        // In FORM_FILL mode the field is selected for editing instead of being filled, and the
        // event is consumed.
        if (toolMode == ToolManager.ToolMode.FORM_FILL) {
            selectAnnotForEditing(annot);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptDialog(AlertDialog alertDialog) {
        return false;
    }

    @Override
    public void onAnnotationSelected(Annot annot, int page) {
        annotationSelected = true;
        selectedAnnot = annot;
    }

    @Override
    public void onAnnotationUnselected() {
        // annotationSelected is left set; only the tap handler clears it.
        selectedAnnot = null;
    }

    @Override
    public boolean onQuickMenuClicked(QuickMenuItem item) {
        boolean matched = false;
        // Assign and more-options items are consumed even with no selected annotation, in which
        // case nothing opens.
        if (item != null && item.getItemId() == R.id.qm_assign) {
            matched = true;
        }
        if (matched) {
            if (selectedAnnot != null) {
                showAssignDialog(selectedAnnot);
            }
            return true;
        }
        if (item != null && item.getItemId() == R.id.qm_more) {
            matched = true;
        }
        if (matched) {
            if (selectedAnnot != null) {
                showMoreOptions(selectedAnnot);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Option clicks only collapse the sheet and remember the id; the field is added by the
        // sheet callback once it reports the collapsed state.
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(4);
        }
        setSelectedOptionId(view != null ? view.getId() : -1);
    }

    private final void setupEditToolBar() {
        // The controller is bound to this fragment's toolbar; the finish listener must be set for
        // onFinish to run.
        editToolBarMenu = new EditToolbarController(getMToolbar(), this);
        editToolBarMenu.loadMenu();
        EditToolbarController editToolbarController = editToolBarMenu;
        editToolbarController.setFinishListener(this);
        EditToolbarController editToolbarController2 = editToolBarMenu;
        editToolbarController2.refresh();
    }

    /**
     * Does nothing without a document item; otherwise launches SummaryActivity for result with
     * request code 1108, passing the transaction, document, payloads, title and password.
     */
    private final void openSummary(FieldPayloadResult fieldPayloadConversionResult) {
        DocumentItem file = getDocumentItem();
        if (file == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = SummaryActivity.Companion.createIntent(activity, transactionData, file, fieldPayloadConversionResult, documentTitle, getPassword());
            ComponentActivity activity2 = getActivity();
            if (activity2 != null) {
                activity2.startActivityForResult(intent, 1108);
            }
        }
    }

    /**
     * Makes the view visible, then expands it 300 ms later through a main-thread Handler.
     */
    private final void showBottomSheetDelayed() {
        View sheet = annotationBottomSheet;
        ViewExtensionsKt.show(sheet);
        new Handler().postDelayed(() -> expandBottomSheetDelayed(RequestSignatureCreatorFragment.this), 300L);
    }

    /**
     * The static form lets the delayed runnable reach the fragment's behavior.
     */
    private static final void expandBottomSheetDelayed(RequestSignatureCreatorFragment fragment) {
        BottomSheetBehavior baseSignDocFragmentBottomSheetBehavior = fragment.bottomSheetBehavior;
        if (baseSignDocFragmentBottomSheetBehavior != null) {
            baseSignDocFragmentBottomSheetBehavior.setState(3);
        }
    }

    /**
     * State 5 is hidden, allowed because setupBottomSheet makes the sheet hideable.
     */
    private final void hideBottomSheet(){
        BottomSheetBehavior baseSignDocFragmentBottomSheetBehavior = this.bottomSheetBehavior;
        if (baseSignDocFragmentBottomSheetBehavior != null) {
            baseSignDocFragmentBottomSheetBehavior.setState(5);
        }
    }

    private final void expandBottomSheet(){
        BottomSheetBehavior baseSignDocFragmentBottomSheetBehavior = this.bottomSheetBehavior;
        if (baseSignDocFragmentBottomSheetBehavior != null) {
            baseSignDocFragmentBottomSheetBehavior.setState(3);
        }
    }

    /**
     * Skip proceeds to the summary with no fields and records the alert result as true.
     */
    private static final void onSkipNoFieldsClicked(RequestSignatureCreatorFragment fragment, FieldPayloadResult fieldPayloadConversionResult, DialogInterface dialog, int i) {
        fragment.openSummary(fieldPayloadConversionResult);
        AnalyticsTracker.INSTANCE.trackAddFieldsAlert(fragment.getActivity(), true);
        dialog.cancel();
    }

    /**
     * Add fields only closes the dialog, keeping the user in the editor, and records false.
     */
    private static final void onAddFieldsClicked(RequestSignatureCreatorFragment fragment, DialogInterface dialog, int i) {
        AnalyticsTracker.INSTANCE.trackAddFieldsAlert(fragment.getActivity(), false);
        dialog.cancel();
    }

    /**
     * Any failure, whether payload building or copying, shows the same generic message for 6000
     * ms.
     */
    private static final void onLoadError(RequestSignatureCreatorFragment fragment, Throwable it) {
        String string = fragment.getString(R.string.unknown_error);
        fragment.showSnackbar(string, 6000);
    }

    /**
     * Runs after both success and failure of a copy so the view repaints and the progress dialog
     * never stays open.
     */
    private static final void onCopyFinished(RequestSignatureCreatorFragment fragment) {
        PDFViewCtrl pdfViewCtrl = fragment.getPdfViewCtrl();
        if (pdfViewCtrl != null) {
            pdfViewCtrl.update();
        }
        fragment.dismissProgressDialog();
    }

    /**
     * Runs on the io scheduler: builds recipient and CC payloads, then scans every page's
     * annotations under a document read lock and turns each one with recipient_order metadata into
     * a FieldPayload, counting required fields per signer.
     */
    private static final void buildFieldPayloads(RequestSignatureCreatorFragment fragment, io.reactivex.SingleEmitter emitter) {
        if (fragment.recipients == null) {
            emitter.onError(new IllegalArgumentException("recipientDetails can't be null"));
            return;
        }
        List fieldPayloadList = new ArrayList();
        Iterable iterableRecipients = fragment.recipients;
        // collectionSizeOrDefault presizes the list, falling back to 10 when the size is unknown.
        List recipientPayloadList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableRecipients, 10));
        for (Object item : iterableRecipients) {
            EditorSignerResponse recipient = (EditorSignerResponse) item;
            // Metadata stores 0-based signer orders while payloads use 1-based ones: signer_order
            // 0 is sent as 1.
            RecipientPayload payload = new RecipientPayload(recipient.getSigner_order() + 1, recipient.getUser_id(), recipient.getEmail(), recipient.getName(), recipient.getColorWithoutAlpha());
            recipientPayloadList.add(payload);
        }
        TransactionResponse transactionResponse = fragment.getTransactionResponse();
        // Stays null when there is no transaction response or signer list, and is then passed on
        // as null.
        List iterableCc = null;
        if (transactionResponse != null) {
            List signers = transactionResponse.getSigners();
            if (signers != null) {
                iterableCc = new ArrayList();
                for (Object signerItem : signers) {
                    if (Intrinsics.areEqual(((SignersResponse) signerItem).getRole(), "viewer")) {
                        iterableCc.add(signerItem);
                    }
                }
            }
        }
        if (iterableCc != null) {
            List ccList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableCc, 10));
            for (Object item2 : iterableCc) {
                SignersResponse viewer = (SignersResponse) item2;
                CcData payload2 = new CcData(viewer.getEmail());
                ccList.add(payload2);
            }
            iterableCc = ccList;
        }

        // The lock covers the whole scan and metadata reads; readLocked ensures the finally block
        // releases only a lock that was taken.
        PDFViewCtrl lockCtrl = fragment.getPdfViewCtrl();
        boolean readLocked = false;
        try {
        if (lockCtrl != null) {
            lockCtrl.docLockRead();
            readLocked = true;
        }
        List<Annot> annotationList = new ArrayList<>();
        PDFViewCtrl pdfViewCtrl = fragment.getPdfViewCtrl();
        int pageCount = pdfViewCtrl != null ? pdfViewCtrl.getPageCount() : 0;
        // Pages are 1-based; a page count of 0 skips the loop, leaving the list empty.
        if (1 <= pageCount) {
            int i = 1;

            do {
                PDFViewCtrl ctrl = fragment.getPdfViewCtrl();
                List annotations = ctrl != null ? ctrl.getAnnotationsOnPage(i) : null;
                if (annotations != null) {
                    List fieldAnnotations = annotations;

                    for (Object annotItem : fieldAnnotations) {
                        Annot annot = (Annot) annotItem;

                        annotationList.add(annot);
                    }
                }

                if (i == pageCount) {
                    break;
                }
                i++;
            } while (true);
        }

        PDFViewCtrl ctrl2 = fragment.getPdfViewCtrl();
        if ((ctrl2 != null ? ctrl2.getDoc() : null) != null) {
            // required field count per recipient order
            androidx.collection.ArrayMap positionMap = new androidx.collection.ArrayMap();

            // Annotations without a recipient_order entry, such as ones not created as fields, are
            // skipped.
            for (Annot m : annotationList) {
                Obj m_data = m.getSDFObj();
                String recipientOrder = null;
                if (m_data != null) {
                    Obj m_field = m_data.findObj("recipient_order");
                    if (m_field != null) {
                        recipientOrder = m_field.getAsPDFText();
                    }
                }

                if (m_data != null && recipientOrder != null) {
                    // Linear search for the recipient whose signer_order equals the stored value;
                    // a field whose signer is no longer listed is dropped.
                    Iterator recipientIterator = iterableRecipients.iterator();


                    Object next;
                    while (true) {
                        if (!recipientIterator.hasNext()) {
                            next = null;
                            break;
                        }
                        next = recipientIterator.next();
                        if (((EditorSignerResponse) next).getSigner_order() == Integer.parseInt(recipientOrder)) {
                            break;
                        }
                    }
                    EditorSignerResponse signer = (EditorSignerResponse) next;

                    boolean isRequired = m_data.findObj("required").getBool();

                    if (signer != null) {
                        // Origin comes from AnnotUtils, which accounts for page rotation.
                        Pair meta = AnnotUtils.getRotatedPosition(m);
                        double m_origin_x = ((Number) meta.getFirst()).doubleValue();
                        double m_origin_y = ((Number) meta.getSecond()).doubleValue();
                        int m_page_number = m.getPage().getIndex();
                        // rotation 1 and 3 swap the rect's sides
                        double m_width = m.getPage().getRotation() == 1 || m.getPage().getRotation() == 3 ? m.getRect().getHeight() : m.getRect().getWidth();
                        double m_height = m.getPage().getRotation() == 1 || m.getPage().getRotation() == 3 ? m.getRect().getWidth() : m.getRect().getHeight();

                        // An unrecognised field_type text maps to None, sent as "none".
                        FieldType fieldType = fragment.parseFieldType(m_data.findObj("field_type").getAsPDFText());
                        String m_date_format = null;
                        if (fieldType == FieldType.Date) {
                            // Only Date fields send their format; every other type sends null.
                            m_date_format = m_data.findObj("additional_info").getAsPDFText();
                        }
                        FieldPayload postFieldPayload = new FieldPayload(signer.getSigner_order() + 1, m_origin_x, m_origin_y, m_height, m_width, m_page_number, isRequired, fieldType.getValue(), m_date_format);

                        fieldPayloadList.add(postFieldPayload);

                        // Only required fields are counted, keyed by the 0-based signer_order
                        // parsed from metadata.
                        if (isRequired) {
                            Integer positions = (Integer) positionMap.get(Integer.parseInt(recipientOrder));
                            positionMap.put(Integer.parseInt(recipientOrder), positions == null ? 1 : positions + 1);
                        }
                    }
                }
            }

            boolean hasMissingField = false;
            // Any signer without a required field sets the flag; with signers 0 and 1 and required
            // fields only for 0, the map is {0=1}, signer 1 finds null, and hasMissingField is
            // true.
            for (Object recipientItem : iterableRecipients) {
                EditorSignerResponse response = (EditorSignerResponse) recipientItem;
                Integer positions2 = (Integer) positionMap.get(response.getSigner_order());

                if (positions2 == null || positions2 < 1) {
                    hasMissingField = true;
                    break;
                }
            }

            // Field payloads are emitted even when some signer has no required field;
            // onFieldPayloadsReady acts on the flag.
            emitter.onSuccess(new FieldPayloadResult(hasMissingField, fieldPayloadList, recipientPayloadList, iterableCc));
            return;
        }
        } catch (Throwable ex) {
            // Checked exceptions from the PDF calls escape unchanged and reach the Single's error
            // path.
            throw sneakyThrow(ex);
        } finally {
            if (readLocked) {
                lockCtrl.docUnlockRead();
            }
        }
    }

    /**
     * Static bridge used by SignerSelectedCallback to reach the private method.
     */
    public static final void applySigner(RequestSignatureCreatorFragment fragment, Annot annot, EditorSignerResponse signer) {
        fragment.applySignerToAnnot(annot, signer);
    }

    /**
     * Writes only signer-related keys and only on type-2 annotations; applyFieldProperties later
     * rewrites the same keys.
     */
    private final void applySignerToAnnot(Annot annot, EditorSignerResponse signer) {
        Annot annotation = annot;
        if (annotation.getType() == 2) {
            annotation.getSDFObj().putString("recipient_order", String.valueOf(signer.getSigner_order()));
            annotation.getSDFObj().putString("recipient_name", signer.getName());
            annotation.getSDFObj().putString("field_color_int_value", String.valueOf(signer.getColorWithAlpha()));
        }
    }

    public static final void applyFieldSettings(RequestSignatureCreatorFragment fragment, Annot annot, FieldType fieldType, EditorSignerResponse signer, boolean isRequired) {
        fragment.applyFieldProperties(annot, fieldType, signer, isRequired);
    }

    /**
     * Writes the complete field dictionary; additional_info is written only for Date fields, from
     * the current dateValue, so other types keep whatever value they already had.
     */
    private final void applyFieldProperties(Annot annot, FieldType fieldType, EditorSignerResponse signer, boolean isRequired) {
        Annot annotation = annot;
        Obj obj = annotation.getSDFObj();
        obj.putString("recipient_order", String.valueOf(signer.getSigner_order()));
        obj.putString("recipient_name", signer.getName());
        obj.putString("field_type", fieldType.getValue());
        obj.putBool("required", isRequired);
        obj.putString("field_color_int_value", String.valueOf(signer.getColorWithAlpha()));
        if (fieldType == FieldType.Date) {
            obj.putString("additional_info", dateValue);
        }
    }

    public static final void persistAdditionalInfo(RequestSignatureCreatorFragment fragment, Annot annot, String value) {
        fragment.updateAdditionalInfo(annot, value);
    }

    /**
     * Null or non-type-2 annotations are left untouched.
     */
    private final void updateAdditionalInfo(Annot annot, String value) {
        Annot annotation = annot;
        if (annotation != null && annotation.getType() == 2) {
            Obj obj = annotation.getSDFObj();
            obj.putString("additional_info", value);
        }
    }

    public static final void refreshFieldText(RequestSignatureCreatorFragment fragment, Annot annot, String fieldType, boolean isRequired) {
        fragment.updateFieldText(annot, fieldType, isRequired);
    }

    /**
     * Stores the new required flag, regenerates the visible label and appearance, redraws the
     * field and refreshes AnnotEdit's text so the selection reflects it.
     */
    private final void updateFieldText(Annot annot, String fieldType, boolean isRequired) {
        Annot annotation = annot;
        if (annotation.getType() == 2) {
            Obj obj = annotation.getSDFObj();
            obj.putBool("required", isRequired);

            // Wraps the existing annotation as FreeText to change its contents; no new annotation
            // is created.
            FreeText freeText = new FreeText(annotation);
            freeText.setContents(buildFieldLabel(fieldType, isRequired));
            freeText.refreshAppearance();

            PDFViewCtrl pdfViewCtrl = getPdfViewCtrl();
            if (pdfViewCtrl != null) {
                pdfViewCtrl.update(annotation, annotation.getPage().getIndex());
            }
            ToolManager toolManager = getToolManager();
            ToolManager.Tool tool = toolManager != null ? toolManager.getTool() : null;
            if (tool instanceof AnnotEdit) {
                ((AnnotEdit) tool).updateText();
            }
        }
    }

    public static final void copyAnnotationToPages(RequestSignatureCreatorFragment fragment, boolean copyToAll, int destinationPage) {
        fragment.copyAnnotationToAllPages(copyToAll, destinationPage);
    }

    /**
     * Shows a progress dialog and runs the copy on the io scheduler; onCopyFinished runs on either
     * outcome, and on error a snackbar follows.
     */
    private final void copyAnnotationToAllPages(boolean copyToAll, int destinationPage) {
        String string = getString(R.string.processing);
        showProgressDialog(string);

        getDisposables().add(io.reactivex.Completable.create(emitter -> runCopyAnnotation(this, copyToAll, destinationPage, emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(() -> onCopyFinished(this), error -> {
            onCopyFinished(this);
            onLoadError(this, error);
        }));
    }

    /**
     * The copy is delegated to an AnnotEdit tool with copyToAll and destinationPage; any other
     * tool ends in an error.
     */
    private static final void runCopyAnnotation(RequestSignatureCreatorFragment fragment, boolean copyToAll, int destinationPage, io.reactivex.CompletableEmitter emitter) {
        ToolManager toolManager2 = fragment.getToolManager();
        ToolManager.Tool tool = toolManager2 != null ? toolManager2.getTool() : null;

        if (tool instanceof AnnotEdit) {
            ((AnnotEdit) tool).addAnnotationToAllPages(Boolean.TRUE, copyToAll, destinationPage, (str, arrayList) ->
                    onCopyComplete(emitter, str, arrayList));
        } else if (!emitter.isDisposed()) {
            emitter.onError(new RuntimeException("Current tool doesn't support copying annotation"));
            emitter.onComplete();
        }
    }

    /**
     * Signals the result back to the Completable once the tool reports; a non-null message becomes
     * a RuntimeException.
     */
    private static final void onCopyComplete(io.reactivex.CompletableEmitter emitter, String error, ArrayList updatedObjects) {
        if (!emitter.isDisposed()) {
            if (error != null) {
                emitter.onError(new RuntimeException(error));
            }
            emitter.onComplete();
        }
    }

    public static final void openAdditionalInfoDialog(RequestSignatureCreatorFragment fragment, Annot annot) {
        fragment.showAdditionalInfoDialog(annot);
    }

    public static final void setDateValue(RequestSignatureCreatorFragment fragment, String dateValue) {
        fragment.dateValue = dateValue;
    }

    public static final void setSelectedSigner(RequestSignatureCreatorFragment fragment, EditorSignerResponse signer) {
        fragment.selectedSigner = signer;
    }

    public static final FieldType getFieldType(RequestSignatureCreatorFragment fragment, String fieldType) {
        return fragment.parseFieldType(fieldType);
    }

    /**
     * Switches to the PAN tool, takes the document write lock, and creates a FreeText field for
     * the selected signer at the view center on the page found there, optionally selecting it
     * afterwards.
     */
    private final void addFieldAnnotation(FieldType fieldType, Rect rect, Boolean forceCheckable, boolean expandProperties) {
        ToolManager toolManager = getToolManager();
        if (toolManager != null) {
            ToolManager toolManager2 = getToolManager();
            ToolManager.Tool tool = null;
            if (toolManager2 != null) {
                ToolManager toolManager3 = getToolManager();
                tool = toolManager2.createTool(ToolManager.ToolMode.PAN, toolManager3 != null ? toolManager3.getTool() : null);
            }
            // Switching to PAN first keeps whatever tool was active from handling the new field.
            toolManager.setTool(tool);
        }
        if (getPdfViewCtrl() == null) {
            return;
        }
        try {
            PDFViewCtrl pdfViewCtrl = getPdfViewCtrl();
            if (pdfViewCtrl != null) {
                pdfViewCtrl.docLock(true);
            }
            PointF pointF = computeCenterPoint();
            // Early returns inside the try still unlock in finally but skip the analytics call at
            // the end; caught exceptions do not skip it.
            if (pointF == null) {
                return;
            }
            EditorSignerResponse signer = selectedSigner;
            if (signer == null) {
                return;
            }
            PDFViewCtrl pdfViewCtrl2 = getPdfViewCtrl();
            PDFDoc pdfDoc = pdfViewCtrl2 != null ? pdfViewCtrl2.getDoc() : null;
            if (pdfDoc == null) {
                return;
            }
            Page page = pdfDoc.getPage(getTabIndex());
            if (page == null) {
                return;
            }
            double pageWidth = page.getPageWidth();
            double height = page.getPageHeight();

            // By default every type except Checkbox is required; a non-null forceCheckable
            // overrides that, and the bottom-sheet callback always passes null.
            boolean isRequired = forceCheckable != null ? forceCheckable : fieldType != FieldType.Checkbox;

            // Sizes derive from pageWidth. With pageWidth = 612, a non-checkbox field is 153 wide
            // and 30.6 high, and a checkbox is about 30.6 square. The factors are float literals,
            // so the results carry float rounding.
            double width = pageWidth * (fieldType == FieldType.Checkbox ? 0.05f : 0.25f);
            double fieldHeight = fieldType == FieldType.Checkbox ? width : width * 0.2f;

            // Height is capped at the page height, ending up as the smaller of fieldHeight and the page height.
            if (!(fieldHeight > height)) {
                height = fieldHeight;
            }

            // rotation 1 and 3 swap the field's sides
            if (page.getRotation() == 1 || page.getRotation() == 3) {
                // E.g. a 153×30.6 field on a rotation-1 page becomes 30.6 wide and 153 high.
                double oldWidth = width;
                width = height;
                height = oldWidth;
            }

            // A supplied rect is used as is; otherwise the field is centered on the view's center
            // point.
            Rect rect2 = rect != null ? rect : null;
            if (rect2 == null) {
                rect2 = createFieldRect(pointF.x, pointF.y, width, height);
            }
            Rect rect3 = rect2;
            String content = buildFieldLabel(fieldType.getValue(), isRequired);

            // The annotation is created, styled black at font size 10, given an appearance, and
            // only then pushed onto the page.
            FreeText freeText = FreeText.create(pdfDoc, rect3);
            freeText.setContents(content);

            freeText.setTextColor(Utils.color2ColorPt(Color.BLACK), 3);
            freeText.setFontSize(10.0d);
            freeText.refreshAppearance();
            page.annotPushBack(freeText);

            // Metadata is written after the push, so the annotation is already on the page when
            // its dictionary is filled.
            applyFieldProperties(freeText, fieldType, signer, isRequired);
            PDFViewCtrl pdfViewCtrl3 = getPdfViewCtrl();
            if (pdfViewCtrl3 != null) {
                pdfViewCtrl3.update(freeText, getTabIndex());
            }

            // With expandProperties the new field is selected straight away, which leads to its
            // edit UI.
            if (expandProperties) {
                selectAnnotForEditing(freeText);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            PDFViewCtrl pdfViewCtrl4 = getPdfViewCtrl();
            if (pdfViewCtrl4 != null) {
                pdfViewCtrl4.docUnlock();
            }
        }
        AnalyticsTracker.INSTANCE.trackFieldsAdded(getContext(), fieldType.getValue());
    }

    /**
     * Centers a rect of the given size on the point; px 306, py 396, width 153, height 30.6 give
     * left 229.5, right 382.5, top 411.3, bottom 380.7.
     */
    private final Rect createFieldRect(double px, double py, double objectWidth, double objectHeight) {
        double left = px - (objectWidth / 2);
        double top = py + (objectHeight / 2);
        double right = px + (objectWidth / 2);
        double bottom = py - (objectHeight / 2);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Labels start with a space and end with '*' when required, e.g. " Signature*"; Checkbox and
     * None get " *" or an empty string. Without an attached activity the label is empty.
     */
    private final String buildFieldLabel(String fieldType, boolean isRequired) {
        Context context = getActivity();
        if (context == null) {
            return "";
        }

        String content = "";
        if (Intrinsics.areEqual(fieldType, FieldType.Signature.getValue())) {
            String lable = context.getString(R.string.sign_option_signature);
            content = isRequired ? " " + lable + '*' : " " + lable;
        } else if (Intrinsics.areEqual(fieldType, FieldType.Initial.getValue())) {
            String lable = context.getString(R.string.sign_option_initials);
            content = isRequired ? " " + lable + '*' : " " + lable;
        } else if (Intrinsics.areEqual(fieldType, FieldType.Name.getValue())) {
            String lable = context.getString(R.string.name);
            content = isRequired ? " " + lable + '*' : " " + lable;
        } else if (Intrinsics.areEqual(fieldType, FieldType.Email.getValue())) {
            String lable = context.getString(R.string.email);
            content = isRequired ? " " + lable + '*' : " " + lable;
        } else if (Intrinsics.areEqual(fieldType, FieldType.Date.getValue())) {
            String lable = context.getString(R.string.sign_option_date);
            content = isRequired ? " " + lable + '*' : " " + lable;
        } else if (Intrinsics.areEqual(fieldType, FieldType.Text.getValue())) {
            String lable = context.getString(R.string.sign_option_text);
            content = isRequired ? " " + lable + '*' : " " + lable;
        } else if (isRequired) {
            content = " *";
        }
        return content;
    }

    /**
     * Compares against each constant's value string; null or unknown input yields None, since
     * Intrinsics.areEqual accepts null.
     */
    private final FieldType parseFieldType(String fieldType) {
        FieldType fieldType2 = FieldType.Signature;
        if (!Intrinsics.areEqual(fieldType, fieldType2.getValue())) {
            fieldType2 = FieldType.Initial;
            if (!Intrinsics.areEqual(fieldType, fieldType2.getValue())) {
                fieldType2 = FieldType.Name;
                if (!Intrinsics.areEqual(fieldType, fieldType2.getValue())) {
                    fieldType2 = FieldType.Email;
                    if (!Intrinsics.areEqual(fieldType, fieldType2.getValue())) {
                        fieldType2 = FieldType.Date;
                        if (!Intrinsics.areEqual(fieldType, fieldType2.getValue())) {
                            fieldType2 = FieldType.Text;
                            if (!Intrinsics.areEqual(fieldType, fieldType2.getValue())) {
                                fieldType2 = FieldType.Checkbox;
                                if (!Intrinsics.areEqual(fieldType, fieldType2.getValue())) {
                                    fieldType2 = FieldType.None;
                                }
                            }
                        }
                    }
                }
            }
        }
        return fieldType2;
    }

    private final void setupBottomSheet(View view) {
        View findViewById = view.findViewById(R.id.field_option_bottom_sheet);
        annotationBottomSheet = findViewById;

        // The sheet starts hidden with a collapsed behavior and is made hideable so state 5 can be
        // used later.
        ViewExtensionsKt.hide(annotationBottomSheet);
        View view2 = annotationBottomSheet;
        bottomSheetBehavior = BottomSheetBehavior.from(view2);
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(4);
        }
        BottomSheetBehavior bottomSheetBehavior2 = this.bottomSheetBehavior;
        if (bottomSheetBehavior2 != null) {
            bottomSheetBehavior2.setHideable(true);
        }

        View view4 = annotationBottomSheet;
        // Tapping the sheet body toggles between collapsed and expanded.
        view4.setOnClickListener(view1 -> onBottomSheetToggle(RequestSignatureCreatorFragment.this, view1));
        View view6 = annotationBottomSheet;
        view6.findViewById(R.id.option_signature).setOnClickListener(this);
        View view8 = annotationBottomSheet;
        view8.findViewById(R.id.option_initial).setOnClickListener(this);
        View view10 = annotationBottomSheet;
        view10.findViewById(R.id.option_name).setOnClickListener(this);
        View view12 = annotationBottomSheet;
        view12.findViewById(R.id.option_date).setOnClickListener(this);
        View view14 = annotationBottomSheet;
        view14.findViewById(R.id.option_email).setOnClickListener(this);
        View view16 = annotationBottomSheet;
        view16.findViewById(R.id.option_text).setOnClickListener(this);

        View view18 = annotationBottomSheet;
        view18.findViewById(R.id.option_checkbox).setOnClickListener(this);

        BottomSheetBehavior bottomSheetBehavior3 = this.bottomSheetBehavior;
        if (bottomSheetBehavior3 != null) {
            bottomSheetBehavior3.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }

                // Adds the chosen field once the sheet has collapsed
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Only a transition to collapsed adds a field, but every state change clears
                    // the selected id, so a later collapse without a new tap adds nothing.
                    int selectedOption = getSelectedOptionId();
                    if (newState == 4) {
                        switch (selectedOption) {
                            case R.id.option_checkbox:
                                RequestSignatureCreatorFragment.this.addFieldAnnotation(RequestSignatureCreatorFragment.FieldType.Checkbox, null, null, true);
                                break;
                            case R.id.option_date:
                                RequestSignatureCreatorFragment.this.addFieldAnnotation(RequestSignatureCreatorFragment.FieldType.Date, null, null, true);
                                break;
                            case R.id.option_email:
                                RequestSignatureCreatorFragment.this.addFieldAnnotation(RequestSignatureCreatorFragment.FieldType.Email, null, null, true);
                                break;
                            case R.id.option_initial:
                                RequestSignatureCreatorFragment.this.addFieldAnnotation(RequestSignatureCreatorFragment.FieldType.Initial, null, null, true);
                                break;
                            case R.id.option_name:
                                RequestSignatureCreatorFragment.this.addFieldAnnotation(RequestSignatureCreatorFragment.FieldType.Name, null, null, true);
                                break;
                            case R.id.option_signature:
                                RequestSignatureCreatorFragment.this.addFieldAnnotation(RequestSignatureCreatorFragment.FieldType.Signature, null, null, true);
                                break;
                            case R.id.option_text:
                                RequestSignatureCreatorFragment.this.addFieldAnnotation(RequestSignatureCreatorFragment.FieldType.Text, null, null, true);
                                break;
                        }
                    }
                    setSelectedOptionId(-1);
                }
            });
        }
    }

    /**
     * Collapsed goes to expanded; any other state, including hidden or expanded, goes to
     * collapsed.
     */
    private static final void onBottomSheetToggle(RequestSignatureCreatorFragment fragment, View toggleView) {
        BottomSheetBehavior bottomSheetBehavior2 = fragment.bottomSheetBehavior;
        boolean collapsed = false;

        if (bottomSheetBehavior2 != null && bottomSheetBehavior2.getState() == 4) {
            collapsed = true;
        }

        if (collapsed) {
            BottomSheetBehavior bottomSheetBehavior3 = fragment.bottomSheetBehavior;
            if (bottomSheetBehavior3 != null) {
                bottomSheetBehavior3.setState(3);
                return;
            }
            return;
        }
        BottomSheetBehavior bottomSheetBehavior4 = fragment.bottomSheetBehavior;
        if (bottomSheetBehavior4 != null) {
            bottomSheetBehavior4.setState(4);
        }
    }

    /**
     * Looks up the field's current signer from recipient_order and opens SignerBottomSheet listing
     * all recipients; the field's required flag is captured here and reapplied after reassignment.
     */
    private final void showAssignDialog(Annot annot) {
        List recipients = this.recipients;
        if (recipients == null) {
            return;
        }
        String recipientOrderValue = annot.getSDFObj().findObj("recipient_order").getAsPDFText();
        // Missing text becomes -1, which matches no signer and ends in the exception below.
        int recipientOrder = recipientOrderValue != null ? Integer.parseInt(recipientOrderValue) : -1;
        boolean isRequired = annot.getSDFObj().findObj("required").getBool();
        Iterator recipientIterator = ((Iterable) recipients).iterator();
        Object next;
        while (true) {
            if (!recipientIterator.hasNext()) {
                next = null;
                break;
            }
            next = recipientIterator.next();
            if (((EditorSignerResponse) next).getSigner_order() == recipientOrder) {
                break;
            }
        }
        EditorSignerResponse signer = (EditorSignerResponse) next;
        if (signer == null) {
            // A stored order with no matching recipient fails loudly instead of opening the sheet.
            throw new IllegalStateException("Could not fetch the recipient for stored recipient order");
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SignerBottomSheet bottomSheet = new SignerBottomSheet(activity, signer, this.recipients);
            bottomSheet.setOnSignerSelected(new SignerSelectedCallback(this, annot, isRequired));
            bottomSheet.show();
        }
    }

    /**
     * Opens the date-format picker only when the field has additional_info text, which
     * applyFieldProperties writes for Date fields; otherwise it returns silently.
     */
    private final void showAdditionalInfoDialog(Annot annot) {
        Annot annotation = annot;
        Obj additionalInfo = annotation.getSDFObj().findObj("additional_info");
        if (additionalInfo == null) {
            return;
        }
        String savedFormat = additionalInfo.getAsPDFText();
        if (savedFormat == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DateFormatBottomSheet bottomSheet = new DateFormatBottomSheet(activity, savedFormat);

        bottomSheet.setOnDateFormatSelected(new DateFormatSelectedCallback(this, annot));
        bottomSheet.show();
    }

    /**
     * Opens the copy/required sheet for the field, preset with its type, required flag and the
     * page count; dismissing it chains into the date-format dialog.
     */
    private final void showMoreOptions(Annot annot) {
        Annot annotation = annot;
        String fieldTypeValue = annotation.getSDFObj().findObj("field_type").getAsPDFText();
        boolean isRequired = annotation.getSDFObj().findObj("required").getBool();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        PDFViewCtrl pdfViewCtrl = getPdfViewCtrl();
        CopyFieldSheet bottomSheet = new CopyFieldSheet(activity, parseFieldType(fieldTypeValue), isRequired, pdfViewCtrl != null ? pdfViewCtrl.getPageCount() : 0, null, 16, null);
        bottomSheet.setOnRequiredChanged(new RequiredToggleCallback(fieldTypeValue, this, annot));
        // The dismiss callback runs showAdditionalInfoDialog, which does nothing for fields
        // without additional_info.
        bottomSheet.setOnDismissed(new DismissCallback(this, annot));

        bottomSheet.setOnCopyModeSelected(new CopyModeCallback(annot, this));
        bottomSheet.show();
    }

    /**
     * Non-cancelable choice: the negative button proceeds to the summary and the positive button
     * returns to editing.
     */
    private final void showNoFieldsDialog(FieldPayloadResult fieldPayloadConversionResult) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        Resources resources = context.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(resources.getString(R.string.title_send_rs_without_field));
        builder.setTitle(resources.getString(R.string.title_no_fields_added));

        builder.setNegativeButton(resources.getString(R.string.title_skip),
                (dialog, which) -> onSkipNoFieldsClicked(RequestSignatureCreatorFragment.this, fieldPayloadConversionResult, dialog, which));

        builder.setPositiveButton(resources.getString(R.string.title_add_fields),
                (dialog, which) -> onAddFieldsClicked(RequestSignatureCreatorFragment.this, dialog, which));

        AlertDialog dialog = builder.show();
        ZenviRelUtils.adjustDialogButtonSizes(dialog);
    }

    /**
     * Builds payloads on the io scheduler and handles the result on the main thread; the
     * subscription is added to the fragment's disposables.
     */
    private final void loadFieldPayloads() {
        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.create(emitter -> buildFieldPayloads(this, emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(value -> onFieldPayloadsReady(RequestSignatureCreatorFragment.this, (FieldPayloadResult) value), error -> RequestSignatureCreatorFragment.onLoadError(RequestSignatureCreatorFragment.this, (Throwable) error));
        getDisposables().add(disposable);
    }

    /**
     * No fields: the alert is shown once per stored preferences, and afterwards the summary opens
     * directly; fields with a signer lacking a required one: snackbar; otherwise the summary
     * opens.
     */
    private static final void onFieldPayloadsReady(RequestSignatureCreatorFragment fragment, FieldPayloadResult fieldPayloadConversionResult) {
        if (fieldPayloadConversionResult.getFieldPayloads().isEmpty()) {
            if (fragment.getSharedPreferences().getBoolean("PREFS_ALERT_RS_CREATION_WITHOUT_FIELD_ALERT_SHOWN", false)) {
                fragment.openSummary(fieldPayloadConversionResult);
            } else {
                // The flag is saved before the dialog appears, so the alert is shown once even if
                // it is never answered.
                SharedPreferences.Editor editor = fragment.getSharedPreferences().edit().putBoolean("PREFS_ALERT_RS_CREATION_WITHOUT_FIELD_ALERT_SHOWN", true);
                editor.apply();

                fragment.showNoFieldsDialog(fieldPayloadConversionResult);
            }
        } else if (fieldPayloadConversionResult.isMissingRequiredFields()) {
            String string = fragment.getString(R.string.message_add_at_least_one_field);
            fragment.showSnackbar(string, 6000);
        } else {
            fragment.openSummary(fieldPayloadConversionResult);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original checked throwable is thrown as is; the
        // declared RuntimeException return value lets callers write throw.
        throw (T) thrown;
    }

    /**
     * A picked format becomes the default for later Date fields and is stored on this field's
     * additional_info.
     */
    private static final class DateFormatSelectedCallback extends Lambda implements Function1 {
        final RequestSignatureCreatorFragment fragment;
        final Annot annot;

        public final void onDateFormatSelected(String format) {
            setDateValue(fragment, format);
            persistAdditionalInfo(fragment, annot, format);
        }

        @Override
        public Object invoke(Object p1) {
            onDateFormatSelected((String) p1);
            return Unit.INSTANCE;
        }

        DateFormatSelectedCallback(RequestSignatureCreatorFragment requestSignatureCreatorFragment, Annot annot) {
            super(1);
            this.fragment = requestSignatureCreatorFragment;
            this.annot = annot;
        }

    }

    private static final class DiscardCallback extends Lambda implements Function0 {
        final RequestSignatureCreatorFragment fragment;

        public final void onDiscard() {
            // Exits the editor, discarding the unsaved field placement.
            fragment.exitFragmentGracefully(true, null, DocumentHostFragment.DocumentTab.NONE, true, false);
        }

        @Override
        public Object invoke() {
            onDiscard();
            return Unit.INSTANCE;
        }

        DiscardCallback(RequestSignatureCreatorFragment requestSignatureCreatorFragment) {
            super(0);
            this.fragment = requestSignatureCreatorFragment;
        }
    }

    /**
     * COPY_TO_ALL copies with copyToAll true and page 1; any other mode copies to the page after
     * the field's own, so a field on page 3 goes to page 4.
     */
    private static final class CopyModeCallback extends Lambda implements Function1 {
        final Annot annot;
        final RequestSignatureCreatorFragment fragment;


        public final void onCopyModeSelected(CopyMode copyOption) {
            if (copyOption == CopyMode.COPY_TO_ALL) {
                copyAnnotationToPages(fragment, true, 1);
                return;
            }
            int destinationPage = annot.getPage().getIndex() + 1;
            copyAnnotationToPages(fragment, false, destinationPage);
        }

        @Override
        public Object invoke(Object p1) {
            onCopyModeSelected((CopyMode) p1);
            return Unit.INSTANCE;
        }

        CopyModeCallback(Annot annot, RequestSignatureCreatorFragment requestSignatureCreatorFragment) {
            super(1);
            this.annot = annot;
            this.fragment = requestSignatureCreatorFragment;
        }
    }

    private static final class DismissCallback extends Lambda implements Function0 {
        final RequestSignatureCreatorFragment fragment;
        final Annot annot;


        public final void onDismissed() {
            openAdditionalInfoDialog(fragment, annot);
        }

        @Override
        public Object invoke() {
            onDismissed();
            return Unit.INSTANCE;
        }

        DismissCallback(RequestSignatureCreatorFragment requestSignatureCreatorFragment, Annot annot) {
            super(0);
            this.fragment = requestSignatureCreatorFragment;
            this.annot = annot;
        }
    }

    /**
     * The chosen signer becomes the default for later fields, the field's metadata is rewritten
     * for that signer with its type and captured required flag, and AnnotEdit refreshes the
     * colour.
     */
    private static final class SignerSelectedCallback extends Lambda implements Function1 {
        final RequestSignatureCreatorFragment fragment;
        final Annot annot;
        final boolean isRequired;

        public final void onSignerSelected(EditorSignerResponse signer) {
            setSelectedSigner(fragment, signer);
            applySigner(fragment, annot, signer);
            String fieldTypeValue = annot.getSDFObj().findObj("field_type").getAsPDFText();
            applyFieldSettings(fragment, annot, getFieldType(fragment, fieldTypeValue), signer, isRequired);
            ToolManager toolManager = fragment.getToolManager();
            ToolManager.Tool tool = toolManager != null ? toolManager.getTool() : null;
            if (tool instanceof AnnotEdit) {
                ((AnnotEdit) tool).updateColor();
            }
        }

        @Override
        public Object invoke(Object p1) {
            onSignerSelected((EditorSignerResponse) p1);
            return Unit.INSTANCE;
        }

        SignerSelectedCallback(RequestSignatureCreatorFragment requestSignatureCreatorFragment, Annot annot, boolean isRequired) {
            super(1);
            this.fragment = requestSignatureCreatorFragment;
            this.annot = annot;
            this.isRequired = isRequired;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
