/*
 * Drives the Evernote import end to end against a temporary folder that serves as the account's
 * store. Each test fills the folder with sub-folders and files, points the session's local-folder
 * property at its root, and taps the dashboard's Evernote button twice. It then builds an
 * EvernoteImport screen from each started intent in turn: the notebook list first, then the
 * attachment list that a notebook row opens. The after-hook clears the property and signs the
 * shared session out, so each test starts with no folder and a signed-out session.
 */
package com.zalvetra.zenvirel.evernote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.evernote.client.android.EvernoteSession;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.ImportOptionsFragment;
import com.zalvetra.zenvirel.ImportsFromHome;
import com.zalvetra.zenvirel.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Evernote from the dashboard's import button, over a folder on this machine (named by the
 * zenvirel.evernote.dir property; its sub-folders are notebooks, their files are the notes'
 * attachments): the first tap links the account, the screen lists the notebooks, then a
 * notebook's attachments; two documents come into the app and open in the viewer, and a type the
 * app cannot open is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EvernoteImportFromFolderTest {

    /**
     * JUnit deletes this root after each test, so the notebooks and files exist only for the test
     * that made them.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    /**
     * Runs after each test, also after a failed one. The property is process-wide, so leaving it
     * set would point later tests at a folder that no longer exists.
     */
    @After
    public void forgetFolder() throws Exception {
        System.clearProperty(EvernoteSession.LOCAL_FOLDER_PROPERTY);
        // The session is one object for the whole run; later tests expect it signed out.
        EvernoteSession session = EvernoteHelper.getEvernoteSession(RuntimeEnvironment.getApplication());
        // logOut is called only on a linked session; a test that failed before its first tap
        // leaves the session signed out already.
        if (session.isLoggedIn()) {
            session.logOut(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Reads a row's filename without any layout pass. It creates and binds a holder of that
     * position's view type directly, so it works for rows never drawn on screen.
     */
    private static String rowName(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.doc_filename)).getText().toString();
    }

    @Test
    public void listsNotebooksThenAttachmentsImportsSupportedOnesAndRefusesTheRest() throws Exception {
        // The returned e-mail is kept so the viewer check can match the imported document to this
        // user.
        String email = ImportsFromHome.signedIn("evernote");
        File contracts = cloud.newFolder("Contracts");
        cloud.newFolder("Receipts");
        File lease = ImportsFromHome.pdf(new File(contracts, "lease.pdf"));
        // Modification times set the order: lease.pdf (3,000,000 ms) is newest, offer.pdf
        // (2,000,000) next and tool.exe (1,000,000) oldest, so the rows are lease at 0, offer at 1
        // and tool.exe at 2. Receipts stays empty and only adds a second notebook row.
        lease.setLastModified(3_000_000L);
        File offer = ImportsFromHome.pdf(new File(contracts, "offer.pdf"));
        offer.setLastModified(2_000_000L);
        File tool = new File(contracts, "tool.exe");
        // Its content is three bytes, not a document.
        Files.write(tool.toPath(), new byte[] {1, 2, 3});
        tool.setLastModified(1_000_000L);
        // The property is set only after all files exist, so the first listing already sees them.
        System.setProperty(EvernoteSession.LOCAL_FOLDER_PROPERTY, cloud.getRoot().getAbsolutePath());

        // The dashboard's Evernote button: the first tap links the account, the next opens it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImportOptionsFragment options = new ImportOptionsFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, options).commitNow();
        // The first tap links the account, and the assertion checks that before the second tap
        // opens the import.
        options.requireView().findViewById(R.id.evernoteButton).performClick();
        assertTrue(EvernoteHelper.getEvernoteSession(home).isLoggedIn());
        options.requireView().findViewById(R.id.evernoteButton).performClick();
        // This intent is reused on each pass of the loop below to build a new notebook screen.
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();

        // Two passes, one per supported file. Both screens are rebuilt each time because the
        // previous attachment screen finishes after its import. Pass 0 imports row 0 (lease.pdf)
        // and pass 1 imports row 1 (offer.pdf).
        String[] names = {"lease.pdf", "offer.pdf"};
        for (int i = 0; i < names.length; i++) {
            EvernoteImport notebooks = Robolectric.buildActivity(EvernoteImport.class, opened).setup().get();
            RecyclerView notebookList = notebooks.findViewById(R.id.rv_file);
            // The listing is asynchronous, so this polls until both notebooks are present, with
            // Contracts ahead of Receipts.
            ImportsFromHome.waitFor(() -> notebookList.getAdapter().getItemCount() == 2);
            assertEquals("Contracts", rowName(notebookList, 0));
            assertEquals("Receipts", rowName(notebookList, 1));
            notebooks.onListItemClick(0);
            Intent notebook = Shadows.shadowOf(notebooks).getNextStartedActivity();
            // The notebook's GUID extra is the folder's name.
            assertEquals("Contracts", notebook.getStringExtra("NOTEBOOK_GUID"));

            EvernoteImport attachments = Robolectric.buildActivity(EvernoteImport.class, notebook).setup().get();
            RecyclerView attachmentList = attachments.findViewById(R.id.rv_file);
            // Three rows, including the unsupported tool.exe.
            ImportsFromHome.waitFor(() -> attachmentList.getAdapter().getItemCount() == 3);
            // Newest note first.
            assertEquals("tool.exe", rowName(attachmentList, 2));
            // The refusal comes first. It shows a toast and leaves the screen open, so the same
            // screen can still import a supported file.
            attachments.onListItemClick(2);
            assertEquals("File format is not yet supported.", ShadowToast.getTextOfLatestToast());
            assertFalse(attachments.isFinishing());

            assertEquals(names[i], rowName(attachmentList, i));
            attachments.onListItemClick(i);
            // The import runs asynchronously and the screen finishes when it is done. The next
            // activity it started is the viewer, which openInViewer checks against the user's
            // e-mail and the file name.
            ImportsFromHome.waitFor(attachments::isFinishing);
            ImportsFromHome.openInViewer(Shadows.shadowOf(attachments).getNextStartedActivity(), email, names[i]);
        }
    }

    /**
     * One notebook with no files in it.
     */
    @Test
    public void aNotebookWithoutAttachmentsShowsAnEmptyList() throws Exception {
        ImportsFromHome.signedIn("evernote");
        cloud.newFolder("Receipts");
        System.setProperty(EvernoteSession.LOCAL_FOLDER_PROPERTY, cloud.getRoot().getAbsolutePath());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImportOptionsFragment options = new ImportOptionsFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, options).commitNow();
        // As above, the first tap links the account and the second opens the notebook screen.
        options.requireView().findViewById(R.id.evernoteButton).performClick();
        options.requireView().findViewById(R.id.evernoteButton).performClick();
        EvernoteImport notebooks = Robolectric.buildActivity(EvernoteImport.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView notebookList = notebooks.findViewById(R.id.rv_file);
        ImportsFromHome.waitFor(() -> notebookList.getAdapter().getItemCount() == 1);
        notebooks.onListItemClick(0);

        EvernoteImport attachments = Robolectric.buildActivity(EvernoteImport.class,
                Shadows.shadowOf(notebooks).getNextStartedActivity()).setup().get();
        // The listing ends without an error: the spinner goes and the list stays empty.
        ImportsFromHome.waitFor(() -> attachments.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // An empty result is neither an error nor reported: there are no rows and no toast.
        assertEquals(0, ((RecyclerView) attachments.findViewById(R.id.rv_file)).getAdapter().getItemCount());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
