/*
 * open stores the company flag in the default preferences, builds a LoginRegisterActivity and
 * shows a new CreateProfileFragment in its container, then runs the main looper so the page has
 * finished setting up before the test touches its views. The tests then type into the page's
 * fields and read its button's state, text and the visibility of fields, or drive the country
 * picker dialog through its search box and list.
 */
package com.zalvetra.zenvirel.create_profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The profile page after sign-up: a company user needs a name and a role before going on to the
 * company page; an individual needs only a name, sees no role or phone and gets started at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateProfileFragmentTest {

    private CreateProfileFragment open(boolean companyUser) {
        // commit writes at once, so the flag is stored before the activity and page are created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("SessionUserCompanyName", companyUser).commit();
        LoginRegisterActivity host = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        CreateProfileFragment page = CreateProfileFragment.Companion.newInstance();
        // commitNow attaches the page synchronously instead of queuing the transaction.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void companyUsersNeedANameAndARoleIndividualsOnlyAName() {
        FakeAndroidKeyStore.install();
        CreateProfileFragment company = open(true);
        // A name of only spaces counts as no name, so the button stays disabled.
        company.etName.setText("  ");
        assertFalse(company.nextCompanyDetails.isEnabled());
        company.etName.setText("Ann Lee");
        // For a company user a name alone is not enough.
        assertFalse(company.nextCompanyDetails.isEnabled());
        company.etRole.setText("Manager");
        assertTrue(company.nextCompanyDetails.isEnabled());

        CreateProfileFragment individual = open(false);
        assertEquals(View.GONE, individual.etRole.getVisibility());
        assertEquals(View.GONE, individual.llPhoneNumber.getVisibility());
        // An individual's button reads as the get-started title.
        assertEquals(individual.getString(R.string.title_get_started), individual.nextCompanyDetails.getText().toString());
        individual.etName.setText("Bo");
        assertTrue(individual.nextCompanyDetails.isEnabled());
    }

    @Test
    public void theCountryPickerFindsACountryAndTakesItsCode() {
        FakeAndroidKeyStore.install();
        CreateProfileFragment page = open(true);
        // The code field starts at "+1" before any choice is made.
        assertEquals("+1", page.etCountryCode.getText().toString());
        page.etCountryCode.performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView countries = picker.findViewById(R.id.rvCountryCode);
        assertTrue(countries.getAdapter().getItemCount() > 1);

        ((android.widget.EditText) picker.findViewById(R.id.et_search)).setText("germ");
        // Typing "germ" narrows the list to a single country.
        assertEquals(1, countries.getAdapter().getItemCount());
        // RecyclerView creates no child views until it is measured and laid out, so without these
        // calls getChildAt(0) would return null.
        countries.measure(0, 0);
        countries.layout(0, 0, 1080, 1920);
        countries.getChildAt(0).performClick();
        // Clicking that only row puts "+49" into the code field.
        assertEquals("+49", page.etCountryCode.getText().toString());
    }
}
