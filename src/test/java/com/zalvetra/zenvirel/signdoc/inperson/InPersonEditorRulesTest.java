package com.zalvetra.zenvirel.signdoc.inperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.DateAndTextInitials;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.in_person.signer_selection.InPersonDocumentWithNextSigner;
import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.SendOtpResponse;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpResponse;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.signdoc.PdfUiFragmentConfiguration;
import com.zalvetra.zenvirel.signdoc.utils.TextAnnotationProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import annot.view.ActionCallback;
import app.base.ViewModelFactory;
import app.purchase.data.TwoFactorAuthApi;
import app.purchase.scheduler.SchedulerTransformer;
import app.ui.DateAnnotationFragment;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import twofa.TwoFaViewModel;
import twofa.repository.TwoFaCoordinator;
import verification.SignerVerificationFragment;

/**
 * What the in-person signer meets around the editor: the date field editor comes back with the
 * value in the field's format, a signer who must verify is handed to the editor only with an
 * accepted code, and the hand-over to the next signer (or back to the in-person view) opens the
 * right viewer configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InPersonEditorRulesTest.App.class)
public class InPersonEditorRulesTest {

    /** Serves the verification dialog its two-factor view model; the service answers as the test sets. */
    public static class App extends ZenviRelApplication implements HasAndroidInjector {
        final List<String> calls = new ArrayList<>();
        VerifyOtpResponse verifyAnswer = new VerifyOtpResponse(null);

        private final TwoFactorAuthApi api = new TwoFactorAuthApi() {
            @Override
            public Single verifyTwoFactor(VerifyOtpRequest request) {
                calls.add("verify:" + request.getOtp());
                return Single.just(verifyAnswer);
            }

            @Override
            public Single sendTwoFactor(SendOtpRequest request) {
                calls.add("send:" + request.getPending_file_id() + ":" + request.getPending_file_name());
                return Single.just(new SendOtpResponse(null, true, false));
            }

            @Override
            public Single resendTwoFactor(SendOtpRequest request) {
                calls.add("resend");
                return Single.just(new SendOtpResponse(null, true, false));
            }

            @Override
            public Completable loginTwoFactor(String fileId, String recipient) {
                calls.add("saved:" + fileId + ":" + recipient);
                return Completable.complete();
            }
        };

        @Override
        public AndroidInjector<Object> androidInjector() {
            return instance -> {
                SchedulerTransformer.Builder immediate = new SchedulerTransformer.Builder(Schedulers.trampoline(), Schedulers.trampoline()) {
                };
                Map<Class<? extends ViewModel>, Provider<ViewModel>> models = new HashMap<>();
                models.put(TwoFaViewModel.class, () -> new TwoFaViewModel(new Gson(), new TwoFaCoordinator(null, api, null, immediate)));
                ((SignerVerificationFragment) instance).viewModelFactory = new ViewModelFactory(models);
            };
        }
    }

    /** Stands where the editor stands: it adds the dialog and receives the auth type. */
    public static class EditorStandIn extends Fragment implements ActionCallback {
        final List<String> selected = new ArrayList<>();

        @Override
        public void onItemSelected(String item) {
            selected.add(item);
        }

        @Override
        public void onDismiss() {
        }
    }

    private App app;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static RecipientItem signer() {
        return new RecipientItem(null, "anna@example.com", "Anna", "Berg", null, "2", "rec-2", "pending", null,
                "email", null, null, null, null, null, null, null);
    }

    private static PendingItem pending(RecipientItem recipient) {
        return new PendingItem(1L, "doc-9", null, null, "pdf", null, null, null, null, "lease.pdf", null, 0, 0,
                "incomplete", null, "owner@example.com", "Owner", "owner@example.com", null, false, true, false, false, false, false,
                Collections.singletonList(recipient), null, false, null, false, 0, 0, false, null, null, false, null);
    }

    @Test
    public void dateFieldEditorStartsAtTheFieldValueAndReturnsItInTheFieldFormat() {
        Intent intent = new Intent(app, DateAndTextInitials.class);
        intent.putExtra("extra_is_cdate_change_request", true);
        intent.putExtra("extra_text_value", "03/15/24");
        // Index 1 is the field format "MM/DD/YY".
        intent.putExtra("extra_text_annotation_properties", new TextAnnotationProperties(20, 0, 1, "Helvetica", true));
        DateAndTextInitials activity = Robolectric.buildActivity(DateAndTextInitials.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment editor = activity.getSupportFragmentManager().findFragmentById(R.id.text_initials_fragment_container);
        assertTrue(editor instanceof DateAnnotationFragment);
        assertEquals("03/15/24", ((DateAnnotationFragment) editor).getFormattedDate());

        ((DateAnnotationFragment) editor).setDate(2024, 3, 2);
        Toolbar toolbar = editor.requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_date_done, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("04/02/24", shadowOf(activity).getResultIntent().getStringExtra("extra_text_value"));
    }

    @Test
    public void signerWhoMustVerifyReachesTheEditorOnlyWithAnAcceptedCode() {
        RecipientItem signer = signer();
        assertEquals(1L, signer.getVerificationLevel());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditorStandIn editor = new EditorStandIn();
        host.getSupportFragmentManager().beginTransaction().add(editor, "editor").commitNow();
        editor.getChildFragmentManager().beginTransaction()
                .add(SignerVerificationFragment.newInstance(signer, "doc-9", "Owner"), SignerVerificationFragment.tag()).commitNow();
        ShadowLooper.idleMainLooper();
        SignerVerificationFragment dialog = (SignerVerificationFragment) editor.getChildFragmentManager().findFragmentByTag(SignerVerificationFragment.tag());
        assertEquals(Collections.singletonList("send:doc-9:anna@example.com"), app.calls);

        // A refused code: the dialog stays with the error, the editor hears nothing.
        ((EditText) dialog.requireView().findViewById(R.id.et_signer_verification_code)).setText("111111");
        dialog.requireView().findViewById(R.id.btn_signer_verification_verify).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.selected.isEmpty());
        assertEquals(app.getString(R.string.incorrect_verification_code_error),
                ((TextView) dialog.requireView().findViewById(R.id.tv_signer_verification_error)).getText().toString());

        VerifyOtpResponse accepted = new VerifyOtpResponse(null);
        accepted.setVerified(true);
        app.verifyAnswer = accepted;
        ((EditText) dialog.requireView().findViewById(R.id.et_signer_verification_code)).setText("222222");
        dialog.requireView().findViewById(R.id.btn_signer_verification_verify).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("otp"), editor.selected);
        assertTrue(app.calls.contains("saved:doc-9:anna@example.com"));
        editor.getChildFragmentManager().executePendingTransactions();
        assertNull(editor.getChildFragmentManager().findFragmentByTag(SignerVerificationFragment.tag()));
    }

    /** Records the configuration the host would open the viewer with. */
    static class RecordingHost extends DocumentHostFragment {
        PdfUiFragmentConfiguration opened;

        @Override public void openViewer(PdfUiFragmentConfiguration configuration) { opened = configuration; }
        @Override public void showDocumentList(boolean removeViewer, boolean refresh) { }
        @Override public void refreshCurrentTab() { }
        @Override public void selectTab(DocumentTab tab) { }
        @Override public void setViewerVisible(boolean visible) { }
        @Override public boolean isViewerOpen() { return opened != null; }
        @Override public void openMoreInfo(Bundle bundle) { }
        @Override public void updateTitle(String title) { }
        @Override public void handleDocumentArguments(Bundle bundle) { }
        @Override public boolean hasPendingEdits() { return false; }
        @Override public void clearEditMode() { }
    }

    @Test
    public void nextSignerGetsTheEditorAndAfterSigningTheInPersonViewComesBack() {
        RecipientItem next = signer();
        PendingItem item = pending(next);
        RecordingHost host = new RecordingHost();

        host.openInPersonSigning(new InPersonDocumentWithNextSigner().setPendingItem(item).setNextSigner(next)
                .setFromDashboard(true).setFinishOnExit(false).setSourceName("dashboard"));
        PdfUiFragmentConfiguration signing = host.opened;
        assertTrue(signing.isInPersonSigning());
        assertFalse(signing.isViewInPersonDocument());
        assertEquals("anna@example.com", signing.getInPersonRecipient().getEmail());
        assertTrue(signing.isFileUploaded());
        assertTrue(signing.isFromDashboard());
        assertEquals("dashboard", signing.getSourceName());

        host.openPendingInPerson(item, false, true, "list");
        PdfUiFragmentConfiguration view = host.opened;
        assertTrue(view.isViewInPersonDocument());
        assertFalse(view.isInPersonSigning());
        assertNull(view.getInPersonRecipient());
        assertTrue(view.isFinishOnExit());
        assertTrue(view.getDocumentItem() == item);
    }
}
