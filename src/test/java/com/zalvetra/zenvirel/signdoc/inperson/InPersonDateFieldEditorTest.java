/*
 * Starts DateAndTextInitials with an intent that marks a date change request and carries the
 * current text and the field's text properties. It checks that the activity hosts a
 * DateAnnotationFragment seeded from that text. Picking a date and tapping done must finish the
 * activity with RESULT_OK and return the text in the same format.
 */
package com.zalvetra.zenvirel.signdoc.inperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.DateAndTextInitials;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.utils.TextAnnotationProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ui.DateAnnotationFragment;

/**
 * The date field editor that the in-person editor opens comes back with the value in the field's
 * format.
 */
@RunWith(RobolectricTestRunner.class)
public class InPersonDateFieldEditorTest {

    @Test
    public void dateFieldEditorStartsAtTheFieldValueAndReturnsItInTheFieldFormat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DateAndTextInitials.class);
        // This flag makes the activity host the date editor rather than a text editor.
        intent.putExtra("extra_is_cdate_change_request", true);
        intent.putExtra("extra_text_value", "03/15/24");
        // Index 1 is the field format "MM/DD/YY".
        intent.putExtra("extra_text_annotation_properties", new TextAnnotationProperties(20, 0, 1, "Helvetica", true));
        DateAndTextInitials activity = Robolectric.buildActivity(DateAndTextInitials.class, intent).setup().get();
        // Lets the activity's fragment transaction run so the editor can be found by container id.
        ShadowLooper.idleMainLooper();

        Fragment editor = activity.getSupportFragmentManager().findFragmentById(R.id.text_initials_fragment_container);
        assertTrue(editor instanceof DateAnnotationFragment);
        assertEquals("03/15/24", ((DateAnnotationFragment) editor).getFormattedDate());

        ((DateAnnotationFragment) editor).setDate(2024, 3, 2);
        Toolbar toolbar = editor.requireView().findViewById(R.id.toolbar);
        // Done writes the result and finishes the activity.
        toolbar.getMenu().performIdentifierAction(R.id.action_date_done, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // With the "MM/DD/YY" format, 2 April 2024 becomes "04/02/24".
        assertEquals("04/02/24", shadowOf(activity).getResultIntent().getStringExtra("extra_text_value"));
    }
}
