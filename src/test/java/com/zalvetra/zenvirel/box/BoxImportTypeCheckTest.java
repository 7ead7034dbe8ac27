package com.zalvetra.zenvirel.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.box.androidsdk.content.models.BoxSession;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.R;

import java.io.File;
import java.nio.file.Files;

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
import org.robolectric.shadows.ShadowToast;

/**
 * A Box file of a type the app cannot open is refused before anything is downloaded: the screen
 * says so and stays open, and nothing reaches the app's originals.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxImportTypeCheckTest {

    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    @Before
    public void installKeyStore() {
        FakeAndroidKeyStore.install();
    }

    @After
    public void forgetFolder() {
        System.clearProperty(BoxSession.LOCAL_FOLDER_PROPERTY);
    }

    @Test
    public void anUnsupportedTypeIsRefusedBeforeTheDownload() throws Exception {
        Files.write(cloud.newFile("tool.exe").toPath(), new byte[] {1, 2, 3});
        System.setProperty(BoxSession.LOCAL_FOLDER_PROPERTY, cloud.getRoot().getAbsolutePath());

        BoxFilesActivity activity = Robolectric.buildActivity(BoxFilesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, list.getAdapter().getItemCount());

        activity.onListItemClick(0);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.import_file_type_not_supported),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(activity.getFilesDir(), "Original_documents/tool.exe").exists());
    }
}
