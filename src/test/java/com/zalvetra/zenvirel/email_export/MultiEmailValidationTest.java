package com.zalvetra.zenvirel.email_export;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recipients of the e-mail screen: blank entries are skipped, no address is an empty error,
 * and one bad address fails the whole list.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiEmailValidationTest {

    @Test
    public void recipientListRules() {
        assertEquals(MultiEmailEditText.ValidationResult.SUCCESS, MultiEmailEditText.validate("a@b.com, c@d.org,"));
        assertEquals(MultiEmailEditText.ValidationResult.EMAIL_EMPTY_ERROR, MultiEmailEditText.validate(" , ,"));
        assertEquals(MultiEmailEditText.ValidationResult.VALIDATION_ERROR, MultiEmailEditText.validate("a@b.com, not-an-address"));
        assertEquals("c@d", DrateNorAutoCompleteView.currentAddress("a@b.com, c@d"));
    }
}
