package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zalvetra.zenvirel.view.integrations.ScanDocumentActivity;

import java.io.File;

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
 * Scan from the home's import menu: the menu starts the scan screen for its result, and the PDF
 * that the scan screen hands back from the device's scanner (Play services', which this build
 * lacks) comes into the app, opens in the viewer, goes to the backend and is listed under Originals.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFromHomeTest {

    @Test
    public void twoScansComeInAndAreSent() throws Exception {
        String email = ImportsFromHome.signedIn("scan");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (String name : new String[] {"ScannedDocument_20260105_091500.pdf", "ScannedDocument_20260105_091800.pdf"}) {
            ImportDialog menu = new ImportDialog(home, false, ImportType.IMPORT_ORIGINAL_DOCUMENT);
            menu.showImportDialog();
            menu.onClick(menu.findViewById(R.id.import_scan_doc));
            ShadowActivity.IntentForResult scanner = Shadows.shadowOf(home).getNextStartedActivityForResult();
            assertEquals(ScanDocumentActivity.class.getName(), scanner.intent.getComponent().getClassName());
            assertEquals(195, scanner.requestCode);
            assertEquals(scanner.intent, Shadows.shadowOf(home).getNextStartedActivity());
            // the scan screen's copy of the scanner's PDF, in the app's documents folder
            File scan = ImportsFromHome.pdf(new File(home.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name));
            Shadows.shadowOf(home).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(scan)));
            ShadowLooper.idleMainLooper();
            ImportsFromHome.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
            ImportsFromHome.openInViewer(Shadows.shadowOf(home).getNextStartedActivity(), email, name);
        }
    }
}
