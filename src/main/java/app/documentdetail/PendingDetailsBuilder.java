/*
 * Builds the ordered rows of the detail screen for a pending signing document from a PendingItem
 * and the signed-in user's email in SecurePreferences. createDetailItems appends, in a fixed
 * order, the document info rows, the per-recipient attachment rows, the envelope rows, the
 * activity section and the action buttons. The activity section holds a status banner, the
 * initiator and the recipients sorted by RecipientOrderComparator. Each helper builds and returns
 * a new list, which createDetailItems concatenates. The envelope id string is read as the document
 * status ("complete", "expired", "canceled", "incomplete", "recipient_declined") and, together
 * with case-insensitive email matches, it selects labels, icons and the actions offered.
 */
package app.documentdetail;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import androidx.appcompat.content.res.AppCompatResources;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.EnvelopeInfoItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RSExpiryInfo;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;

import app.listitem.ActionItem;
import app.listitem.ActionType;
import app.listitem.DocumentDetailItem;
import app.listitem.HeaderItem;
import app.listitem.ListItem;
import app.listitem.RecipientRow;
import app.listitem.StatusItem;

import app.prefs.SecurePreferences;

import app.util.ZenviRelUtils;
import app.util.StatusMessages;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Singleton builder for PendingItem details; the constructor is private, so INSTANCE is the only
 * instance.
 */
public final class PendingDetailsBuilder extends DocumentDetailsBuilder {
    public static final PendingDetailsBuilder INSTANCE = new PendingDetailsBuilder();

    private PendingDetailsBuilder() {
    }

    /**
     * Orders envelopes by ascending getCount value and returns -1, 0 or 1, so counts 3 and 5 give
     * -1 and the envelope with count 3 is listed first.
     */
    private static final int compareByDate(EnvelopeInfoItem first, EnvelopeInfoItem second) {
        return first.getCount() < second.getCount() ? -1 : first.getCount() == second.getCount() ? 0 : 1;
    }

    /**
     * Casts the item to PendingItem, so any other DocumentItem subtype throws ClassCastException
     * here. The file size string is passed separately to documentInfoRows, where it decides which
     * row closes that section.
     */
    @Override
    public List createDetailItems(Context context, DocumentItem documentItem, SecurePreferences encryptedSharedPreferenceManager) {
        ArrayList arrayList = new ArrayList();
        PendingItem pendingItem = (PendingItem) documentItem;
        arrayList.addAll(documentInfoRows(context, pendingItem.getFileSize(), pendingItem));
        arrayList.addAll(attachmentRows(context, pendingItem, encryptedSharedPreferenceManager));
        arrayList.addAll(envelopeRows(context, pendingItem));
        arrayList.addAll(activityRows(context, pendingItem, encryptedSharedPreferenceManager));
        arrayList.addAll(actionItems(context, pendingItem, encryptedSharedPreferenceManager));
        return arrayList;
    }

    /**
     * Emits one AttachmentDetailsItem for each recipient whose attachment count is above zero,
     * with a null count treated as 0. A header is prepended only if at least one row was made, so
     * a document with no requested attachments contributes nothing.
     */
    public final List attachmentRows(Context context, PendingItem pendingItem, SecurePreferences encryptedSharedPreferenceManager) {
        ArrayList arrayList = new ArrayList();
        List<RecipientItem> recipients = pendingItem.getRecipients();
        if (recipients != null) {
            int i = 0;
            for (RecipientItem recipientItem : recipients) {
                // i counts every recipient, not just those with attachments, and the isLast flag
                // compares it with recipients.size() - 1. For example, with 3 recipients of which
                // only the first two have attachments, no row is flagged last.
                int next = i + 1;
                Long attachmentCount = recipientItem.getAttachmentCount();
                if ((attachmentCount != null ? attachmentCount.longValue() : 0L) > 0) {
                    String currentUserEmail = encryptedSharedPreferenceManager.getUserEmail();
                    String email = recipientItem.getEmail();
                    String displayName;
                    if (email != null && StringsKt.equals(email, currentUserEmail, true)) {
                        String ownEmail = recipientItem.getEmail();
                        if (ownEmail == null) {
                            ownEmail = "";
                        }
                        displayName = ownEmail + " (" + context.getString(R.string.you) + ')';
                    } else {
                        displayName = recipientItem.getEmail();
                        if (displayName == null) {
                            displayName = "";
                        }
                    }
                    String email2 = recipientItem.getEmail();
                    if (email2 == null) {
                        email2 = "";
                    }
                    List attachments = recipientItem.getAttachmentLabels();
                    // Each attachment becomes a numbered line: "1. name"
                    String attachmentLines = attachments != null
                            ? CollectionsKt.joinToString(CollectionsKt.withIndex(attachments), "\n", "", "", -1, "...", IndexedLineFormatter.INSTANCE)
                            : "";
                    List attachments2 = recipientItem.getAttachmentLabels();
                    int size = attachments2 != null ? attachments2.size() : 0;
                    // Counts as uploaded only when the signed status equals "signed" ignoring
                    // case; a null status compares unequal and gives false.
                    boolean attachmentsUploaded = StringsKt.equals(recipientItem.getSignedStatus(), "signed", true);
                    arrayList.add(new AttachmentDetailsItem(email2, displayName, attachmentLines, size, attachmentsUploaded, i == recipients.size() - 1, context.getResources().getDimension(R.dimen.dimen_sixteen)));
                }
                i = next;
            }
        }
        if (!arrayList.isEmpty()) {
            String string = context.getString(R.string.attachment_section_header_title);
            // The header goes in at index 0 after the loop, because only then is it known whether
            // any rows exist.
            arrayList.add(0, new HeaderItem(string, false, 0.0f));
        }
        return arrayList;
    }

