package verification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.two_fa.SendOtpResponse;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpResponse;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.signdoc.BaseSignDocFragment;

import annot.view.ActionCallback;
import app.base.ViewModelFactory;
import app.resource.Result;
import app.ui.InjectableDialogFragment;
import twofa.TwoFaViewModel;

/**
 * Verifies the in-person signer before the signed document is sent: a one-time code for the
 * pending document is sent to the signer when the dialog opens, the signer types it, and once the
 * server accepts it the editor that added this dialog (an ActionCallback) gets
 * onItemSelected("otp") and finalizes. A wrong code keeps the dialog open with the error; closing
 * the dialog leaves the document as it is.
 */
public class SignerVerificationFragment extends InjectableDialogFragment {

    static final String ARG_RECIPIENT = "extra_recipient";
    static final String ARG_FILE_ID = "extra_file_id";
    static final String ARG_SENDER_NAME = "extra_sender_name";
    /** The auth type the editor sends with the signed fields after a verified code. */
    public static final String AUTH_TYPE_OTP = "otp";

    public ViewModelFactory viewModelFactory;

    private RecipientItem recipient;
    private String fileId;
    private String senderName;
    private TwoFaViewModel viewModel;

    private EditText codeInput;
    private TextView errorText;
    private View progress;
    private View verifyButton;

    public static SignerVerificationFragment newInstance(RecipientItem recipient, String fileId, String senderName) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_RECIPIENT, recipient);
        arguments.putString(ARG_FILE_ID, fileId);
        arguments.putString(ARG_SENDER_NAME, senderName);
        SignerVerificationFragment fragment = new SignerVerificationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The tag the dialog is added under (and looked up by, to dismiss it). */
    public static String tag() {
        return "SignerVerificationFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            recipient = arguments.getParcelable(ARG_RECIPIENT);
            fileId = arguments.getString(ARG_FILE_ID);
            senderName = arguments.getString(ARG_SENDER_NAME, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_signer_verification, container, false);
        codeInput = layout.findViewById(R.id.et_signer_verification_code);
        errorText = layout.findViewById(R.id.tv_signer_verification_error);
        progress = layout.findViewById(R.id.pb_signer_verification);
        verifyButton = layout.findViewById(R.id.btn_signer_verification_verify);
        TextView message = layout.findViewById(R.id.tv_signer_verification_message);
        message.setText(getString(R.string.signer_verification_message, senderName, getSignerEmail()));
        verifyButton.setOnClickListener(v -> submitCode());
        layout.findViewById(R.id.btn_signer_verification_resend).setOnClickListener(v -> sendCode());
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(TwoFaViewModel.class);
        viewModel.getSendOtpResult().observe(getViewLifecycleOwner(), state -> onSendState((Result) state));
        viewModel.getVerifyOtpResult().observe(getViewLifecycleOwner(), state -> onVerifyState((Result) state));
        if (savedInstanceState == null) {
            sendCode();
        }
    }

    private String getSignerEmail() {
        String email = recipient != null ? recipient.getEmail() : null;
        return email != null ? email : "";
    }

    private void sendCode() {
        if (fileId != null) {
            viewModel.sendOtp(fileId, getSignerEmail(), isRenewable());
        }
    }

    /** An empty code sends nothing. */
    private void submitCode() {
        String code = codeInput.getText().toString().trim();
        if (!code.isEmpty() && fileId != null) {
            viewModel.verifyOtp(code, fileId, isRenewable());
        }
    }

    private void onSendState(Result state) {
        progress.setVisibility(state instanceof Result.Loading ? View.VISIBLE : View.GONE);
        if (state instanceof Result.Success) {
            SendOtpResponse response = (SendOtpResponse) ((Result.Success) state).getData();
            if (response.getTooManyRequest()) {
                showError(getString(R.string.message_too_many_attempts));
            } else if (!response.isOtpSentSuccess()) {
                showError(getString(R.string.message_could_not_send_otp));
            }
        } else if (state instanceof Result.Failure) {
            showError(getString(R.string.message_could_not_send_otp));
        }
    }

    /**
     * A verified code is saved for the recipient and reported to the editor, which sends the
     * signed fields with the "otp" auth type; a refused code shows the error and stays open.
     */
    void onVerifyState(Result state) {
        boolean loading = state instanceof Result.Loading;
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        verifyButton.setEnabled(!loading);
        if (state instanceof Result.Success) {
            VerifyOtpResponse response = (VerifyOtpResponse) ((Result.Success) state).getData();
            if (response.isVerified()) {
                if (fileId != null && recipient != null && recipient.getEmail() != null) {
                    viewModel.removeRecipient(fileId, recipient.getEmail());
                }
                ActionCallback callback = findCallback();
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onItemSelected(AUTH_TYPE_OTP);
                }
            } else if (response.getTooManyAttemptsError()) {
                showError(getString(R.string.message_too_many_attempts));
            } else {
                showError(getString(R.string.incorrect_verification_code_error));
            }
        } else if (state instanceof Result.Failure) {
            showError(getString(R.string.message_could_not_verify_otp));
        }
    }

    /** As ConfirmCodeFragment: a renewable pending document goes through the real-time service. */
    private boolean isRenewable() {
        Fragment parent = getParentFragment();
        Object item = parent instanceof BaseSignDocFragment ? ((BaseSignDocFragment) parent).getDocumentItem() : null;
        return item instanceof PendingItem && ((PendingItem) item).isRenewable();
    }

    private ActionCallback findCallback() {
        Fragment parent = getParentFragment();
        return parent instanceof ActionCallback ? (ActionCallback) parent : null;
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
