package app.inperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqActivity;
import com.zalvetra.zenvirel.model.requests.TemplateRequestForSignature;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateRoleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import app.base.ViewModelFactory;
import app.contacts2.ContactsActions;
import app.documents.DocumentFileManager;
import app.prefs.SecurePreferences;
import app.purchase.data.ContactsApi;
import app.purchase.scheduler.SchedulerTransformer;
import app.viewmodel.ContactsViewModel;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Sending a template for signature in person: every role needs a name and an address, the
 * addresses must differ and CC may be neither a signer nor yourself; a valid screen hands the
 * request (people per role, CC, the template's order, in person) to the template request service
 * and closes its host with 1101.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InPersonRequestFragmentTest.InPersonTestApp.class)
public class InPersonRequestFragmentTest {

    /** Fills the screen's injected fields through its own injector, as the app's component does. */
    public static class InPersonTestApp extends ZenviRelApplication implements HasAndroidInjector {
        @Override
        public AndroidInjector<Object> androidInjector() {
            // The injector is a lambda that acts only on InPersonRequestFragment and leaves every
            // other instance it is given untouched.
            return instance -> {
                if (instance instanceof InPersonRequestFragment) {
                    InPersonRequestFragment fragment = (InPersonRequestFragment) instance;
                    FakeAndroidKeyStore.install();
                    SharedPreferences prefs = getSharedPreferences("ips_test", 0);
                    SecurePreferences preferences;
                    try {
                        preferences = new SecurePreferences(this, prefs);
                    } catch (java.security.GeneralSecurityException | java.io.IOException e) {
                        throw new IllegalStateException(e);
                    }
                    preferences.setUserEmail("me@example.com");
                    // Both schedulers are trampoline, so subscribe and observe work runs on the
                    // calling thread and finishes before each Rx call returns. The empty braces
                    // create an anonymous subclass of the builder.
                    SchedulerTransformer.Builder sameThread =
                            new SchedulerTransformer.Builder(Schedulers.trampoline(), Schedulers.trampoline()) { };
                    // The dynamic proxy answers by return type: Observable methods emit nothing
                    // and complete, Completable methods complete at once, and every other method
                    // gets a Single that never emits.
                    ContactsApi contacts = (ContactsApi) Proxy.newProxyInstance(getClassLoader(), new Class[] {ContactsApi.class},
                            (proxy, method, args) -> Observable.class.isAssignableFrom(method.getReturnType()) ? Observable.empty()
                                    : Completable.class.isAssignableFrom(method.getReturnType()) ? Completable.complete() : Single.never());
                    // The factory knows only ContactsViewModel, built from the proxy API, the
                    // same-thread schedulers and a plain Gson.
                    Map<Class<? extends ViewModel>, Provider<ViewModel>> models = new HashMap<>();
                    models.put(ContactsViewModel.class, () -> new ContactsViewModel(new ContactsActions(contacts, sameThread), new Gson()));
                    InPersonInjector.injectPreferences(fragment, preferences);
                    InPersonInjector.injectUserRepository(fragment, new DocumentFileManager(this, preferences));
                    InPersonInjector.injectViewModelFactory(fragment, new ViewModelFactory(models));
                }
            };
        }
    }

    private InPersonTemplateReqActivity activity;
    private InPersonRequestFragment fragment;