    /**
     * Returns an empty list when recipients is null or empty. Otherwise it returns a header, the
     * status banner, the initiator row and then one row per recipient in signing order.
     */
    public final List activityRows(Context context, PendingItem pendingItem, SecurePreferences encryptedSharedPreferenceManager) {
        List<RecipientItem> recipients = pendingItem.getRecipients();
        String currentUserEmail = encryptedSharedPreferenceManager.getUserEmail();
        ArrayList arrayList = new ArrayList();
        if (!(recipients == null || recipients.isEmpty())) {
            String string = context.getString(R.string.title_activity);
            arrayList.add(new HeaderItem(string, true, context.getResources().getDimension(R.dimen.dimen_twenty)));
            arrayList.add(failedVerificationRow(context, pendingItem, encryptedSharedPreferenceManager));
            arrayList.add(initiatorRow(context, pendingItem));
            // Sorts a copy of the list, so the numbers shown (index + 1) follow signing order
            // rather than the original order. A non-numeric order id makes the comparator throw
            // NumberFormatException here.
            List<RecipientItem> sortedRecipients = CollectionsKt.sortedWith(recipients, new RecipientOrderComparator());
            int size = sortedRecipients.size();
            for (int i = 0; i < size; i++) {
                // recipientRow takes a non-null String, so a missing user email is passed as "".
                arrayList.add(recipientRow(context, i, i == CollectionsKt.getLastIndex(sortedRecipients), currentUserEmail == null ? "" : currentUserEmail, pendingItem, sortedRecipients.get(i)));
            }
        }
        return arrayList;
    }

    /**
     * A null envelope list yields no rows and no header. A non-null but empty list still yields
     * the header on its own.
     */
    public final List envelopeRows(Context context, PendingItem pendingItem) {
        List<EnvelopeInfoItem> envelopeInfos = pendingItem.getEnvelopeInfos();
        ArrayList arrayList = new ArrayList();
        if (envelopeInfos == null) {
            return arrayList;
        }
        String string = context.getString(R.string.nav_documents);
        arrayList.add(new HeaderItem(string, true, context.getResources().getDimension(R.dimen.dimen_twelve)));
        // sortedWith is stable, so envelopes with equal counts keep their original relative order.
        envelopeInfos = CollectionsKt.sortedWith(envelopeInfos, (Comparator<EnvelopeInfoItem>) (first, second) -> compareByDate(first, second));
        int size = envelopeInfos.size();
        for (int i = 0; i < size; i++) {
            boolean isLastEnvelope = i == envelopeInfos.size() - 1;
            // Only the final envelope row gets bottom padding (dimen_twenty), which closes the
            // section.
            float bottomPadding = isLastEnvelope ? context.getResources().getDimension(R.dimen.dimen_twenty) : 0.0f;
            int position = i + 1;
            String title = envelopeInfos.get(i).getTitle();
            // Position 2 with title "Lease" gives "2. Lease"; a null title gives "2. ".
            arrayList.add(new EnvelopeDetailItem(position + ". " + (title == null ? "" : title), isLastEnvelope, bottomPadding));
        }
        return arrayList;
    }

