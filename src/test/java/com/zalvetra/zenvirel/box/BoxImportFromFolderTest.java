package com.zalvetra.zenvirel.box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.box.androidsdk.content.models.BoxSession;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Box import screen over a folder on this machine (named by the zenvirel.box.dir property):
 * it lists the folder, opens a sub-folder and copies the picked file into the app's originals.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxImportFromFolderTest {

    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    @Before
    public void installKeyStore() {
        // The screen opens the app's encrypted storage, which needs a key store.
        FakeAndroidKeyStore.install();
    }

    @After
    public void forgetFolder() {
        System.clearProperty(BoxSession.LOCAL_FOLDER_PROPERTY);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void listsTheFolderOpensSubFoldersAndImportsThePickedFile() throws Exception {
        byte[] pdf = "%PDF-1.4 lease".getBytes("UTF-8");
        Files.write(cloud.newFile("lease.pdf").toPath(), pdf);
        File contracts = cloud.newFolder("Contracts");
        Files.write(new File(contracts, "offer.docx").toPath(), new byte[] {1, 2, 3});
        System.setProperty(BoxSession.LOCAL_FOLDER_PROPERTY, cloud.getRoot().getAbsolutePath());

        BoxFilesActivity activity = Robolectric.buildActivity(BoxFilesActivity.class,
                new Intent().putExtra("import_doc_from_dashboard", true)).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        BoxItemAdapter adapter = (BoxItemAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
        // Folders come first.
        assertEquals("Contracts", adapter.getItem(0).getName());
        assertEquals("lease.pdf", adapter.getItem(1).getName());

        activity.onListItemClick(0);
        waitFor(() -> adapter.getItemCount() == 1 && "offer.docx".equals(adapter.getItem(0).getName()));
        activity.onBackPressed();
        waitFor(() -> adapter.getItemCount() == 2);

        activity.onListItemClick(1);
        waitFor(activity::isFinishing);
        File imported = new File(activity.getFilesDir(), "Original_documents/lease.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(imported.toPath()));
        assertEquals("lease.pdf", UserHome.importFileName);
        Intent home = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("zenvirel.home", home.getAction());
        assertEquals("lease.pdf", home.getStringExtra("FileOpen"));
        assertTrue(home.getBooleanExtra("import_doc_from_dashboard", false));
    }
}
