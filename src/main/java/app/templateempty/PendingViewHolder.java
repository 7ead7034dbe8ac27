/*
 * Binds a pending-document row: creation time, status note, unread dot, requested-attachment
 * count, expiry notice and a quick-action button that offers signing or a reminder.
 * updateQuickAction chooses the action from several inputs: whether the current user sent the
 * item, the item's getEnvelopeId() status, its lock and share flags, its position and the
 * recipient that matches. The choice is stored in pendingAction. A tap on the button hands that
 * stored action, the holder, the bound position and the item to a DocumentListFragment supplied by
 * the adapter. Every optional view is either shown or hidden on each bind, because holders are
 * reused.
 */
package app.templateempty;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;
import com.zalvetra.zenvirel.model.common.CommonConstants;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RSExpiryInfo;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;

import app.document.dialog.PendingAction;

import adapters.DocumentListAdapter;

import app.documents.sort.ListItem;

import app.util.ViewExtensionsKt;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PendingViewHolder extends DocumentViewHolder {

    /**
     * The current user's identifier. It is compared, ignoring case, with recipient emails and with
     * the item's sender id.
     */
    private final String currentUser;
    private final TextView statusView;
    private final TextView expiryView;
    private final TextView attachmentsView;
    private final TextView quickActionView;
    /**
     * The last action chosen by setAction or setReminderAction, read only when the button is
     * tapped. updateQuickAction hides the button but does not clear this field.
     */
    private PendingAction pendingAction;

    public PendingViewHolder(View itemView, DocumentListAdapter adapter, String currentUser) {
        super(itemView, adapter);
        this.currentUser = currentUser;
        View viewById = itemView.findViewById(R.id.tv_signer_status);
        this.statusView = (TextView) viewById;
        View viewById2 = itemView.findViewById(R.id.doc_expiry);
        this.expiryView = (TextView) viewById2;
        View viewById3 = itemView.findViewById(R.id.tv_attachments_count);
        this.attachmentsView = (TextView) viewById3;
        View viewById4 = itemView.findViewById(R.id.quick_action);
        this.quickActionView = (TextView) viewById4;
    }

    /**
     * The search fragment receives the action when the adapter was opened from search. Otherwise
     * the user fragment receives it. If the chosen fragment is null, the tap does nothing.
     * position is the value captured at bind, not the current adapter position.
     */
    private static final void onQuickActionClick(PendingViewHolder pendingViewHolder, int position, PendingItem pendingItem, View view) {
        if (pendingViewHolder.getAdapter().getOpenFromSearch()) {
            DocumentListFragment searchFragment = pendingViewHolder.getAdapter().getSearchFragment();
            if (searchFragment != null) {
                searchFragment.onPendingAction(pendingViewHolder.pendingAction, pendingViewHolder, position, pendingItem);
                return;
            }
            return;
        }
        DocumentListFragment userFragment = pendingViewHolder.getAdapter().getUserFragment();
        if (userFragment != null) {
            userFragment.onPendingAction(pendingViewHolder.pendingAction, pendingViewHolder, position, pendingItem);
        }
    }

    /**
     * Returns the requested attachment count of the first recipient passing StringsKt.equals against str.
     * Returns 0 when recipients is null, no recipient passes, or the count is null.
     */
    private final long getAttachmentsRequested(PendingItem pendingItem, String str) {
        RecipientItem match = null;
        List<RecipientItem> recipients = pendingItem.getRecipients();
        if (recipients != null) {
            Iterator<RecipientItem> it = recipients.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RecipientItem next = it.next();
                // The third argument true makes the comparison ignore case, so "Ann" matches
                // "ann".
                if (StringsKt.equals(next.getEmail(), str, true)) {
                    match = next;
                    break;
                }
            }
            RecipientItem recipientItem = match;
            if (recipientItem != null) {
                Long requested = recipientItem.getAttachmentsCount();
                if (requested != null) {
                    return requested.longValue();
                }
            }
        }
        return 0;
    }

    /**
     * Position 0: sign when the recipient's view status passes StringsKt.equals against "not_viewed" or
     * "viewed", otherwise reminder, including for a null recipient. Position 2: sign on the same
     * test, else nothing. Other positions: nothing. str is not read.
     */
    private void applyDefaultAction(String str, PendingItem pendingItem, RecipientItem recipientItem) {
        int position = pendingItem.getPosition();
        if (position != 0) {
            if (position == 2) {
                if (recipientItem != null) {
                    String viewStatus = recipientItem.getSignedStatus();
                    boolean hasViewStatus = true;
                    // If the status matches "not_viewed", the flag stays true and the second test
                    // is skipped, so the code falls through to the sign action.
                    if (viewStatus == null || !StringsKt.equals(viewStatus, "not_viewed", true)) {
                        String viewStatus2 = recipientItem.getSignedStatus();
                        if (viewStatus2 == null || !StringsKt.equals(viewStatus2, "viewed", true)) {
                            hasViewStatus = false;
                        }
                        if (!hasViewStatus) {
                            return;
                        }
                    }
                    setAction(PendingAction.SIGN_PENDING);
                    return;
                }
                return;
            }
            return;
        }
        if (recipientItem != null) {
            String viewStatus3 = recipientItem.getSignedStatus();
            if (viewStatus3 != null && StringsKt.equals(viewStatus3, "not_viewed", true)) {
                setAction(PendingAction.SIGN_PENDING);
                return;
            }
            String viewStatus4 = recipientItem.getSignedStatus();
            if (viewStatus4 != null && StringsKt.equals(viewStatus4, "viewed", true)) {
                setAction(PendingAction.SIGN_PENDING);
                return;
            }
        }
        setReminderAction();
    }

    /**
     * The leading space keeps the label clear of the icon drawn at its start. The stored action
     * becomes SEND_REMINDER.
     */
    private void setReminderAction() {
        this.quickActionView.setVisibility(View.VISIBLE);
        String label = this.quickActionView.getContext().getString(R.string.title_send_reminder);
        StringBuilder sb = new StringBuilder();
        sb.append(' ');
        sb.append(label);
        this.quickActionView.setText(sb.toString());
        this.quickActionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reminder_action, 0, 0, 0);
        this.pendingAction = PendingAction.SEND_REMINDER;
    }

    /**
     * Used for items the current user did not send and that are not shared. It chooses sign when a
     * matched recipient exists, the position is not 1, and the status matches "not_viewed" or
     * "viewed" ignoring case. Otherwise the button stays hidden.
     */
    private void applyViewedState(PendingItem pendingItem, RecipientItem recipientItem) {
        if (recipientItem != null) {
            int position = pendingItem.getPosition();
            if (position != 1) {
                String viewStatus = recipientItem.getSignedStatus();
                boolean hasViewStatus = true;
                if (viewStatus == null || !StringsKt.equals(viewStatus, "not_viewed", true)) {
                    String viewStatus2 = recipientItem.getSignedStatus();
                    if (viewStatus2 == null || !StringsKt.equals(viewStatus2, "viewed", true)) {
                        hasViewStatus = false;
                    }
                    if (!hasViewStatus) {
                        return;
                    }
                }
                setAction(PendingAction.SIGN_PENDING);
            }
        }
    }

    /**
     * Sign action only when the recipient's email passes StringsKt.equals against str. A null recipient
     * leaves the action hidden.
     */
    private void applySignerMatch(String str, PendingItem pendingItem, RecipientItem recipientItem) {
        if (recipientItem != null) {
            String email = recipientItem.getEmail();
            if (email != null && StringsKt.equals(email, str, true)) {
                setAction(PendingAction.SIGN_PENDING);
            }
        }
    }

    /**
     * Acts only at position 0. The recipient given is the one whose recipientId matched the
     * subject. If that recipient's email matches str, it chooses sign. If the email differs, it
     * chooses reminder. If there is no recipient, the button stays hidden. At other positions the
     * button also stays hidden.
     */
    private void setSignActionIfMatch(String str, PendingItem pendingItem, RecipientItem recipientItem) {
        boolean emailMatches = true;
        if (pendingItem.getPosition() == 0) {
            if (recipientItem != null) {
                String email = recipientItem.getEmail();
                if (email == null || !StringsKt.equals(email, str, true)) {
                    emailMatches = false;
                }
                if (emailMatches) {
                    setAction(PendingAction.SIGN_PENDING);
                    return;
                }
            }
            if (recipientItem != null) {
                setReminderAction();
            }
        }
    }

    private void updateQuickAction(PendingItem pendingItem, String str) {
        // The button starts hidden, so it shows only when a branch below calls setAction or
        // setReminderAction.
        this.quickActionView.setVisibility(View.GONE);
        String senderId = pendingItem.getSenderId();
        String subject = pendingItem.getSubject();
        List<RecipientItem> list = pendingItem.getRecipients();
        RecipientItem recipientItem = null;
        RecipientItem recipientItem2 = null;
        // Matching needs both the list and the subject. If either is null, both recipients stay
        // null. Each later match overwrites the previous one, so the last matching recipient wins,
        // unlike getAttachmentsRequested, which stops at the first.
        if (list != null && subject != null) {
            Iterator<RecipientItem> it = list.iterator();
            RecipientItem recipientItem3 = null;
            while (true) {
                if (!it.hasNext()) {
                    recipientItem = recipientItem3;
                    break;
                }
                RecipientItem recipientItem4 = it.next();
                String email = recipientItem4.getEmail();
                boolean emailMatches = false;
                if (email != null && StringsKt.equals(email, str, true)) {
                    emailMatches = true;
                }
                if (emailMatches) {
                    recipientItem3 = recipientItem4;
                }
                String recipientId = recipientItem4.getRecipientId();
                boolean idMatches = false;
                if (recipientId != null && StringsKt.equals(recipientId, subject, true)) {
                    idMatches = true;
                }
                if (idMatches) {
                    recipientItem2 = recipientItem4;
                }
            }
        }
        // This is the sender branch. It applies when the current user sent the item.
        if (senderId != null && StringsKt.equals(senderId, str, true)) {
            String envelopeId = pendingItem.getEnvelopeId();
            boolean z3 = false;
            if (envelopeId != null && StringsKt.equals(envelopeId, "recipient_declined", true)) {
                z3 = true;
            }
            // A "recipient_declined" status, or any value in the lapsed list, hides the button for
            // senders and non-senders alike.
            if (z3 || CollectionsKt.contains((Iterable) CommonConstants.INSTANCE.getLapsedList(), pendingItem.getEnvelopeId())) {
                ViewExtensionsKt.hide(this.quickActionView);
                return;
            }
            String envelopeId2 = pendingItem.getEnvelopeId();
            boolean z4 = false;
            if (envelopeId2 != null && StringsKt.equals(envelopeId2, "incomplete", true)) {
                z4 = true;
            }
            // For a sender, only the "incomplete" status gets an action. Any other status leaves
            // the button hidden.
            if (z4) {
                if (pendingItem.isLocked()) {
                    setAction(PendingAction.SIGN_PENDING);
                } else if (pendingItem.isShared()) {
                    setSignActionIfMatch(str, pendingItem, recipientItem2);
                } else {
                    // Example: position 0, with the email-matched recipient's status "viewed",
                    // gives sign. Any other status, or no matched recipient, gives reminder.
                    applyDefaultAction(str, pendingItem, recipientItem);
                }
            }
        } else {
            String envelopeId3 = pendingItem.getEnvelopeId();
            boolean z5 = false;
            if (envelopeId3 != null && StringsKt.equals(envelopeId3, "recipient_declined", true)) {
                z5 = true;
            }
            if (z5 || CollectionsKt.contains((Iterable) CommonConstants.INSTANCE.getLapsedList(), pendingItem.getEnvelopeId())) {
                ViewExtensionsKt.hide(this.quickActionView);
            } else if (pendingItem.isShared()) {
                applySignerMatch(str, pendingItem, recipientItem2);
            } else {
                applyViewedState(pendingItem, recipientItem);
            }
        }
    }

    /**
     * The label and icon are always those for signing. Only the stored action comes from the
     * argument.
     */
    private final void setAction(PendingAction pendingAction2) {
        this.quickActionView.setVisibility(View.VISIBLE);
        String label = this.quickActionView.getContext().getString(R.string.sign);
        StringBuilder sb = new StringBuilder();
        sb.append(' ');
        sb.append(label);
        this.quickActionView.setText(sb.toString());
        this.quickActionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sign_action, 0, 0, 0);
        this.pendingAction = pendingAction2;
    }

    @Override
    public void bind(final int position, ListItem data) {
        Long l;
        Long l2;
        super.bind(position, data);
        final PendingItem pendingItem = (PendingItem) data;
        // z is true when the item's getEnvelopeId() value is in the lapsed list. It hides both the
        // created time and the unread dot.
        boolean z = CollectionsKt.contains((Iterable) CommonConstants.INSTANCE.getLapsedList(), pendingItem.getEnvelopeId());
        getCreateTimeView().setText(pendingItem.getCreatedDateText());
        ViewExtensionsKt.setVisible(getCreateTimeView(), !z);
        this.statusView.setText(pendingItem.getNote());
        // Runs before the listener is attached, so the first tap already sees this bind's
        // pendingAction.
        updateQuickAction(pendingItem, this.currentUser);
        // The listener captures this bind's position and item.
        this.quickActionView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PendingViewHolder.onQuickActionClick(PendingViewHolder.this, position, pendingItem, view);
            }
        });
        if (pendingItem.isCompleted() || z) {
            ViewExtensionsKt.hide(getUnreadIndicator());
        } else {
            ViewExtensionsKt.show(getUnreadIndicator());
        }
        // The count is narrowed to int to pick the plural form. For example, 3 selects the form
        // for three and formats it with 3.
        long attachmentsRequested = getAttachmentsRequested(pendingItem, this.currentUser);
        if (attachmentsRequested > 0) {
            ViewExtensionsKt.show(this.attachmentsView);
            TextView textView = this.attachmentsView;
            textView.setText(textView.getContext().getResources().getQuantityString(R.plurals.attachments_requested, (int) attachmentsRequested, Long.valueOf(attachmentsRequested)));
        } else {
            ViewExtensionsKt.hide(this.attachmentsView);
        }
        RSExpiryInfo expiryInfo = pendingItem.getExpiryInfo();
        // The notice needs both the nudge flag and a days value. Otherwise the code falls through
        // to the hide at the end.
        if (expiryInfo != null && expiryInfo.getShouldShowExpiryNudge()) {
            RSExpiryInfo expiryInfo2 = pendingItem.getExpiryInfo();
            if ((expiryInfo2 != null ? Long.valueOf(expiryInfo2.getDaysToExpire()) : null) != null) {
                ViewExtensionsKt.show(this.expiryView);
                RSExpiryInfo expiryInfo4 = pendingItem.getExpiryInfo();
                if (expiryInfo4 != null) {
                    l2 = Long.valueOf(expiryInfo4.getDaysToExpire());
                } else {
                    l2 = null;
                }
                Intrinsics.checkNotNull(l2);
                String expiryText;
                // Example: 1 or 0 days shows the generic expiring_soon text. 5 days shows
                // expiring_soon_on with 5 as its argument.
                if (l2.longValue() <= 1) {
                    expiryText = this.expiryView.getContext().getString(R.string.expiring_soon);
                } else {
                    Context context = this.expiryView.getContext();
                    int i3 = R.string.expiring_soon_on;
                    Object[] objArr = new Object[1];
                    RSExpiryInfo expiryInfo3 = pendingItem.getExpiryInfo();
                    if (expiryInfo3 != null) {
                        l = Long.valueOf(expiryInfo3.getDaysToExpire());
                    } else {
                        l = null;
                    }
                    objArr[0] = l;
                    expiryText = context.getString(i3, objArr);
                }
                this.expiryView.setText(expiryText);
                // Returning here keeps the notice visible. Every other path reaches the hide
                // below, so a reused row never keeps an old notice.
                return;
            }
        }
        ViewExtensionsKt.hide(this.expiryView);
    }
}