    /**
     * The initiator row shows the sender name and email joined by concatNonEmpty, falling back to
     * name_not_available when the result is null or empty. The created time goes into the
     * initiated_on template. The row has no RecipientItem, an empty index label and action
     * visibility 8 (View.GONE), and it is not active.
     */
    private final ListItem initiatorRow(Context context, PendingItem pendingItem) {
        String concatNonEmpty = ZenviRelUtils.concatNonEmpty(pendingItem.getSenderName(), pendingItem.getSenderEmail());
        if (concatNonEmpty == null || concatNonEmpty.length() == 0) {
            concatNonEmpty = context.getString(R.string.name_not_available);
        }
        String initiatedOn = ZenviRelUtils.formatTimestamp(pendingItem.getCreatedTime(), true);
        String string = context.getString(R.string.initiated_on);
        String format = String.format(string, Arrays.copyOf(new Object[]{initiatedOn}, 1));
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_document_detail_initiator_place_holder);
        String senderId = pendingItem.getSenderId();
        return new RecipientRow(null, concatNonEmpty, senderId == null ? "" : senderId, format, drawable, "", 8, false, false, 0.0f, false, 0, null);
    }

    /**
     * Picks the icon, status text and active/ordered flags from the recipient status string, then
     * builds the email line, name line and attachment summary. A null or unrecognised status keeps
     * the placeholder icon, empty status text and hidden action.
     */
    private final RecipientRow recipientRow(Context context, int index, boolean isLast, String currentUserEmail, PendingItem pendingItem, RecipientItem recipientItem) {
        String полноеИмя;
        String имя;
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_document_detail_initiator_place_holder);
        String status = recipientItem.getStatus();
        String statusText = "";
        // 8 is View.GONE and 0 is View.VISIBLE; a branch sets 0 only when the row's action should
        // be shown.
        int actionVisibility = 8;
        boolean isActive = false;
        boolean isOrdered = false;
        int orderTextColor = R.color.white;
        if (status != null) {
            switch (status) {
                case "finalized": {
                    String string = context.getString(R.string.signed_on);
                    statusText = String.format(string, Arrays.copyOf(new Object[]{ZenviRelUtils.formatTimestamp(recipientItem.getModifiedTime(), true)}, 1));
                    drawable = AppCompatResources.getDrawable(context, R.drawable.ic_document_detail_recipient_status_signed);
                    break;
                }
                case "declined": {
                    String string = context.getString(R.string.declined_on);
                    // Declined rows format the time with the local formatDate (epoch seconds, "dd
                    // MMM, yyyy"), while signed rows use ZenviRelUtils.formatTimestamp.
                    statusText = String.format(string, Arrays.copyOf(new Object[]{formatDate(recipientItem.getModifiedTime())}, 1));
                    drawable = AppCompatResources.getDrawable(context, R.drawable.ic_document_detail_recipient_status_declined);
                    break;
                }
                // For unsigned recipients the checks run in priority order. The envelope statuses
                // recipient_declined, expired and canceled win first, then a failed two-factor
                // verification, then the shared and non-shared signing logic.
                case "not_viewed":
                case "viewed": {
                    // A declined envelope only swaps the icon and leaves the status text empty.
                    if (pendingItem.getEnvelopeId() != null && Intrinsics.areEqual(pendingItem.getEnvelopeId(), "recipient_declined")) {
                        drawable = AppCompatResources.getDrawable(context, R.drawable.ic_document_detail_recipient_status_declined);
                    } else if (pendingItem.getEnvelopeId() != null && Intrinsics.areEqual(pendingItem.getEnvelopeId(), "expired")) {
                        drawable = AppCompatResources.getDrawable(context, R.drawable.ic_document_detail_recipient_status_declined);
                        statusText = context.getString(R.string.signature_deadline_missed);
                    } else if (pendingItem.getEnvelopeId() != null && Intrinsics.areEqual(pendingItem.getEnvelopeId(), "canceled")) {
                        drawable = AppCompatResources.getDrawable(context, R.drawable.ic_document_detail_initiator_place_holder);
                    } else if (recipientItem.isTwoFaEnabled() && Intrinsics.areEqual(recipientItem.getVerificationStatus(), "failed")) {
                        String failedOn = ZenviRelUtils.formatTimestamp(recipientItem.getVerificationTime(), true);
                        String string = context.getString(R.string.message_verification_failed_on);
                        statusText = String.format(string, Arrays.copyOf(new Object[]{failedOn}, 1));
                        drawable = AppCompatResources.getDrawable(context, R.drawable.ic_document_detail_recipient_verification_failed);
                    } else if (pendingItem.isShared()) {
                        boolean canSign;
                        if (!pendingItem.isLocked()) {
                            String email = recipientItem.getEmail();
                            canSign = email != null && StringsKt.equals(email, currentUserEmail, true);
                        } else {
                            canSign = true;
                        }
                        if (canSign && Intrinsics.areEqual(recipientItem.getRecipientId(), pendingItem.getSubject())) {
                            drawable = AppCompatResources.getDrawable(context, R.drawable.drawable_document_detail_active_recipient_order);
                            // A verification status that is anything but "succeeded", including
                            // null, shows the two-step verification prompt instead of next_signer.
                            if (recipientItem.isTwoFaEnabled() && !Intrinsics.areEqual(recipientItem.getVerificationStatus(), "succeeded")) {
                                statusText = context.getString(R.string.message_two_step_verification_required);
                            } else {
                                statusText = context.getString(R.string.next_signer);
                            }
                            isActive = true;
                            isOrdered = true;
                            actionVisibility = 0;
                        } else {
                            statusText = context.getString(R.string.waiting_to_sign);
                            drawable = AppCompatResources.getDrawable(context, R.drawable.drawable_document_detail_inactivie_recipient_order);
                            orderTextColor = R.color.color_8c8c8c;
                            isOrdered = true;
                            actionVisibility = 8;
                            isActive = false;
                        }
                    } else {
                        // Without isShared, every unsigned recipient gets the pending icon and
                        // isOrdered false. The row is active when isLocked is true, or when the
                        // email matches the user.
                        if (!pendingItem.isLocked()) {
                            String email = recipientItem.getEmail();
                            if (email != null && StringsKt.equals(email, currentUserEmail, true)) {
                                isActive = true;
                                actionVisibility = 0;
                            } else {
                                isActive = false;
                            }
                        } else {
                            isActive = true;
                            actionVisibility = 0;
                        }
                        drawable = AppCompatResources.getDrawable(context, R.drawable.ic_document_detail_recipient_status_pending);
                        // Only active rows can show the two-step prompt; inactive rows always read
                        // waiting_for_sign.
                        if (isActive && recipientItem.isTwoFaEnabled() && !Intrinsics.areEqual(recipientItem.getVerificationStatus(), "succeeded")) {
                            statusText = context.getString(R.string.message_two_step_verification_required);
                        } else {
                            statusText = context.getString(R.string.waiting_for_sign);
                        }
                        isOrdered = false;
                        orderTextColor = R.color.white;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Only the last recipient row gets bottom padding (dimen_ten).
        float dimension = isLast ? context.getResources().getDimension(R.dimen.dimen_ten) : 0.0f;
        if (recipientItem.getEmail() == null || !StringsKt.equals(recipientItem.getEmail(), currentUserEmail, true)) {
            String email = recipientItem.getEmail();
            if (email == null) {
                email = "";
            }
            полноеИмя = email;
        } else {
            полноеИмя = recipientItem.getEmail() + '(' + context.getString(R.string.you) + ')';
        }
        String concatNonEmpty = ZenviRelUtils.concatNonEmpty(recipientItem.getFirstName(), recipientItem.getLastName());
        if (concatNonEmpty == null || concatNonEmpty.length() == 0) {
            concatNonEmpty = context.getString(R.string.name_not_available);
        }
        String fullName = concatNonEmpty;
        Long attachmentCount = recipientItem.getAttachmentCount();
        long longValue = attachmentCount != null ? attachmentCount.longValue() : 0L;
        // The summary is built only when the attachment count is above zero. It holds the plural
        // "attachments requested" text for that count, plus "by <requester>" when the sender
        // name/email text is non-empty. For example, a count of 2 picks the plural form for 2.
        if (longValue > 0) {
            Long requestedCount = recipientItem.getAttachmentCount();
            Intrinsics.checkNotNull(requestedCount);
            // The cast keeps the low 32 bits, so a count above Integer.MAX_VALUE wraps.
            int count = (int) requestedCount.longValue();
            String ownerName = ZenviRelUtils.concatNonEmpty(pendingItem.getSenderName(), pendingItem.getSenderEmail());
            String requester;
            // When the sender id matches the user's email ignoring case, the requester shown is
            // the lower-cased "you" string instead of the sender's name.
            if (StringsKt.equals(pendingItem.getSenderId(), currentUserEmail, true)) {
                requester = context.getString(R.string.you).toLowerCase(Locale.ROOT);
            } else {
                requester = ownerName;
            }
            String quantityString = context.getResources().getQuantityString(R.plurals.attachments_requested, count, Integer.valueOf(count));
            if (!(ownerName == null || ownerName.length() == 0)) {
                quantityString = quantityString + " " + context.getString(R.string.by_label) + " " + requester;
            }
            имя = quantityString;
        } else {
            имя = null;
        }
        // The index label is one-based from the sorted position, so index 0 shows "1".
        return new RecipientRow(recipientItem, fullName, полноеИмя, statusText, drawable, String.valueOf(index + 1), actionVisibility, isActive, isLast, dimension, isOrdered, orderTextColor, имя);
    }

    /**
     * Parses time as epoch seconds and multiplies by 1000 for the milliseconds Date expects, so
     * "60" becomes 60000 ms. The pattern is formatted in the default time zone and locale. A null
     * or non-numeric input returns "".
     */
    private final String formatDate(String time) {
        if (time != null) {
            try {
                Date date = new Date(Long.parseLong(time) * 1000L);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy");
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                return simpleDateFormat.format(date);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Chooses the action buttons from the envelope status, from whether the user's email matches
     * the sender id, and from recipient state. Many paths return an empty list.
     */
    private final List actionItems(Context context, PendingItem pendingItem, SecurePreferences encryptedSharedPreferenceManager) {
        ArrayList arrayList = new ArrayList();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String envelopeStatus = pendingItem.getEnvelopeId();
        // The status comparison ignores case, so "Complete" also counts as complete.
        boolean isComplete = envelopeStatus != null && StringsKt.equals(envelopeStatus, "complete", true);
        RecipientItem currentUserRecipient = null;
        // With a stored guest hash, a completed document only offers renaming.
        if (isComplete && !StringsKt.equals(defaultSharedPreferences.getString("GUEST_HASH", ""), "", false)) {
            ActionType actionType = ActionType.RENAME;
            String string = context.getString(R.string.rename);
            arrayList.add(new ActionItem(actionType, string, R.drawable.ic_document_detail_action_rename, false));
            return arrayList;
        }
        String senderId = pendingItem.getSenderId();
        String subject = pendingItem.getSubject();
        String currentUserEmail = encryptedSharedPreferenceManager.getUserEmail();
        List<RecipientItem> recipients = pendingItem.getRecipients();
        RecipientItem activeRecipient;
        // One pass finds both the recipient whose email matches the user (currentUserRecipient)
        // and the one whose id equals subject ignoring case (activeRecipient). If several match,
        // the later one wins. Both stay null when recipients or subject is null.
        if (recipients != null && subject != null) {
            activeRecipient = null;
            for (RecipientItem recipient : recipients) {
                String email = recipient.getEmail();
                if (email != null && StringsKt.equals(email, currentUserEmail, true)) {
                    currentUserRecipient = recipient;
                }
                String recipientId = recipient.getRecipientId();
                if (recipientId != null && StringsKt.equals(recipientId, subject, true)) {
                    activeRecipient = recipient;
                }
            }
        } else {
            activeRecipient = null;
        }
        // Sender branch: recipient_declined offers Void, incomplete depends on the flags below,
        // and canceled offers Delete. Any other status, such as complete without a guest hash,
        // offers nothing.
        if (senderId != null && StringsKt.equals(senderId, currentUserEmail, true)) {
            if (pendingItem.getEnvelopeId() != null && StringsKt.equals(pendingItem.getEnvelopeId(), "recipient_declined", true)) {
                ActionType actionType = ActionType.VOID;
                String string = context.getString(R.string.title_void);
                arrayList.add(new ActionItem(actionType, string, R.drawable.ic_document_detail_action_void, false));
            } else if (pendingItem.getEnvelopeId() != null && StringsKt.equals(pendingItem.getEnvelopeId(), "incomplete", true)) {
                // When isLocked is true, the sender gets View documents, Edit signers and Void,
                // whatever the position.
                if (pendingItem.isLocked()) {
                    ActionType actionType2 = ActionType.VIEW_DOCUMENT;
                    String string2 = context.getString(R.string.title_view_documents);
                    arrayList.add(new ActionItem(actionType2, string2, R.drawable.ic_document_detail_action_view_document, false));
                    ActionType actionType3 = ActionType.EDIT_SIGNERS;
                    String string3 = context.getString(R.string.edit_signers_title);
                    arrayList.add(new ActionItem(actionType3, string3, R.drawable.ic_document_detail_action_edit_signers, false));
                    ActionType actionType4 = ActionType.VOID;
                    String string4 = context.getString(R.string.title_void);
                    arrayList.add(new ActionItem(actionType4, string4, R.drawable.ic_document_detail_action_void, false));
                } else if (pendingItem.isShared()) {
                    // At position 0, an active recipient who is the user yields Edit signers and
                    // Void without Remind. Any other active recipient yields Remind, Edit signers
                    // and Void, and no active recipient yields nothing.
                    if (pendingItem.getPosition() == 0) {
                        if (activeRecipient != null) {
                            String activeEmail = activeRecipient.getEmail();
                            if (activeEmail != null && StringsKt.equals(activeEmail, currentUserEmail, true)) {
                                ActionType actionType5 = ActionType.EDIT_SIGNERS;
                                String string5 = context.getString(R.string.edit_signers_title);
                                arrayList.add(new ActionItem(actionType5, string5, R.drawable.ic_document_detail_action_edit_signers, false));
                                ActionType actionType6 = ActionType.VOID;
                                String string6 = context.getString(R.string.title_void);
                                arrayList.add(new ActionItem(actionType6, string6, R.drawable.ic_document_detail_action_void, false));
                                return arrayList;
                            }
                        }
                        if (activeRecipient != null) {
                            ActionType actionType7 = ActionType.REMIND;
                            String string7 = context.getString(R.string.title_send_reminder);
                            arrayList.add(new ActionItem(actionType7, string7, R.drawable.ic_document_detail_action_send_reminder, true));
                            ActionType actionType8 = ActionType.EDIT_SIGNERS;
                            String string8 = context.getString(R.string.edit_signers_title);
                            arrayList.add(new ActionItem(actionType8, string8, R.drawable.ic_document_detail_action_edit_signers, false));
                            ActionType actionType9 = ActionType.VOID;
                            String string9 = context.getString(R.string.title_void);
                            arrayList.add(new ActionItem(actionType9, string9, R.drawable.ic_document_detail_action_void, false));
                        }
                    } else if (activeRecipient != null) {
                        ActionType actionType10 = ActionType.VOID;
                        String string10 = context.getString(R.string.title_void);
                        arrayList.add(new ActionItem(actionType10, string10, R.drawable.ic_document_detail_action_void, false));
                    }
                } else if (pendingItem.getPosition() == 0) {
                    ActionType actionType11 = ActionType.REMIND;
                    String string11 = context.getString(R.string.title_send_reminder);
                    arrayList.add(new ActionItem(actionType11, string11, R.drawable.ic_document_detail_action_send_reminder, true));
                    if (!pendingItem.isArchived()) {
                        ActionType actionType12 = ActionType.EDIT_SIGNERS;
                        String string12 = context.getString(R.string.edit_signers_title);
                        arrayList.add(new ActionItem(actionType12, string12, R.drawable.ic_document_detail_action_edit_signers, false));
                    }
                    ActionType actionType13 = ActionType.VOID;
                    String string13 = context.getString(R.string.title_void);
                    arrayList.add(new ActionItem(actionType13, string13, R.drawable.ic_document_detail_action_void, false));
                } else {
                    ActionType actionType14 = ActionType.VOID;
                    String string14 = context.getString(R.string.title_void);
                    arrayList.add(new ActionItem(actionType14, string14, R.drawable.ic_document_detail_action_void, false));
                }
            } else if (pendingItem.getEnvelopeId() != null && StringsKt.equals(pendingItem.getEnvelopeId(), "canceled", true)) {
                ActionType actionType15 = ActionType.DELETE;
                String string15 = context.getString(R.string.delete);
                arrayList.add(new ActionItem(actionType15, string15, R.drawable.ic_document_detail_action_delete, false));
            }
        } else {
            // Non-sender branch: a declined envelope offers nothing. With isShared true, Decline
            // appears only when the active recipient is the user. Otherwise it appears only when
            // the user's own recipient status is not_viewed or viewed, ignoring case.
            if (pendingItem.getEnvelopeId() != null && StringsKt.equals(pendingItem.getEnvelopeId(), "recipient_declined", true)) {
                return arrayList;
            }
            if (pendingItem.isShared()) {
                if (activeRecipient != null) {
                    String activeEmail = activeRecipient.getEmail();
                    if (activeEmail != null && StringsKt.equals(activeEmail, currentUserEmail, true)) {
                        ActionType actionType16 = ActionType.CANCEL;
                        String string16 = context.getString(R.string.decline);
                        arrayList.add(new ActionItem(actionType16, string16, R.drawable.ic_document_detail_action_decline, false));
                        return arrayList;
                    }
                }
            } else if (currentUserRecipient != null) {
                String recipientStatus = currentUserRecipient.getStatus();
                if (!(recipientStatus != null && StringsKt.equals(recipientStatus, "not_viewed", true))) {
                    String recipientStatus2 = currentUserRecipient.getStatus();
                    if (!(recipientStatus2 != null && StringsKt.equals(recipientStatus2, "viewed", true))) {
                        return arrayList;
                    }
                }
                ActionType actionType17 = ActionType.CANCEL;
                String string17 = context.getString(R.string.decline);
                arrayList.add(new ActionItem(actionType17, string17, R.drawable.ic_document_detail_action_decline, false));
            }
        }
        return arrayList;
    }

    /**
     * Always starts with a header and a name row, then adds a type row chosen by envelope status.
     * The expired, complete and canceled statuses return early; every other status, including null
     * and incomplete, falls through to the pending rows at the end.
     */
    private final List documentInfoRows(Context context, String str, PendingItem pendingItem) {
        ArrayList arrayList = new ArrayList();
        String string = context.getString(R.string.title_document_details);
        HeaderItem headerItem = new HeaderItem(string, false, 0.0f);
        arrayList.add(headerItem);
        String string2 = context.getString(R.string.name);
        String name = pendingItem.getName();
        if (name == null) {
            name = "";
        }
        DocumentDetailItem documentDetailItem = new DocumentDetailItem(string2, name, false, 0.0f, 0.0f);
        arrayList.add(documentDetailItem);
        float dimension = context.getResources().getDimension(R.dimen.dimen_twenty);
        // The type row is the last one when nothing else follows it.
        boolean isLastRow;
        // isLastRow is true only when the size string, the download URL and the formatted expiry
        // time are all null or empty. For example, size "" with a null URL and no expiry gives
        // true, and bottomPadding becomes dimen_twenty.
        if (str == null || str.length() == 0) {
            String message = pendingItem.getDownloadUrl();
            if (message == null || message.length() == 0) {
                RSExpiryInfo expiryInfo = pendingItem.getExpiryInfo();
                String expiryDate = expiryInfo != null ? expiryInfo.getFormattedExpiryTime() : null;
                isLastRow = expiryDate == null || expiryDate.length() == 0;
            } else {
                isLastRow = false;
            }
        } else {
            isLastRow = false;
        }
        float bottomPadding = isLastRow ? dimension : 0.0f;
        String envelopeId = pendingItem.getEnvelopeId();
        if (envelopeId != null) {
            // Each case pairs a hash with an equals check. A status whose hash matches but whose
            // text differs breaks out to the pending rows.
            switch (envelopeId.hashCode()) {
                case -1309235419: {
                    if (envelopeId.equals("expired")) {
                        RSExpiryInfo expiryInfo = pendingItem.getExpiryInfo();
                        String expiryDate = expiryInfo != null ? expiryInfo.getFormattedExpiryTime() : null;
                        boolean hasExpiryDate = !(expiryDate == null || expiryDate.length() == 0);
                        String string3 = context.getString(R.string.title_type);
                        String string4 = context.getString(R.string.lapsed);
                        // The type row reads "lapsed" and is flagged last only when there is no
                        // expiry date. Otherwise an expired_on row follows and closes the section.
                        DocumentDetailItem documentDetailItem2 = new DocumentDetailItem(string3, string4, !hasExpiryDate, 0.0f, bottomPadding);
                        arrayList.add(documentDetailItem2);
                        if (hasExpiryDate) {
                            String string5 = context.getString(R.string.expired_on);
                            RSExpiryInfo expiryInfo2 = pendingItem.getExpiryInfo();
                            String expiredOn = expiryInfo2 != null ? expiryInfo2.getFormattedExpiryTime() : null;
                            Intrinsics.checkNotNull(expiredOn);
                            DocumentDetailItem documentDetailItem3 = new DocumentDetailItem(string5, expiredOn, true, 0.0f, dimension);
                            arrayList.add(documentDetailItem3);
                        }
                        return arrayList;
                    }
                    break;
                }
                case -599445191: {
                    if (envelopeId.equals("complete")) {
                        String string6 = context.getString(R.string.title_type);
                        String string7 = context.getString(R.string.signed);
                        // A complete document gets only a "signed" type row after the name.
                        DocumentDetailItem documentDetailItem4 = new DocumentDetailItem(string6, string7, isLastRow, 0.0f, bottomPadding);
                        arrayList.add(documentDetailItem4);
                        return arrayList;
                    }
                    break;
                }
                case -123173735: {
                    // A canceled document shows a "lapsed" type, then voided_on from
                    // getCanceledDate. A reason_to_void row follows only when getDownloadUrl is
                    // non-empty, and its text is that same value.
                    if (envelopeId.equals("canceled")) {
                        String string8 = context.getString(R.string.title_type);
                        String string9 = context.getString(R.string.lapsed);
                        DocumentDetailItem documentDetailItem5 = new DocumentDetailItem(string8, string9, false, 0.0f, bottomPadding);
                        arrayList.add(documentDetailItem5);
                        String string10 = context.getString(R.string.voided_on);
                        String voidedOn = pendingItem.getCanceledDate();
                        // checkNotNull throws NullPointerException if a canceled item has no
                        // canceled date.
                        Intrinsics.checkNotNull(voidedOn);
                        String message = pendingItem.getDownloadUrl();
                        DocumentDetailItem documentDetailItem6 = new DocumentDetailItem(string10, voidedOn, message == null || message.length() == 0, 0.0f, dimension);
                        arrayList.add(documentDetailItem6);
                        String message2 = pendingItem.getDownloadUrl();
                        if (!(message2 == null || message2.length() == 0)) {
                            String string11 = context.getString(R.string.reason_to_void);
                            String reason = pendingItem.getDownloadUrl();
                            Intrinsics.checkNotNull(reason);
                            DocumentDetailItem documentDetailItem7 = new DocumentDetailItem(string11, reason, true, 0.0f, dimension);
                            arrayList.add(documentDetailItem7);
                        }
                        return arrayList;
                    }
                    break;
                }
            }
        }
        // Pending rows: the type, then an optional expiry row, a size row when getFileSize returns
        // non-null, and a message_for_signers row taken from getDownloadUrl. Each optional row is
        // flagged last according to whether a later optional row can follow it.
        String string12 = context.getString(R.string.title_type);
        String string13 = context.getString(R.string.pending);
        DocumentDetailItem documentDetailItem8 = new DocumentDetailItem(string12, string13, isLastRow, 0.0f, bottomPadding);
        arrayList.add(documentDetailItem8);
        RSExpiryInfo expiryInfo = pendingItem.getExpiryInfo();
        String expiryDate = expiryInfo != null ? expiryInfo.getFormattedExpiryTime() : null;
        if (!(expiryDate == null || expiryDate.length() == 0)) {
            String string14 = context.getString(R.string.expire_message);
            RSExpiryInfo expiryInfo2 = pendingItem.getExpiryInfo();
            String expiresOn = expiryInfo2 != null ? expiryInfo2.getFormattedExpiryTime() : null;
            Intrinsics.checkNotNull(expiresOn);
            // The expiry row is flagged last when the size string passed in is null or empty.
            DocumentDetailItem documentDetailItem9 = new DocumentDetailItem(string14, expiresOn, str == null || str.length() == 0, 0.0f, dimension);
            arrayList.add(documentDetailItem9);
        }
        String fileSize = getFileSize(context, pendingItem);
        if (fileSize != null) {
            String string15 = context.getString(R.string.size);
            String message = pendingItem.getDownloadUrl();
            DocumentDetailItem documentDetailItem10 = new DocumentDetailItem(string15, fileSize, message == null || message.length() == 0, 0.0f, dimension);
            arrayList.add(documentDetailItem10);
        }
        String message = pendingItem.getDownloadUrl();
        if (!(message == null || message.length() == 0)) {
            String string16 = context.getString(R.string.message_for_signers_title);
            String messageForSigners = pendingItem.getDownloadUrl();
            if (messageForSigners == null) {
                messageForSigners = "";
            }
            DocumentDetailItem documentDetailItem11 = new DocumentDetailItem(string16, messageForSigners, true, 0.0f, dimension);
            arrayList.add(documentDetailItem11);
        }
        return arrayList;
    }

    /**
     * Collects recipients that have two-factor enabled and a verification status of exactly
     * "failed" (case-sensitive). One match gives a message naming that person; more gives a count
     * message, so 3 failures put 3 into the template. Both use the red colour pair. No matches, or
     * null recipients, fall back to the StatusMessages colours and text.
     */
    private final ListItem failedVerificationRow(Context context, PendingItem pendingItem, SecurePreferences encryptedSharedPreferenceManager) {
        List list;
        String string;
        String currentUserEmail = encryptedSharedPreferenceManager.getUserEmail();
        List<RecipientItem> recipients = pendingItem.getRecipients();
        if (recipients != null) {
            list = new ArrayList();
            for (Object obj : recipients) {
                RecipientItem recipientItem = (RecipientItem) obj;
                if (recipientItem.isTwoFaEnabled() && Intrinsics.areEqual(recipientItem.getVerificationStatus(), "failed")) {
                    list.add(obj);
                }
            }
        } else {
            list = null;
        }
        int size = list != null ? list.size() : 0;
        if (list != null && size > 0) {
            if (size == 1) {
                string = formatFailedSignerMessage(context, (RecipientItem) list.get(0));
            } else {
                String string2 = context.getString(R.string.message_verification_failed_for_x_people);
                string = String.format(string2, Arrays.copyOf(new Object[]{Integer.valueOf(size)}, 1));
            }
            return new StatusItem(string, R.color.color_F24822, R.color.color_1AF24822, true, context.getResources().getDimension(R.dimen.dimen_ten));
        }
        int textColor = StatusMessages.getStatusColor(pendingItem);
        int backgroundColor = StatusMessages.getStatusBackgroundColor(pendingItem);
        String message = StatusMessages.getStatusText(pendingItem, context, currentUserEmail == null ? "" : currentUserEmail);
        return new StatusItem(message, textColor, backgroundColor, true, context.getResources().getDimension(R.dimen.dimen_ten));
    }

    /**
     * Uses "first last", then first name alone, then email. A blank name or the literal text
     * "null" in any case counts as missing. A null email is rendered by String.format as "null".
     */
    private final String formatFailedSignerMessage(Context context, RecipientItem recipientItem) {
        String string;
        String firstName = recipientItem.getFirstName();
        String lastName = recipientItem.getLastName();
        if (!(firstName == null || firstName.length() == 0) && !StringsKt.equals(firstName, "null", true)) {
            if (!(lastName == null || lastName.length() == 0) && !StringsKt.equals(lastName, "null", true)) {
                String string2 = context.getString(R.string.message_verification_failed_for_x);
                string = String.format(string2, Arrays.copyOf(new Object[]{firstName + " " + lastName}, 1));
            } else {
                String string3 = context.getString(R.string.message_verification_failed_for_x);
                string = String.format(string3, Arrays.copyOf(new Object[]{firstName}, 1));
            }
        } else {
            String string4 = context.getString(R.string.message_verification_failed_for_x);
            string = String.format(string4, Arrays.copyOf(new Object[]{recipientItem.getEmail()}, 1));
        }
        return string;
    }
}
