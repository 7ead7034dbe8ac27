/*
 * Tests ShareOptionsDialog on a Material-themed context. A destination tap closes the dialog and
 * reports that row's view id to the listener once. Calling the dialog's own onClick closes it
 * without reporting. The main looper is idled after each show and click so the queued dialog work
 * has run before its state is checked.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

import com.zalvetra.zenvirel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing a finished document: a tap on a destination closes the sheet and reports which
 * destination was chosen; the sheet's own click handler only closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareOptionsDialogTest {

    /**
     * The dialog is built on this context, so its views are inflated with the MaterialComponents
     * light theme.
     */
    private Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
    }

    @Test
    public void choosingADestinationClosesTheSheetAndReportsIt() {
        ShareOptionsDialog dialog = new ShareOptionsDialog(themed());
        List<Integer> chosen = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        dialog.setShareOptionListener(id -> {
            chosen.add(id);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());

        // The reported value is the id of the clicked destination row, R.id.layout_dropbox here.
        dialog.findViewById(R.id.layout_dropbox).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals(1, chosen.size());
        assertEquals(R.id.layout_dropbox, (int) chosen.get(0));

        // The same dialog is shown again, to check the second close path on its own.
        dialog.show();
        ShadowLooper.idleMainLooper();
        // A null view still closes the dialog, and the listener count stays at 1, so this path
        // reports nothing.
        dialog.onClick(null);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(1, chosen.size());
    }
}
