/*
 * Shows a screen reporting a failed verification of a pending document. Companion.newInstance
 * packs the pending item, recipient item and current user into the arguments. onViewCreated binds
 * the views, reads the arguments back under the same keys and calls showVerificationFailure. That
 * method fills in the title, file name and sender label, and it wires the close and sender-mail
 * clicks. Both the close button and the back press set RESULT_OK with
 * extra_verification_successful = 4 and finish the host activity, so the two paths must be kept in
 * step.
 */
package app.verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;

import app.util.ZenviRelUtils;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class VerificationFailedFragment extends Fragment {

    public static final Companion Companion = new Companion(null);
    /**
     * View fields are filled by bindViews and may be null if a layout lacks an id; every use
     * checks for null.
     */
    private TextView titleView;
    private TextView fileNameView;
    private View failedLayout;
    private TextView senderNameView;
    private TextView senderMailView;
    /**
     * Restored from arguments in onViewCreated; null when the arguments are missing.
     */
    private PendingItem pendingItem;
    private RecipientItem recipientItem;


    private final void bindViews(View view) {
        this.titleView = (TextView) view.findViewById(R.id.tv_verify_title);
        this.fileNameView = (TextView) view.findViewById(R.id.tv_file_name);

        // The failure block is forced visible here, so it shows whatever visibility the layout
        // file gives it.
        this.failedLayout = view.findViewById(R.id.layout_verification_failed);
        this.senderNameView = (TextView) view.findViewById(R.id.tv_sender_name);
        this.senderMailView = (TextView) view.findViewById(R.id.tv_sender_mail);

        View view2 = this.failedLayout;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
    }


    /**
     * str is the current user from the arguments and may be null. Nothing happens when the
     * fragment has no context. When it does have one, both items must be non-null or the method
     * throws.
     */
    private final void showVerificationFailure(PendingItem pendingItem, RecipientItem recipientItem, String str) {
        String senderLabel;
        final Context context = getContext();
        if (context != null) {
            if (pendingItem == null || recipientItem == null) {
                throw new IllegalArgumentException("Pending document or recipient item can't be null");
            }

            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(getString(R.string.title_verification_failed));
            }
            TextView textView2 = this.titleView;
            if (textView2 != null) {
                textView2.setTextColor(ContextCompat.getColor(context, R.color.color_EB5757));
            }
            TextView textView3 = this.fileNameView;
            if (textView3 != null) {
                textView3.setText(pendingItem.getFileName());
            }
            View view = getView();
            // The close button is looked up from getView rather than in bindViews; getView is
            // non-null here because this runs from onViewCreated.
            TextView textView4 = view != null ? (TextView) view.findViewById(R.id.tv_close) : null;
            if (textView4 != null) {
                textView4.setOnClickListener(view2 -> onCloseClicked(VerificationFailedFragment.this, view2));
            }

            boolean currentUserIsSender = false;
            String concatNonEmpty = ZenviRelUtils.concatNonEmpty(pendingItem.getSenderName(), pendingItem.getSenderEmail());
            // With no usable sender text the label is only the name_not_available string, with no
            // role suffix added.
            if (concatNonEmpty == null || concatNonEmpty.length() == 0) {
                senderLabel = context.getString(R.string.name_not_available);
            } else {
                // A null current user never matches, so the label then gets the sender suffix. A
                // null sender id is compared as an empty string.
                if (str != null) {
                    String senderId2 = pendingItem.getSenderId();
                    if (senderId2 == null) {
                        senderId2 = "";
                    }
                    // Case-insensitive match of the current user against the sender
                    if (kotlin.text.StringsKt.equals(str, senderId2, true)) {
                        currentUserIsSender = true;
                    }
                }
                // For a combined text L, a match gives "L (" + the you string + ")" and a
                // non-match gives "L (" + the title_sender string + ")".
                if (currentUserIsSender) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(concatNonEmpty);
                    sb.append(" (");
                    sb.append(context.getString(R.string.you));
                    sb.append(')');
                    senderLabel = sb.toString();
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(concatNonEmpty);
                    sb2.append(" (");
                    sb2.append(context.getString(R.string.title_sender));
                    sb2.append(')');
                    senderLabel = sb2.toString();
                }
            }
            TextView textView5 = this.senderNameView;
            if (textView5 != null) {
                textView5.setText(senderLabel);
            }
            TextView textView6 = this.senderMailView;
            if (textView6 != null) {
                // This view shows the sender id, not getSenderEmail; the mail click below also
                // uses the sender id as the address.
                String senderId3 = pendingItem.getSenderId();
                if (senderId3 == null) {
                    senderId3 = "";
                }
                textView6.setText(senderId3);
            }
            TextView textView7 = this.senderMailView;
            if (textView7 != null) {
                // pendingItem and context are captured now, so the click uses the item as it was
                // when the view was set up.
                textView7.setOnClickListener(view2 -> onSenderMailClicked(pendingItem, context, view2));
            }
        }
    }

    /**
     * Result code OK plus the extra value 4 is what the caller receives on close. getActivity is
     * checked twice because the fragment may be detached.
     */
    private static final void onCloseClicked(VerificationFailedFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intent intent = new Intent();
        intent.putExtra("extra_verification_successful", 4);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        Activity activity2 = fragment.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
    }

    /**
     * File name "Lease" gives "<Lease> Verification failed"; a null name gives "<> Verification
     * failed".
     */
    private static final void onSenderMailClicked(PendingItem pendingItem, Context context, View it) {
        // A null file name still produces a subject, with empty angle brackets.
        String subject = pendingItem.getFileName();
        if (subject == null) {
            subject = "";
        }
        ZenviRelUtils.sendEmail(context, "<" + subject + "> Verification failed", pendingItem.getSenderId());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireActivity throws if the fragment is not attached, which cannot happen in onCreate.
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(onBackPressedDispatcher, "requireActivity().onBackPressedDispatcher");
        // Back press closes the screen with the same result as the close button
        final class BackPressHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            BackPressHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                handleBack((OnBackPressedCallback) p1);
                return Unit.INSTANCE;
            }

            public final void handleBack(OnBackPressedCallback callback) {
                Intrinsics.checkNotNullParameter(callback, "callback");
                Intent intent = new Intent();
                intent.putExtra("extra_verification_successful", 4);
                Activity activity = VerificationFailedFragment.this.getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                Activity activity2 = VerificationFailedFragment.this.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                }
            }
        }
        // Registered with this fragment as lifecycle owner and enabled, so it takes over back
        // presses only while the fragment is alive.
        OnBackPressedDispatcherKt.addCallback(onBackPressedDispatcher, this, true, new BackPressHandler());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_verification_failed, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        bindViews(view);
        Bundle arguments = getArguments();
        String str = null;
        // Missing arguments leave pendingItem null, which makes showVerificationFailure throw
        // while the fragment is attached.
        if (arguments != null) {
            pendingItem = arguments.getParcelable("DOCUMENT_OBJECT");
        } else {
            pendingItem = null;
        }
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            recipientItem = arguments2.getParcelable("EXTRA_RECIPIENT_ITEM");
        } else {
            recipientItem = null;
        }
        Bundle arguments3 = getArguments();
        if (arguments3 != null) {
            // The current user may be absent; the sender comparison then treats it as not
            // matching.
            str = arguments3.getString("EXTRA_CURRENT_USER");
        }
        showVerificationFailure(pendingItem, recipientItem, str);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The document and recipient must be non-null, but currentUser may be null. The keys used
         * here must match those read in onViewCreated.
         */
        public final VerificationFailedFragment newInstance(PendingItem pendingDocumentItem, RecipientItem recipientItem, String currentUser) {
            Intrinsics.checkNotNullParameter(pendingDocumentItem, "pendingDocumentItem");
            Intrinsics.checkNotNullParameter(recipientItem, "recipientItem");

            Bundle bundle = new Bundle();
            bundle.putParcelable("DOCUMENT_OBJECT", pendingDocumentItem);
            bundle.putParcelable("EXTRA_RECIPIENT_ITEM", recipientItem);
            bundle.putString("EXTRA_CURRENT_USER", currentUser);
            VerificationFailedFragment fragment = new VerificationFailedFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
