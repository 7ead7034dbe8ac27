/*
 * Builds the item list for pending documents: a header using the item's own type icon, a
 * details-and-activity entry, then actions chosen by who the current user is and where the
 * document stands. buildActions casts the document to PendingItem and passes it to
 * buildPendingActions, which first finds the current user's recipient and the next signer's
 * recipient, then branches on ownership, the status from getEnvelopeId(), and the isLocked,
 * isShared, getPosition and isExpired values. Every string comparison ignores case.
 */
package app.documentactions;

import android.content.Context;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;

import java.util.ArrayList;
import java.util.List;

import app.util.StatusMessages;
import documentdetail.items.ActionItem;
import documentdetail.items.DetailItem;
import documentdetail.items.DocumentAction;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PendingActionProvider implements ActionProvider {
    public static final PendingActionProvider instance = new PendingActionProvider();

    private PendingActionProvider() {}

    @Override
    public List<Object> buildActions(Context context, DocumentItem document, String currentUser) {
        // Null arguments fail here, before the cast below.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(document, "document");
        Intrinsics.checkNotNullParameter(currentUser, "currentUser");

        List<Object> items = new ArrayList<>();

        // The cast throws ClassCastException unless a PendingItem is passed; the factory routes
        // type code "4" to this provider.
        PendingItem pendingItem = (PendingItem) document;
        String title = document.getTitle();
        if (title == null) title = "";
        // Unlike the other providers, the header icon comes from the item itself rather than a
        // fixed drawable.
        int typeIcon = pendingItem.getDocumentTypeIcon();
        String dateText = document.getDateText();
        if (dateText == null) dateText = "";
        // The header gets the title, the item's icon and the date text, with a null title or date
        // turned into an empty string.
        items.add(new DetailItem(title, typeIcon, dateText, null, 8, null));

        DocumentAction action = DocumentAction.DETAILS_AND_ACTIVITY;
        String label = context.getString(R.string.title_document_details_and_activity);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri…ent_details_and_activity)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_activity, false, 8, null));

        // Pending actions go after details-and-activity, so that entry stays second whatever the
        // branches return; an empty result leaves a two-item list.
        items.addAll(buildPendingActions(context, pendingItem, currentUser));
        return items;
    }

    /**
     * Returns only the state-dependent actions and never adds the header or details entry.
     * Branches return early once their set is complete; otherwise they fall through to the final
     * return.
     */
    private final List<Object> buildPendingActions(Context context, PendingItem document, String currentUser) {
        List<Object> items = new ArrayList<>();

        // PendingItem keeps FileListingMapper's values under older names: the owner's email as
        // senderId, the next signer's id as subject, the pending status as envelopeId, ordered
        // flow as shared, in person as locked, the verification-failed code as position and
        // has-fields (signers fixed) as expired.
        String sender = document.getSenderId();
        String subject = document.getSubject();
        // getRecipients() may be null; the loop guard below handles that without throwing.
        List<RecipientItem> recipients = document.getRecipients();

        // Both stay null when no recipient matches, and the branches below treat null as the user
        // not being listed or no next signer being known.
        RecipientItem currentRecipient = null;
        RecipientItem nextRecipient = null;
        // The loop is skipped entirely when getSubject() is null, so currentRecipient is then null
        // too even if the user is listed. With duplicate matches the last recipient in list order
        // wins, since assignments overwrite without breaking.
        if (recipients != null && subject != null) {
            for (RecipientItem recipient : recipients) {
                String recipientEmail = recipient.getEmail();
                // currentRecipient is found by recipient e-mail against currentUser (the user's
                // e-mail). nextRecipient is found by recipient id against the next signer's id.
                if (recipientEmail != null && StringsKt.equals(recipientEmail, currentUser, true)) {
                    currentRecipient = recipient;
                }
                String recipientName = recipient.getRecipientId();
                // One recipient can be both current and next, since both tests run on every
                // recipient.
                if (recipientName != null && StringsKt.equals(recipientName, subject, true)) {
                    nextRecipient = recipient;
                }
            }
        }

        // A null sender counts as not the current user, so the non-owner branch runs; the
        // case-insensitive match lets differently cased copies of the same e-mail count as the
        // owner.
        if (sender == null || !StringsKt.equals(sender, currentUser, true)) {
            String status = document.getEnvelopeId();
            // A declined document gives a non-owner nothing beyond the header and details entries.
            if (status != null && StringsKt.equals(status, "recipient_declined", true)) {
                return items;
            } else if (document.isShared()) {
                // In the isShared() case only the next signer may act: if nextRecipient's e-mail
                // is not the current user's, nothing is added and the method falls through to the
                // final return with an empty list.
                if (nextRecipient != null) {
                    String recipientEmail = nextRecipient.getEmail();
                    if (recipientEmail != null && StringsKt.equals(recipientEmail, currentUser, true)) {
                        // SIGN_PENDING is withheld when StatusMessages.isVerificationFailed
                        // reports true for the recipient, but DECLINE is still offered.
                        if (!StatusMessages.isVerificationFailed(nextRecipient)) {
                            DocumentAction action = DocumentAction.SIGN_PENDING;
                            String label = context.getString(R.string.sign);
                            Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.sign)");
                            items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_sign_yourself, true));
                        }
                        // Returning here ends the non-owner shared case with one or two actions,
                        // with sign first when present.
                        DocumentAction action = DocumentAction.DECLINE;
                        String label = context.getString(R.string.decline);
                        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.decline)");
                        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_decline, false, 8, null));
                        return items;
                    }
                }
            } else {
                // Without isShared(), any listed recipient may act, found through
                // currentRecipient; a user who is not in the list gets no actions.
                if (currentRecipient != null) {
                    String viewingStatus = currentRecipient.getSignedStatus();
                    // The signed status must equal "not_viewed" or "viewed", ignoring case, so
                    // "Viewed" passes; null or any other value fails both checks and returns the
                    // empty list.
                    if (viewingStatus == null || !StringsKt.equals(viewingStatus, "not_viewed", true)) {
                        viewingStatus = currentRecipient.getSignedStatus();
                        if (viewingStatus == null || !StringsKt.equals(viewingStatus, "viewed", true)) {
                            return items;
                        }
                    }
                    // Same rule as the isShared() case: sign only when verification has not
                    // failed, decline always.
                    if (!StatusMessages.isVerificationFailed(currentRecipient)) {
                        DocumentAction action = DocumentAction.SIGN_PENDING;
                        String label = context.getString(R.string.sign);
                        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.sign)");
                        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_sign_yourself, true));
                    }
                    DocumentAction action = DocumentAction.DECLINE;
                    String label = context.getString(R.string.decline);
                    Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.decline)");
                    items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_decline, false, 8, null));
                }
            }
        } else {
            // Owner branch: the status is tested against "recipient_declined", then "incomplete",
            // then "canceled"; any other status, null included, adds nothing.
            String status = document.getEnvelopeId();
            if (status != null && StringsKt.equals(status, "recipient_declined", true)) {
                // When a recipient declined, the owner can only void.
                DocumentAction action = DocumentAction.VOID;
                String label = context.getString(R.string.title_void);
                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_void)");
                items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_void, false, 8, null));
            } else {
                String status2 = document.getEnvelopeId();
                // For "incomplete" documents isLocked() is tested before isShared(), so a document
                // with both flags set gets the in-person actions.
                if (status2 != null && StringsKt.equals(status2, "incomplete", true)) {
                    // The locked case always yields four actions, whatever the recipients or
                    // position: in-person sign, view documents, edit signers and void.
                    if (document.isLocked()) {
                        DocumentAction action = DocumentAction.SIGN_IN_PERSON_PENDING;
                        String label = context.getString(R.string.sign);
                        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.sign)");
                        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_sign_yourself, true));

                        action = DocumentAction.VIEW_IN_PERSON_DOCUMENT;
                        label = context.getString(R.string.title_view_documents);
                        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_view_documents)");
                        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_view_document, false, 8, null));

                        action = DocumentAction.EDIT_SIGNERS;
                        label = context.getString(R.string.edit_signers_title);
                        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.edit_signers_title)");
                        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_edit_signers, false, 8, null));

                        action = DocumentAction.VOID;
                        label = context.getString(R.string.title_void);
                        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_void)");
                        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_void, false, 8, null));
                    } else if (document.isShared()) {
                        // With isShared(), the position must be 0 for any action beyond void; any
                        // other value gives void alone.
                        if (document.getPosition() == 0) {
                            // When the next signer is the owner, the owner signs; the early return
                            // keeps the remind set below from being added as well.
                            if (nextRecipient != null) {
                                String recipientEmail = nextRecipient.getEmail();
                                if (recipientEmail != null && StringsKt.equals(recipientEmail, currentUser, true)) {
                                    DocumentAction action = DocumentAction.SIGN_PENDING;
                                    String label = context.getString(R.string.sign);
                                    Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.sign)");
                                    items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_sign_yourself, true));

                                    action = DocumentAction.EDIT_SIGNERS;
                                    label = context.getString(R.string.edit_signers_title);
                                    Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.edit_signers_title)");
                                    items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_edit_signers, false, 8, null));

                                    action = DocumentAction.VOID;
                                    label = context.getString(R.string.title_void);
                                    Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_void)");
                                    items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_void, false, 8, null));
                                    return items;
                                }
                            }
                            // Reached when the next signer is someone else, so remind takes the
                            // place of sign. If nextRecipient is null, nothing is added and the
                            // list stays empty.
                            if (nextRecipient != null) {
                                DocumentAction action = DocumentAction.REMIND;
                                String label = context.getString(R.string.title_send_reminder);
                                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_send_reminder)");
                                items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_send_reminder, true));

                                action = DocumentAction.EDIT_SIGNERS;
                                label = context.getString(R.string.edit_signers_title);
                                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.edit_signers_title)");
                                items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_edit_signers, false, 8, null));

                                action = DocumentAction.VOID;
                                label = context.getString(R.string.title_void);
                                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_void)");
                                items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_void, false, 8, null));
                            }
                        } else {
                            DocumentAction action = DocumentAction.VOID;
                            String label = context.getString(R.string.title_void);
                            Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_void)");
                            items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_void, false, 8, null));
                        }
                    } else {
                        // Without isLocked() or isShared(), getPosition() picks the set: 2 gives
                        // an optional sign plus void, 0 gives the recipient-dependent set below,
                        // and any other value gives void only. For example, position 1 yields
                        // [VOID], and position 2 with the owner listed yields [SIGN_PENDING,
                        // VOID].
                        int routingOrder = document.getPosition();
                        if (routingOrder != 0) {
                            if (routingOrder != 2) {
                                DocumentAction action = DocumentAction.VOID;
                                String label = context.getString(R.string.title_void);
                                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_void)");
                                items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_void, false, 8, null));
                            } else {
                                // Sign is offered at position 2 only if the owner is also a listed
                                // recipient; void is added either way.
                                if (currentRecipient != null) {
                                    DocumentAction action = DocumentAction.SIGN_PENDING;
                                    String label = context.getString(R.string.sign);
                                    Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.sign)");
                                    items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_sign_yourself, true));
                                }
                                DocumentAction action = DocumentAction.VOID;
                                String label = context.getString(R.string.title_void);
                                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_void)");
                                items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_void, false, 8, null));
                            }
                        } else if (currentRecipient != null) {
                            // At position 0 with the owner among the recipients, a "not_viewed" or
                            // "viewed" status gives sign and any other status, null included,
                            // gives remind; edit signers and void follow in both cases.
                            String viewingStatus = currentRecipient.getSignedStatus();
                            if (viewingStatus != null && StringsKt.equals(viewingStatus, "not_viewed", true)) {
                                DocumentAction action = DocumentAction.SIGN_PENDING;
                                String label = context.getString(R.string.sign);
                                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.sign)");
                                items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_sign_yourself, true));
                            } else {
                                viewingStatus = currentRecipient.getSignedStatus();
                                if (viewingStatus != null && StringsKt.equals(viewingStatus, "viewed", true)) {
                                    DocumentAction action = DocumentAction.SIGN_PENDING;
                                    String label = context.getString(R.string.sign);
                                    Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.sign)");
                                    items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_sign_yourself, true));
                                } else {
                                    DocumentAction action = DocumentAction.REMIND;
                                    String label = context.getString(R.string.title_send_reminder);
                                    Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_send_reminder)");
                                    items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_send_reminder, true));
                                }
                            }

                            DocumentAction action = DocumentAction.EDIT_SIGNERS;
                            String label = context.getString(R.string.edit_signers_title);
                            Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.edit_signers_title)");
                            items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_edit_signers, false, 8, null));

                            action = DocumentAction.VOID;
                            label = context.getString(R.string.title_void);
                            Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_void)");
                            items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_void, false, 8, null));
                        } else {
                            // At position 0 with the owner not matched as a recipient (which
                            // includes a null getSubject()), the list is remind, then edit signers
                            // only while isExpired() is false, then void. So isExpired() false
                            // yields three actions and true yields two.
                            DocumentAction action = DocumentAction.REMIND;
                            String label = context.getString(R.string.title_send_reminder);
                            Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_send_reminder)");
                            items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_send_reminder, true));

                            if (!document.isExpired()) {
                                action = DocumentAction.EDIT_SIGNERS;
                                label = context.getString(R.string.edit_signers_title);
                                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.edit_signers_title)");
                                items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_edit_signers, false, 8, null));
                            }

                            action = DocumentAction.VOID;
                            label = context.getString(R.string.title_void);
                            Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_void)");
                            items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_void, false, 8, null));
                        }
                    }
                } else {
                    // Statuses other than the two above land here and add only delete for
                    // "canceled", otherwise nothing.
                    String status3 = document.getEnvelopeId();
                    if (status3 != null && StringsKt.equals(status3, "canceled", true)) {
                        DocumentAction action = DocumentAction.DELETE;
                        String label = context.getString(R.string.delete);
                        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.delete)");
                        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_delete, false, 8, null));
                    }
                }
            }
        }

        // May be empty, in which case buildActions returns just the header and the details entry.
        return items;
    }
}
