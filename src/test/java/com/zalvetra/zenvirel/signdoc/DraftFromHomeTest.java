package com.zalvetra.zenvirel.signdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pdftron.pdf.Annot;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
import com.zalvetra.zenvirel.file_listing.fragments.DraftFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.UUID;

/**
 * Drafts under the real application, for a paid user (the plan is set by this test): a signature
 * and a text placed in the original viewer are kept as a draft on Back; the Drafts tab lists it,
 * and the draft opens in the draft viewer with its saved fields placed again, ready to go on
 * signing. The draft's annotated PDF is read back. A draft renamed from the Drafts list keeps its
 * fields under the new name, on the backend too once synced; a reopened draft signed to the end
 * lands in the Signed list and on the backend, and leaves the Drafts.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftFromHomeTest {

    @org.junit.After
    public void leaveWorkManagerToTheNextApplication() {
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance", null);
    }

    /** The broadcast manager is one per process too: left, it would hand the next application's broadcasts to this one's receivers. */
    @org.junit.After
    public void leaveBroadcastsToTheNextApplication() {
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
    }

    @Test
    public void aSavedDraftIsSyncedToTheBackend() throws Exception {
        saveASyncedDraft();
    }

    /** Saves a draft and waits until the draft sync (WorkManager, in the app's process) has sent it. */
    private void saveASyncedDraft() throws Exception {
        // The app runs in its default process, where WorkManager runs the draft sync.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        // WorkManager is one per process: this test's application uses the one that it started, or
        // starts its own where an earlier test's application left one. Two on one application
        // would each run a draft sync at once, and each would create the draft on the backend.
        if (((androidx.work.impl.WorkManagerImpl) androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication()))
                .getApplicationContext() != RuntimeEnvironment.getApplication()) {
            leaveWorkManagerToTheNextApplication();
            androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication());
        }
        saveADraft();
        // the backend has it, and the local draft has its id from the backend
        SelfSignFromHomeTest.waitUntil("the draft sync sends the draft to the backend", () -> drafts().contains("\"lease")
                && io.reactivex.Single.fromCallable(() -> ((signing.tupple.DocumentSummary) database.draftDocumentDao().getDocumentIds(email).get(0)).getId() != null)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet());
    }

    private String drafts() {
        try {
            return SelfSignFromHomeTest.call("GET", "api/v1/transactions/state/drafts", token, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A draft that the backend holds and the device lacks comes down as the draft sync downloads it. */
    @Test
    public void aDraftOnTheBackendIsDownloadedToTheDevice() throws Exception {
        email = "draft-" + UUID.randomUUID() + "@example.com";
        TestSession.signIn(email, "Secret-123");
        com.zalvetra.zenvirel.manager.bean.FileDetail draft = new com.zalvetra.zenvirel.manager.bean.FileDetail();
        draft.setId(String.valueOf(com.zalvetra.zenvirel.documents.HomeLists.upload(
                com.zalvetra.zenvirel.documents.HomeLists.tokenFor(email, "Secret-123"), "draft", "rent.pdf")));
        draft.setName("rent.pdf");
        draft.setFileType("2");
        assertTrue(com.zalvetra.zenvirel.util.FileUtils.getFileUtils().downloadFile(RuntimeEnvironment.getApplication(), draft));
    }

    private String email, token;
    private HomeActivity home;
    private com.zalvetra.zenvirel.cache.database.SignEasyDatabase database;

    /** Signs in (paid by the test), places a signature and two texts in an original, and keeps them as a draft on Back. */
    private void saveADraft() throws Exception {
        email = "draft-" + UUID.randomUUID() + "@example.com";
        String password = "Secret-123";
        Intent homeIntent = TestSession.waitFor(TestSession.signIn(email, password), HomeActivity.class);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREFS_ACCOUNT_TYPE", "standard")
                .putString(RuntimeEnvironment.getApplication().getString(R.string.formatting_ink_color_key), "Blue").commit();
        token = SelfSignFromHomeTest.uploadOriginal(email, password, "lease.pdf");
        OriginalSignFragment viewer = SelfSignFromHomeTest.openFromLibrary(homeIntent);
        database = viewer.getSignEasyDatabase();
        DocumentHostFragment host = (DocumentHostFragment) viewer.getParentFragment();
        home = (HomeActivity) viewer.requireActivity();

        viewer.requireView().findViewById(R.id.sign_action_launch).performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.fl_sign_document).performClick();
        ShadowLooper.idleMainLooper();
        SelfSignFromHomeTest.option(viewer, R.id.option_signature);
        SelfSignFromHomeTest.drawInSignaturePad(viewer);
        // a text after choosing Bold in Formatting, and one after choosing Italic
        for (String[] text : new String[][] {{"Unit 7", home.getString(R.string.formatting_text_format_bold)},
                {"Floor 2", home.getString(R.string.formatting_text_format_italics)}}) {
            PreferenceManager.getDefaultSharedPreferences(home).edit().putString(home.getString(R.string.formatting_text_format_key), text[1]).commit();
            SelfSignFromHomeTest.option(viewer, R.id.option_text);
            app.ui.TextAnnotationFragment editor = (app.ui.TextAnnotationFragment)
                    viewer.getParentFragmentManager().findFragmentByTag("text_dialog");
            ((EditText) editor.getDialog().findViewById(R.id.text_input)).setText(text[0]);
            ((androidx.appcompat.widget.Toolbar) editor.getDialog().findViewById(R.id.toolbar)).getMenu()
                    .performIdentifierAction(R.id.action_text_done, 0);
            ShadowLooper.idleMainLooper();
        }

        home.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SelfSignFromHomeTest.waitUntil("the viewer closes", () -> !viewer.isAdded());
    }

    @Test
    public void aDraftSavedOnBackReopensWithItsFields() throws Exception {
        saveADraft();

        File draftPdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), email + "/DraftDocuments/lease/lease.pdf");
        try (PDDocument pdf = Loader.loadPDF(draftPdf)) {
            assertEquals(2, pdf.getNumberOfPages());
            assertEquals(3, pdf.getPage(0).getAnnotations().size());
            boolean blue = false;
            java.util.Map<String, String> fonts = new java.util.HashMap<>();
            for (org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation annot : pdf.getPage(0).getAnnotations()) {
                String da = String.valueOf(annot.getCOSObject().getString(org.apache.pdfbox.cos.COSName.DA));
                blue |= da.endsWith("0 0 1 rg");
                fonts.put(annot.getContents(), da.split(" ")[0]);
            }
            assertTrue("the text takes the ink colour chosen in Formatting", blue);
            assertEquals("/Helvetica-Bold", fonts.get("Unit 7"));
            assertEquals("/Helvetica-Oblique", fonts.get("Floor 2"));
        }

        DraftSignFragment draft = reopenFromDrafts();
        com.pdftron.pdf.Page page = draft.getPdfViewCtrl().getDoc().getPage(1);
        assertEquals(3, page.getNumAnnots());
        boolean text = false;
        for (int i = 0; i < page.getNumAnnots(); i++) {
            Annot annot = page.getAnnot(i);
            text |= "Unit 7".equals(annot.getContents());
        }
        assertTrue("the saved text is placed again", text);
        assertTrue(draft.hasAnnotationsToSign());
    }

    @Test
    public void aSyncedDraftRenamedFromTheDraftsListTakesItsNewNameThereAndOnTheBackend() throws Exception {
        saveASyncedDraft();
        renameFromDrafts("Rent");
        SelfSignFromHomeTest.waitUntil("the backend's draft takes the new name", () -> drafts().contains("\"Rent"));
        reopenFromDrafts();
    }

    /** A draft not synced yet is renamed on the device alone; its folder keeps its fields under the new name. */
    @Test
    public void aDraftNotYetSyncedRenamedFromTheDraftsListReopensWithItsFields() throws Exception {
        saveADraft();
        renameFromDrafts("Rent");
        reopenFromDrafts();
    }

    /** Long press on the draft's row, Rename; returns once the Drafts list shows the new name. */
    private void renameFromDrafts(String name) throws Exception {
        RecyclerView.ViewHolder row = draftRow();
        RecyclerView list = (RecyclerView) row.itemView.getParent();
        row.itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        documents.getListFragment().actionModeCallback.onActionItemClicked(null, new org.robolectric.fakes.RoboMenuItem(R.id.action_rename));
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename_doc)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SelfSignFromHomeTest.waitUntil("the Drafts list shows the new name", () -> {
            RecyclerView.ViewHolder renamed = SelfSignFromHomeTest.rowOf(list);
            return renamed != null && ((com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem) ((adapters.DocumentListAdapter) list.getAdapter())
                    .getDocuments().get(renamed.getBindingAdapterPosition())).getFileName().startsWith(name);
        });
    }

    @Test
    public void aReopenedDraftFinishedIsSignedAndLeavesTheDrafts() throws Exception {
        saveASyncedDraft();
        DraftSignFragment draft = reopenFromDrafts();
        SelfSignFromHomeTest.option(draft, R.id.option_date);
        draft.onFinish();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SelfSignFromHomeTest.waitUntil("the signed copy is stored and the draft is gone", () -> !((java.util.List<?>) database
                .signedDao().fetchByUser(email).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()).isEmpty()
                && (Integer) database.draftDocumentDao().findRecipient(email).blockingFirst() == 0);
        assertTrue(!drafts().contains("\"lease"));
        SignedSignFragment[] signed = new SignedSignFragment[1];
        SelfSignFromHomeTest.waitUntil("the signed copy opens", () -> {
            Fragment f = documents.getChildFragmentManager().findFragmentByTag("document_viewer");
            signed[0] = f instanceof SignedSignFragment ? (SignedSignFragment) f : null;
            return signed[0] != null && signed[0].getPdfViewCtrl() != null && signed[0].getPdfViewCtrl().getDoc() != null;
        });
        try (PDDocument pdf = Loader.loadPDF(signed[0].getFileHelper().getDocumentFile("1", signed[0].getFileId(), signed[0].getFileName()))) {
            assertEquals(2, pdf.getNumberOfPages());
        }
        String xfdf = SelfSignFromHomeTest.call("GET", "api/v1/documents/" + signed[0].getFileId() + "/xfdf", token, null);
        // the draft's signature and texts, and the date placed after reopening it
        assertEquals(4, xfdf.split("<field ").length - 1);
        assertTrue(xfdf.contains("Unit 7"));
    }

    private DocumentHostFragment documents;

    /** The Drafts tab of the home's documents, with its draft's row. */
    private RecyclerView.ViewHolder draftRow() throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.document_host_dest);
        ShadowLooper.idleMainLooper();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        documents = (DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        BaseDocumentListFragment list = documents.getListFragment();
        list.selectTab(3);
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        SelfSignFromHomeTest.waitUntil("the Drafts tab lists the draft", () -> {
            for (Fragment f : list.getChildFragmentManager().getFragments()) {
                if (f instanceof DraftFragment && f.getView() != null) {
                    row[0] = SelfSignFromHomeTest.rowOf(f.requireView().findViewById(R.id.document_list));
                }
            }
            return row[0] != null;
        });
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        return row[0];
    }

    /** Opens the draft from the Drafts tab; returns its viewer once its saved fields are placed again. */
    private DraftSignFragment reopenFromDrafts() throws Exception {
        draftRow().itemView.performClick();
        DraftSignFragment[] draft = new DraftSignFragment[1];
        SelfSignFromHomeTest.waitUntil("the draft opens with its fields", () -> {
            Fragment f = documents.getChildFragmentManager().findFragmentByTag("document_viewer");
            draft[0] = f instanceof DraftSignFragment ? (DraftSignFragment) f : null;
            return draft[0] != null && draft[0].getEditController().getSignableAnnotationCount() == 1;
        });
        return draft[0];
    }
}
