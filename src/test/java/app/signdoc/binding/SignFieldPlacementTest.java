/*
 * Checks two parts of field placement through their public results. The first test feeds field
 * names to the name-to-kind lookup and asserts the chosen kind and its party-bound and signable
 * flags. The second builds the copy-to-other-pages sheet, under a Material theme, around one stamp
 * annotation. It clicks the sheet's two options, records each listener callback, checks the label
 * chosen for a free-style field, and checks that a date field is rejected. The two tests share no
 * state; each builds its own objects.
 */
package app.signdoc.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.pdftron.pdf.Annot;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.Rect;
import com.zalvetra.zenvirel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.share.AddToAllPagesBottomSheet;

/**
 * Current viewer: which kind of field a placed field's name makes (SignFieldType.fromName), and
 * the copy-to-all-pages choice for signatures and initials (AddToAllPagesBottomSheet).
 */
@RunWith(RobolectricTestRunner.class)
public class SignFieldPlacementTest {

    @Test
    public void fieldNamesMapToTheirKindByKeywordOrderThenByCategory() {
        // fromName lives on the type's companion object, so Java code reaches it through this
        // reference.
        SignFieldType.Companion types = SignFieldType.Companion;
        // Keywords are matched case-insensitively, and earlier keywords win.
        assertSame(SignFieldType.DATE, types.fromName("Signed_DATE_1"));
        // "first" plus "initials" picks the first-party initials; the "#3" suffix does not stop
        // the match.
        assertSame(SignFieldType.INITIALS_FIRST_PARTY, types.fromName("first_initials#3"));
        assertSame(SignFieldType.INITIALS_SELF, types.fromName("self_initials"));
        // Upper-case SIGNATURE with the "2" keyword gives the second-party signature, so case and
        // trailing page text are ignored.
        assertSame(SignFieldType.SIGNATURE_SECOND_PARTY, types.fromName("SIGNATURE_2_page4"));
        assertSame(SignFieldType.FREE_STYLE, types.fromName("signeasy_freestyle_7"));
        assertSame(SignFieldType.CHECKBOX, types.fromName("checkbox_12"));
        // No keyword: the bare categories decide; a bare "signature" is the self signature.
        assertSame(SignFieldType.INITIALS_SELF, types.fromName("Initials"));
        // With no party keyword a plain "signature" falls to the self signature, not to the first
        // party.
        assertSame(SignFieldType.SIGNATURE_SELF, types.fromName("signature"));
        assertSame(SignFieldType.STAMP, types.fromName("company stamp"));
        // A name that matches neither a keyword nor a category yields the NONE constant rather
        // than null, which is why assertSame can compare it.
        assertSame(SignFieldType.NONE, types.fromName("anything else"));
        // Only signatures and initials are party bound; free-style is signable alone.
        assertEquals(true, SignFieldType.SIGNATURE_FIRST_PARTY.isPartyBound());
        assertEquals(false, SignFieldType.FREE_STYLE.isPartyBound());
        // Signable and party-bound are separate flags: free-style is signable without a party,
        // while a date is expected to be neither.
        assertEquals(true, SignFieldType.FREE_STYLE.isSignable());
        assertEquals(false, SignFieldType.DATE.isSignable());
    }

    @Test
    public void signaturesAndInitialsCopyToAllOrFollowingPagesOtherFieldsAreRefused() {
        // The sheet inflates Material components, which need a Material theme on their context, so
        // the application context is wrapped in one.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        // A stamp annotation in a fresh, empty document is the annotation handed to every sheet
        // below; its rectangle is 60 by 30.
        Annot initials = Annot.create(new PDFDoc(), Annot.e_Stamp, new Rect(10, 10, 70, 40));
        // Each listener call is stored as {applyToAllPages, type, annotation}, in click order.
        List<Object[]> answers = new ArrayList<>();

        AddToAllPagesBottomSheet sheet =
                new AddToAllPagesBottomSheet(context, initials, SignFieldType.INITIALS_FIRST_PARTY);
        sheet.setListener((applyToAllPages, type, annotation) ->
                answers.add(new Object[]{applyToAllPages, type, annotation}));
        TextView all = sheet.findViewById(R.id.tv_add_to_all_pages);
        TextView following = sheet.findViewById(R.id.tv_add_to_following_pages);
        // For initials, both option labels use the initial-specific strings.
        assertEquals(context.getString(R.string.title_initial_all_pages), all.getText().toString());
        assertEquals(context.getString(R.string.title_initial_all_following_pages), following.getText().toString());
        // "Following" is clicked before "all", so answers[0] must carry false (following pages
        // only) and answers[1] must carry true (every page).
        following.performClick();
        all.performClick();
        assertEquals(2, answers.size());
        assertEquals(Boolean.FALSE, answers.get(0)[0]);
        assertEquals(Boolean.TRUE, answers.get(1)[0]);
        // The callback hands back the very type and annotation instance the sheet was built with.
        assertSame(SignFieldType.INITIALS_FIRST_PARTY, answers.get(1)[1]);
        assertSame(initials, answers.get(1)[2]);

        AddToAllPagesBottomSheet signature =
                new AddToAllPagesBottomSheet(context, initials, SignFieldType.FREE_STYLE);
        TextView signAll = signature.findViewById(R.id.tv_add_to_all_pages);
        // Free-style takes the signature wording for the all-pages label, not the initials
        // wording.
        assertEquals(context.getString(R.string.title_sign_all_pages), signAll.getText().toString());

        try {
            // The constructor itself throws for a type outside signatures, free-style and
            // initials, so no sheet exists for a date.
            new AddToAllPagesBottomSheet(context, initials, SignFieldType.DATE);
            fail("a date field cannot be copied to other pages");
        } catch (IllegalArgumentException expected) {
            // only signatures, free-style signatures and initials are offered
        }
    }
}
