/*
 * Hosts the two-factor flow for one pending document. onCreate reads the PDF configuration and
 * current user from the launching intent, finds the recipient whose email matches that user, and
 * shows the code-entry fragment if that recipient's verification has failed, or the
 * identity-verification fragment otherwise. After that, the fragments call back through the
 * TwoFactorActions and ActionListener methods. These either swap the fragment in the same
 * container, reusing the stored configuration and recipient, or finish with RESULT_OK and a
 * distinguishing value under "extra_verification_successful". Companion.create builds the launch
 * intent with the extras onCreate expects.
 */
package com.zalvetra.zenvirel.signdoc.two_factor_auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.signdoc.PdfUiFragmentConfiguration;

import app.verification.ActionListener;
import app.verification.VerificationFailedFragment;
import app.verification.TwoFactorActions;

import java.util.List;

import app.util.StatusMessages;

public final class TwoFactorAuthenticationActivity extends FragmentActivity implements TwoFactorActions, ActionListener {

    public static final Companion factory = new Companion(null);
    private String currentUser;
    /**
     * Set in onCreate and read by later callbacks; it stays null when no recipient in the list
     * matches the current user.
     */
    private RecipientItem recipient;
    private PdfUiFragmentConfiguration pdfUiConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_initials_fragment);
        Intent intent = this.getIntent();
        // A missing intent or extra leaves this null; then no fragment is shown, and the
        // fragment-swapping callbacks do nothing, while onPrimaryAction and onRetry still finish.
        this.pdfUiConfiguration = intent != null ? (PdfUiFragmentConfiguration)intent.getParcelableExtra("extra_pdf_ui_fragment_configuration") : null;
        Intent userIntent = this.getIntent();
        String currentUser;
        if (userIntent != null) {
            currentUser = userIntent.getStringExtra("EXTRA_CURRENT_USER");
        } else {
            currentUser = null;
        }
        this.currentUser = currentUser;
        PdfUiFragmentConfiguration configuration = this.pdfUiConfiguration;
        DocumentItem documentItem = configuration != null ? configuration.getDocumentItem() : null;
        // Only a PendingItem starts the flow; any other document type leaves the container empty.
        if (documentItem instanceof PendingItem) {
            PendingItem item = (PendingItem)documentItem;
            List recipients = item.getRecipients();
            // Find the recipient entry belonging to the current user
            RecipientItem matchingRecipient = null;
            if (recipients != null) {
                for (Object element : recipients) {
                    RecipientItem candidate = (RecipientItem)element;
                    // The comparison ignores case, and the first match wins if several recipients
                    // share the email.
                    if (StringsKt.equals(candidate.getEmail(), currentUser, true)) {
                        matchingRecipient = candidate;
                        break;
                    }
                }
            }

            this.recipient = matchingRecipient;
            // StatusMessages decides the failed state; a missing recipient always takes the else
            // branch, where showVerifyIdentityFragment returns without adding a fragment because
            // recipient is null.
            boolean isVerificationFailed = matchingRecipient != null && StatusMessages.isVerificationFailed(matchingRecipient);
            if (isVerificationFailed) {
                this.showEnterCodeFragment(item, this.recipient);
            } else {
                this.showVerifyIdentityFragment(item, this.recipient);
            }
        }

    }

    /**
     * Used by onCreate, onSecondaryAction and onShareToggled. It replaces whatever is in the
     * container with VerificationFailedFragment, which also receives the current user, and does
     * nothing if either argument is null.
     */
    private final void showEnterCodeFragment(PendingItem pendingItem, RecipientItem recipient) {
        if (pendingItem != null && recipient != null) {
            VerificationFailedFragment fragment = VerificationFailedFragment.Companion.newInstance(pendingItem, recipient, this.currentUser);
            FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.text_initials_fragment, fragment);
            transaction.commit();
        }

    }

    private final void showVerifyIdentityFragment(PendingItem pendingItem, RecipientItem recipient) {
        if (pendingItem != null && recipient != null) {
            VerifyIdentityFragment fragment = VerifyIdentityFragment.factory.create(pendingItem, recipient);
            FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.text_initials_fragment, fragment);
            // commitNow runs the replacement before onCreate returns, whereas the other two show
            // methods only schedule theirs with commit.
            transaction.commitNow();
        }

    }

    /**
     * Reached through onGenerateQr, which VerifyIdentityFragment calls after the server reports
     * that a code was sent.
     */
    private final void showConfirmCodeFragment(PendingItem pendingItem, RecipientItem recipient) {
        if (pendingItem != null && recipient != null) {
            ConfirmCodeFragment fragment = ConfirmCodeFragment.factory.newInstance(pendingItem, recipient);
            FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.text_initials_fragment, fragment);
            transaction.commit();
        }

    }

    @Override
    public void onPrimaryAction() {
        Intent intent = new Intent();
        // Value 1, and the configuration is echoed back to the caller along with it.
        intent.putExtra("extra_verification_successful", 1);
        intent.putExtra("extra_pdf_ui_fragment_configuration", this.pdfUiConfiguration);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onGenerateQr() {
        PdfUiFragmentConfiguration configuration = this.pdfUiConfiguration;
        DocumentItem documentItem = configuration != null ? configuration.getDocumentItem() : null;
        if (documentItem instanceof PendingItem) {
            this.showConfirmCodeFragment((PendingItem)documentItem, this.recipient);
        }

    }

    @Override
    public void onSecondaryAction() {
        PdfUiFragmentConfiguration configuration = this.pdfUiConfiguration;
        DocumentItem documentItem = configuration != null ? configuration.getDocumentItem() : null;
        if (documentItem instanceof PendingItem) {
            this.showEnterCodeFragment((PendingItem)documentItem, this.recipient);
        }

    }

    /**
     * VerifyIdentityFragment calls this when the server reports this recipient's verification as
     * failed; it leads to the same code-entry screen as onSecondaryAction.
     */
    @Override
    public void onShareToggled() {
        PdfUiFragmentConfiguration configuration = this.pdfUiConfiguration;
        DocumentItem documentItem = configuration != null ? configuration.getDocumentItem() : null;
        if (documentItem instanceof PendingItem) {
            this.showEnterCodeFragment((PendingItem)documentItem, this.recipient);
        }

    }

    /**
     * Value 3 with no configuration; VerifyIdentityFragment triggers this from its verify-later
     * button.
     */
    @Override
    public void onRetry() {
        Intent intent = new Intent();
        intent.putExtra("extra_verification_successful", 3);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The extra keys must match the ones read in onCreate; all three arguments are checked for
         * null before the intent is built.
         */
        public final Intent create(Context context, PdfUiFragmentConfiguration config, String currentUser) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(config, "config");
            Intrinsics.checkNotNullParameter(currentUser, "currentUser");
            Intent intent = new Intent(context, TwoFactorAuthenticationActivity.class);
            intent.putExtra("EXTRA_CURRENT_USER", currentUser);
            intent.putExtra("extra_pdf_ui_fragment_configuration", config);
            return intent;
        }

        private Companion() {
        }
    }
}
