package com.zalvetra.zenvirel.evernote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.evernote.client.android.EvernoteSession;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.UserHome;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Evernote import screen over a folder on this machine (named by the zenvirel.evernote.dir
 * property; its sub-folders are notebooks, their files are the notes' attachments): it lists the
 * notebooks, then a notebook's attachments, imports a supported one into the user's originals and
 * refuses a type the app cannot open.
 */
@RunWith(RobolectricTestRunner.class)
public class EvernoteImportFromFolderTest {

    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    @Before
    public void installKeyStore() {
        // The screen opens the app's encrypted storage, which needs a key store.
        FakeAndroidKeyStore.install();
    }

    @After
    public void forgetFolder() throws Exception {
        System.clearProperty(EvernoteSession.LOCAL_FOLDER_PROPERTY);
        // The session is one object for the whole run; later tests expect it signed out.
        EvernoteSession session = EvernoteHelper.getEvernoteSession(RuntimeEnvironment.getApplication());
        if (session.isLoggedIn()) {
            session.logOut(RuntimeEnvironment.getApplication());
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String rowName(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.doc_filename)).getText().toString();
    }

    @Test
    public void listsNotebooksThenAttachmentsImportsASupportedOneAndRefusesTheRest() throws Exception {
        File contracts = cloud.newFolder("Contracts");
        cloud.newFolder("Receipts");
        byte[] pdf = "%PDF-1.4 lease".getBytes("UTF-8");
        File lease = new File(contracts, "lease.pdf");
        Files.write(lease.toPath(), pdf);
        lease.setLastModified(2_000_000L);
        File tool = new File(contracts, "tool.exe");
        Files.write(tool.toPath(), new byte[] {1, 2, 3});
        tool.setLastModified(1_000_000L);
        System.setProperty(EvernoteSession.LOCAL_FOLDER_PROPERTY, cloud.getRoot().getAbsolutePath());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("SessionUser", "u1").commit();
        EvernoteSession session = EvernoteHelper.getEvernoteSession(RuntimeEnvironment.getApplication());
        session.authenticate(RuntimeEnvironment.getApplication());
        assertTrue(session.isLoggedIn());

        EvernoteImport notebooks = Robolectric.buildActivity(EvernoteImport.class).setup().get();
        RecyclerView notebookList = notebooks.findViewById(R.id.rv_file);
        waitFor(() -> notebookList.getAdapter().getItemCount() == 2);
        assertEquals("Contracts", rowName(notebookList, 0));
        assertEquals("Receipts", rowName(notebookList, 1));
        notebooks.onListItemClick(0);
        Intent opened = Shadows.shadowOf(notebooks).getNextStartedActivity();
        assertEquals("Contracts", opened.getStringExtra("NOTEBOOK_GUID"));

        EvernoteImport attachments = Robolectric.buildActivity(EvernoteImport.class, opened).setup().get();
        RecyclerView attachmentList = attachments.findViewById(R.id.rv_file);
        waitFor(() -> attachmentList.getAdapter().getItemCount() == 2);
        // Newest note first.
        assertEquals("lease.pdf", rowName(attachmentList, 0));
        assertEquals("tool.exe", rowName(attachmentList, 1));

        attachments.onListItemClick(1);
        assertEquals("File format is not yet supported.", ShadowToast.getTextOfLatestToast());
        assertFalse(attachments.isFinishing());
        assertFalse(new File(attachments.getFilesDir(), "u1/Original_documents/tool.exe").exists());

        attachments.onListItemClick(0);
        waitFor(attachments::isFinishing);
        File imported = new File(attachments.getFilesDir(), "u1/Original_documents/lease.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(imported.toPath()));
        assertEquals("lease.pdf", UserHome.importFileName);
        assertEquals("evernote", UserHome.importFileFrom);
        assertEquals("zenvirel.home", Shadows.shadowOf(attachments).getNextStartedActivity().getAction());
    }
}