    private void open() {
        // The two roles have ids 1 and 2 and role ids "r1" and "r2", and the request built later
        // is expected to keep them in this order.
        List<TemplateRoleItem> roles = Arrays.asList(new TemplateRoleItem(1L, "r1", "#F5A623", 0xFFF5A623, "Tenant"),
                new TemplateRoleItem(2L, "r2", "#4A90E2", 0xFF4A90E2, "Landlord"));
        // The template's file id is "9", and the request sent later must carry that value as
        // templateFileId.
        TemplateItem template = new TemplateItem(9L, "9", "Lease.pdf", "7", "", "", "1", "2", "", "", "Lease", 0, 0,
                true, false, true, false, "Lease", "t-9", roles, "Lease", 2, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InPersonTemplateReqActivity.class);
        intent.putExtra("DOCUMENT_OBJECT", template);
        ActivityController<InPersonTemplateReqActivity> controller = Robolectric.buildActivity(InPersonTemplateReqActivity.class, intent);
        // The theme is set on the activity before setup runs, so it is already in place when the
        // activity is created and its views are inflated.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        // Idling the main looper runs any posted fragment transaction, so the fragment can be
        // looked up by container id on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (InPersonRequestFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Filters the recycler adapter's items by view type. The test uses type 1 for role rows and
     * type 4 for CC rows, and the returned list keeps the adapter's order.
     */
    private List<ListItem> rows(int type) {
        RecipientAdapter adapter = (RecipientAdapter) ((RecyclerView) activity.findViewById(R.id.rv_in_person_template)).getAdapter();
        List<ListItem> found = new ArrayList<>();
        for (Object row : adapter.getItems()) {
            if (((ListItem) row).getViewType() == type) {
                found.add((ListItem) row);
            }
        }
        return found;
    }

    /**
     * The index counts role rows only, so 0 is the first role (r1, "Tenant") whatever header rows
     * come before it.
     */
    private void role(int index, String name, String email) {
        rows(1).get(index).getRoleItem().setName(name);
        rows(1).get(index).getRoleItem().setEmail(email);
    }

    /**
     * Fires the toolbar's send item, then returns the next service intent, or null when validation
     * stopped the request. Robolectric removes the intent it hands back, so each call sees only
     * the intent from its own send.
     */
    private Intent send() {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send_request, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedService();
    }

    @Test
    public void rolesAndCcAreCheckedAndAValidRequestGoesToTheService() {
        open();
        // The template's two roles become exactly two role rows.
        assertEquals(2, rows(1).size());

        // A role without a name is flagged on its row.
        role(0, "", "ann@example.com");
        role(1, "Bob", "bob@example.com");
        // Only the name of role 0 is empty, so the error must land on that row.
        assertNull(send());
        assertNotNull(rows(1).get(0).getRoleItem().getNameError());

        // Both roles given the same address: the repeat is flagged.
        role(0, "Ann", "bob@example.com");
        assertNull(send());
        assertNotNull(rows(1).get(1).getRoleItem().getEmailError());

        // CC may not be a signer, nor yourself.
        role(0, "Ann", "ann@example.com");
        // Adding a recipient creates one CC row of type 4. Its name field is what carries the CC
        // address.
        fragment.onAddRecipientClicked();
        rows(4).get(0).getNameItem().setName("bob@example.com");
        assertNull(send());
        rows(4).get(0).getNameItem().setName("me@example.com");
        assertNull(send());
        // Both CC attempts were refused without closing the host, so the screen stays open for the
        // next edit.
        assertFalse(activity.isFinishing());

        // An address that is neither a signer nor the user's own passes every check.
        rows(4).get(0).getNameItem().setName("carol@example.com");
        Intent started = send();
        assertEquals("BROADCAST_FILTER_CREATE_TEMPLATE_RS", started.getAction());
        TemplateRequestForSignature request = started.getParcelableExtra("request_object");
        // The request holds one recipient per role in role order, each with its role id and
        // address. The single CC row becomes a one-element CC list.
        assertEquals("9", request.templateFileId);
        assertEquals(2, request.recipients.size());
        assertEquals("r1", request.recipients.get(0).roleId);
        assertEquals("ann@example.com", request.recipients.get(0).email);
        assertEquals("r2", request.recipients.get(1).roleId);
        assertEquals(Arrays.asList("carol@example.com"), request.ccMailList);
        assertTrue(request.isOrdered);
        assertTrue(request.isInPerson);
        assertTrue(activity.isFinishing());
        // A valid send closes the host activity and sets its result code to 1101.
        assertEquals(1101, shadowOf(activity).getResultCode());
    }
}
