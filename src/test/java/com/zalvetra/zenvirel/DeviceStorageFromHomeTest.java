package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;


import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.importdialog.ImportDialog;
import app.importdialog.ImportType;

/**
 * Device storage from the home's import menu: the system's document picker hands back two
 * documents, which come into the app and open in the viewer, and a program file, which is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStorageFromHomeTest {

    /** The documents on the device, as the system's picker hands them out, with their own types. */
    public static class DeviceFiles extends SharedFileOpensTest.OtherAppsFiles {
        @Override
        public String getType(Uri uri) {
            return file.getName().endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        }
    }

    /** Picks the file from the import menu and hands it back as the system's picker does. */
    private static void pick(HomeActivity home, File file) {
        ImportDialog menu = new ImportDialog(home, false, ImportType.IMPORT_ORIGINAL_DOCUMENT);
        menu.showImportDialog();
        menu.onClick(menu.findViewById(R.id.import_sdcard));
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(191, picker.requestCode);
        assertEquals(picker.intent, Shadows.shadowOf(home).getNextStartedActivity());
        SharedFileOpensTest.OtherAppsFiles.file = file;
        Shadows.shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://device.files/" + file.getName())));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void twoFilesComeInAndAProgramIsRefused() throws Exception {
        String email = ImportsFromHome.signedIn("storage");
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DeviceFiles.class, "device.files");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        File tool = new File(app.getCacheDir(), "tool.exe");
        Files.write(tool.toPath(), new byte[] {1, 2, 3});
        pick(home, tool);
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());

        for (String name : new String[] {"lease.pdf", "offer.pdf"}) {
            pick(home, ImportsFromHome.pdf(new File(app.getCacheDir(), name)));
            ImportsFromHome.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
            ImportsFromHome.openInViewer(Shadows.shadowOf(home).getNextStartedActivity(), email, name);
        }
    }
}
