/*
 * Checks that the e-mail row of the home screen's import menu opens the e-mail import screen, and
 * that its toolbar close control finishes it. A session is set up through ImportsFromHome before
 * HomeActivity is built. The dialog's click handler is called directly with the row's view. The
 * intent that the home screen started is reused to build ImportFromEmailActivity, so that screen
 * receives the same extras.
 */
package com.zalvetra.zenvirel.view.integrations.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.appbar.MaterialToolbar;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.ImportsFromHome;
import com.zalvetra.zenvirel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.importdialog.ImportDialog;
import app.importdialog.ImportType;

/**
 * Import from e-mail, from the home's import menu: its screen opens under its title (documents
 * sent by e-mail reach the account through the server), and its close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailImportFromHomeTest {

    @Test
    public void theMenuOpensTheEmailImportScreenAndItsCloseButtonClosesIt() throws Exception {
        ImportsFromHome.signedIn("mail");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImportDialog menu = new ImportDialog(home, false, ImportType.IMPORT_ORIGINAL_DOCUMENT);
        menu.showImportDialog();
        // The click goes straight to the dialog's onClick with the row's view, rather than through
        // performClick.
        menu.onClick(menu.findViewById(R.id.import_email));
        // If nothing was started this is null, and the next line fails with a NullPointerException
        // rather than an assertion message.
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ImportFromEmailActivity.class.getName(), started.getComponent().getClassName());

        ImportFromEmailActivity screen = Robolectric.buildActivity(ImportFromEmailActivity.class, started).setup().get();
        MaterialToolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(screen.getString(R.string.import_from_email), String.valueOf(toolbar.getTitle()));
        // In a Toolbar the navigation icon is an ImageButton child. Every such child is clicked,
        // so an action button that is also an ImageButton would be clicked too.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        // isFinishing turns true once the screen has called finish().
        assertTrue(screen.isFinishing());
    }
}
