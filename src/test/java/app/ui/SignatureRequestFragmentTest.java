/*
 * Runs SignatureRequestFragment inside a plain AppCompatActivity under a custom application. That
 * application's injector fills the fragment's view-model factory and preferences. The factory
 * wires the real view models to proxy APIs: the document API records the payload passed to
 * createTransaction and answers with a fixed response, while the other APIs refuse or return empty
 * streams. Tests edit adapter rows directly and call onContinue, then read the returned string id,
 * the payload recorded on the application, and the bundle the fragment posts as a fragment result.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.model.RecipientInfoForRequestSignatureInitiation;
import com.zalvetra.zenvirel.model.remote.document.rs.CreateTransactionResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.EnvelopeResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TransactionPayload;
import com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem;
import com.zalvetra.zenvirel.signdoc.PdfUiFragmentConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.attachment.DocumentFilesUseCase;
import app.base.ViewModelFactory;
import app.color.DefaultColorCodeMapper;
import app.contacts2.ContactsActions;
import app.prefs.SecurePreferences;
import app.purchase.data.ContactsApi;
import app.purchase.data.DocumentApi;
import app.purchase.data.PendingDocumentApi;
import app.purchase.scheduler.SchedulerTransformer;
import app.signercolor.SignerColorProvider;
import app.viewmodel.ContactsViewModel;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import signers.BaseRecipientAdapter;
import transaction.viewmodel.CreateTransactionViewModel;

/**
 * The signer entry screen of a signature request: its rows are checked before anything is sent
 * (empty fields, only yourself, duplicates ignoring case, CC against signers and yourself, the
 * 16-signer limit), and a valid screen sends one draft transaction whose signers follow the row
 * order after a drag, with the CC list and the ordering flag, then hands the viewer the document
 * and the new transaction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignatureRequestFragmentTest.RequestTestApp.class)
public class SignatureRequestFragmentTest {

    /** Serves the screen's two injected fields the way the app's component does. */
    public static class RequestTestApp extends ZenviRelApplication implements HasAndroidInjector {
        /**
         * Last payload passed to createTransaction; null means nothing was sent. Robolectric
         * creates the application anew for each test, so this starts null in every test.
         */
        TransactionPayload sent;

        @Override
        public AndroidInjector<Object> androidInjector() {
            // Only SignatureRequestFragment is injected; any other instance passes through
            // untouched.
            return instance -> {
                if (instance instanceof SignatureRequestFragment) {
                    SignatureRequestFragment fragment = (SignatureRequestFragment) instance;
                    // Each injection builds a new factory and new preferences, so view models do
                    // not carry over between fragments.
                    fragment.viewModelFactory = factory();
                    fragment.preferences = preferences();
                }
            };
        }

        SecurePreferences preferences() {
            FakeAndroidKeyStore.install();
            SharedPreferences prefs = getSharedPreferences("rs_test", 0);
            try {
                SecurePreferences preferences = new SecurePreferences(this, prefs);
                // This is the user's own address, which the self checks compare signer and CC rows
                // against.
                preferences.setUserEmail("me@example.com");
                return preferences;
            } catch (java.security.GeneralSecurityException | java.io.IOException e) {
                // Checked setup exceptions are rethrown unchecked, because the injector lambda
                // cannot throw them.
                throw new IllegalStateException(e);
            }
        }

        ViewModelFactory factory() {
            SchedulerTransformer.Builder sameThread =
                    new SchedulerTransformer.Builder(Schedulers.trampoline(), Schedulers.trampoline()) { };
            // The proxy answers only createTransaction; any other call throws, so an unexpected
            // call fails the test.
            DocumentApi documents = (DocumentApi) Proxy.newProxyInstance(getClassLoader(), new Class[] {DocumentApi.class},
                    (proxy, method, args) -> {
                        if (!method.getName().equals("createTransaction")) {
                            throw new UnsupportedOperationException(method.getName());
                        }
                        sent = (TransactionPayload) args[0];
                        // The value 31 appears in both the envelope and the response, and it is
                        // the transaction id the last test expects in the handed-on configuration.
                        // The response echoes the payload's name and ordering flag.
                        EnvelopeResponse envelope = new EnvelopeResponse("1", "5", "k", 31L, 0, "2", "31", null);
                        return Single.just(new CreateTransactionResponse(sent.getName(), null, "draft", "rs", "1", "2",
                                31L, 1L, 0, sent.is_ordered(), 0, 0, envelope));
                    });
            // The pending-document API must not be called at all.
            PendingDocumentApi legacy = (PendingDocumentApi) Proxy.newProxyInstance(getClassLoader(),
                    new Class[] {PendingDocumentApi.class}, (proxy, method, args) -> {
                        throw new UnsupportedOperationException(method.getName());
                    });
            // Typing in a row searches the contacts: no contacts are linked here.
            ContactsApi contacts = (ContactsApi) Proxy.newProxyInstance(getClassLoader(), new Class[] {ContactsApi.class},
                    (proxy, method, args) -> Observable.class.isAssignableFrom(method.getReturnType()) ? Observable.empty()
                            : Completable.class.isAssignableFrom(method.getReturnType()) ? Completable.complete() : Single.never());
            // Two fixed colour codes mean the signer colours are known without any real fetch.
            SignerColorProvider colours = new SignerColorProvider(() -> Single.just(Arrays.asList("(255, 0, 0, 1)", "(0, 0, 255, 1)")),
                    new DefaultColorCodeMapper(), sameThread);
            // Keys are view-model classes; each provider builds a fresh model whenever the factory
            // asks for one.
            Map<Class<? extends ViewModel>, Provider<ViewModel>> models = new HashMap<>();
            models.put(CreateTransactionViewModel.class, () ->
                    new CreateTransactionViewModel(colours, new DocumentFilesUseCase(documents, legacy, sameThread), new Gson()));
            models.put(ContactsViewModel.class, () -> new ContactsViewModel(new ContactsActions(contacts, sameThread), new Gson()));
            return new ViewModelFactory(models);
        }
    }

    /**
     * Reset for each test by openScreen; handedOn stays null until the fragment posts its result.
     */
    private AppCompatActivity activity;
    private SignatureRequestFragment fragment;
    private Bundle handedOn;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // Id 5 and file id "77" are the values the last test expects back as the handed-on
        // document id and as the payload's numeric file id.
        OriginalItem document = new OriginalItem(5L, "77", "lease.pdf", "0", "", "", "1", "2", "", "", "lease", 0, 0);
        fragment = SignatureRequestFragment.newInstance(document);
        // The listener is registered before the fragment is added, so that a result posted after a
        // successful continue reaches handedOn.
        activity.getSupportFragmentManager().setFragmentResultListener(SignatureRequestFragment.REQUEST_KEY, activity,
                (key, result) -> handedOn = result);
        // commitNow attaches the fragment synchronously, and idling the main looper then runs any
        // work the fragment posted while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecipientInfoForRequestSignatureInitiation row(int index) {
        // Rows are read straight from the adapter's list, so the edits below change the model
        // without typing into views.
        return (RecipientInfoForRequestSignatureInitiation) fragment.getSignersAdapter().recipients.get(index);
    }

    private void fill(int index, String name, String email) {
        row(index).setName(name);
        row(index).setEmail(email);
    }

    private RequestTestApp app() {
        return (RequestTestApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void rowsAreCheckedBeforeAnythingIsSent() {
        // One empty row to start with: its empty name is flagged on the row.
        assertEquals(1, fragment.getSignersAdapter().getItemCount());
        // onContinue returns the string resource id of the first failing check, or 0 once the
        // request is sent.
        assertEquals(R.string.rs_validation_error_generic_message, fragment.onContinue());
        assertNotNull(row(0).getNameErrorMessage());

        // Requesting a signature from yourself alone is refused.
        fill(0, "Me", "ME@example.com");
        // The only signer is the user's own address in other capitals, so the self check ignores
        // case.
        assertEquals(R.string.rs_error_add_signer, fragment.onContinue());

        // The same address twice, in other capitals, is a duplicate; the repeat carries the message.
        fragment.getSignersAdapter().addRecipient(new RecipientInfoForRequestSignatureInitiation("Ann", "ann@example.com"));
        // Row 2 repeats row 1 in different capitals; the duplicate message is attached to the
        // later row.
        fragment.getSignersAdapter().addRecipient(new RecipientInfoForRequestSignatureInitiation("Ann B", "Ann@Example.com"));
        assertEquals(R.string.rs_validation_error_duplicate_email, fragment.onContinue());
        assertNotNull(row(2).getEmailErrorMessage());
        // Renaming row 2 and giving it an address with no domain turns the failure into an
        // invalid-email one.
        fill(2, "Bob", "bob@");
        assertEquals(R.string.rs_validation_error_valid_email, fragment.onContinue());
        fill(2, "Bob", "bob@example.com");

        // CC may be neither a signer nor yourself.
        fragment.getCcAdapter().addRecipient(new RecipientInfoForRequestSignatureInitiation("", "bob@example.com"));
        assertEquals(R.string.rs_error_cc_is_signer, fragment.onContinue());
        ((RecipientInfoForRequestSignatureInitiation) fragment.getCcAdapter().recipients.get(0)).setEmail("me@example.com");
        // Once the CC no longer matches a signer, the next check finds the user's own address.
        assertEquals(R.string.rs_error_cc_self, fragment.onContinue());
        // None of the refusals reached the document API.
        assertNull(app().sent);

        // At most 16 signers: the 17th is not added.
        for (int i = fragment.getSignersAdapter().getItemCount(); i < 20; i++) {
            // The loop tries to grow the list to 20 rows, but addRecipient stops at 16 and drops
            // the rest.
            fragment.getSignersAdapter().addRecipient(new RecipientInfoForRequestSignatureInitiation("S" + i, "s" + i + "@example.com"));
        }
        assertEquals(16, fragment.getSignersAdapter().getItemCount());
        // validateSigners works on the signer adapter, and it passes with 16 distinct, valid rows
        // even though the CC row still holds the user's own address.
        assertEquals(BaseRecipientAdapter.RESULT_OK, fragment.getSignersAdapter().validateSigners());
    }

    @Test
    public void deleteRemovesTheTappedRowWhenTwoRowsShareAnEmail() {
        // Two signer rows whose emails are both still empty: deleting the first removes the first.
        fill(0, "Ann", "");
        // The add button appends the second row through the screen, as a user would.
        fragment.getView().findViewById(R.id.btn_rs_add_signer).performClick();
        fill(1, "Bob", "");
        // Idling lets the RecyclerView lay out view holders for both rows before one is looked up
        // by position.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView signers = fragment.getView().findViewById(R.id.rv_rs_signers);
        signers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.signer_delete).performClick();
        assertEquals(1, fragment.getSignersAdapter().getItemCount());
        // Bob now sits at position 0, which shows the first row was the one removed.
        assertEquals("Bob", row(0).getName());
    }

    @Test
    public void validRequestSendsSignersInDraggedOrderWithCcAndHandsOnTheTransaction() {
        fill(0, "Ann", "ann@example.com");
        // Typing an address and calling addTypedSigner appends a row that has only the email; its
        // name is set on the next line.
        fragment.emailInput.setText("bob@example.com");
        fragment.addTypedSigner();
        row(1).setName("Bob");
        ((SwitchCompat) fragment.getView().findViewById(R.id.sw_rs_signing_order)).setChecked(true);
        // Bob is dragged above Ann.
        fragment.getSignersAdapter().onItemMove(1, 0);
        fragment.getCcAdapter().addRecipient(new RecipientInfoForRequestSignatureInitiation("", "carol@example.com"));
        // A blank CC row is allowed and is left out of the payload, as the single CC entry below
        // shows.
        fragment.getCcAdapter().addRecipient(new RecipientInfoForRequestSignatureInitiation("", ""));

        assertEquals(0, fragment.onContinue());
        // Idling lets the fragment post its result after the transaction is created.
        shadowOf(Looper.getMainLooper()).idle();

        TransactionPayload sent = app().sent;
        assertEquals("lease.pdf", sent.getName());
        assertEquals("rs", sent.getType());
        assertEquals("draft", sent.getState());
        // The checked ordering switch is sent as 1.
        assertEquals(1, sent.is_ordered());
        // The document's file id string "77" is sent as the number 77.
        assertEquals(77L, sent.getDocuments().get(0).getFile_id());
        assertEquals(2, sent.getSigners().size());
        assertEquals("bob@example.com", sent.getSigners().get(0).getEmail());
        // signer_order counts from 1 in row order after the drag: Bob is 1 and Ann is 2.
        assertEquals(1, sent.getSigners().get(0).getSigner_order());
        assertEquals("Ann", sent.getSigners().get(1).getName());
        assertEquals(2, sent.getSigners().get(1).getSigner_order());
        assertEquals(1, sent.getCc().size());
        assertEquals("carol@example.com", sent.getCc().get(0).getEmail());

        assertNotNull(handedOn);
        // The configuration carries the transaction id and ordering flag from the response,
        // together with the original document.
        PdfUiFragmentConfiguration configuration = handedOn.getParcelable(PdfUiFragmentConfiguration.EXTRA_KEY);
        assertEquals(31L, configuration.getRequestSignatureInfo().getTransactionId());
        assertTrue(configuration.getRequestSignatureInfo().isOrdered());
        // 5 is the id given to OriginalItem in openScreen.
        assertEquals(5L, configuration.getDocumentItem().getId());
    }
}
