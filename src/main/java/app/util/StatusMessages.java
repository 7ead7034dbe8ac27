/*
 * Builds the localized status titles, subtitles, progress texts and color resources for document
 * items, working from the item's envelope status string (read through getEnvelopeId) and from each
 * recipient's status, two-factor flag and verification status. getStatusText, getStatusSubtitle
 * and getProgressText switch on the terminal states "complete", "recipient_declined", "expired"
 * and "canceled", and fall back to pending-signature wording for anything else. isRecipientTurn
 * writes the item's selected flag, and getStatusText's pending path can reach it.
 * isCurrentUserLastSigner, hasViewedDocument and getStatusSubtitle read that flag, so they reflect
 * the current user's turn only after it has been set. Shared items identify the active signer by
 * comparing recipient ids with getSubject, while other items go by recipient order or email.
 */
package app.util;

import android.content.Context;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.RecipientDetails;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RSExpiryInfo;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.prefs.SecurePreferences;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

/**
 * All members are static, so callers use these helpers without an instance.
 */
public abstract class StatusMessages {
    /**
     * Shared items always go to the single-signer wording. For other items the count of recipients
     * in "not_viewed" or "viewed" state picks the text. Above one, the user sees "you are next" if
     * isRecipientTurn says so, otherwise "waiting for N people". Exactly one gives the
     * single-signer wording, and zero gives an empty string. For example, 3 recipients with 2
     * viewed and 1 finalized, when it is not the user's turn, gives "waiting for 2 people to
     * sign".
     */
    private static final String getPendingMessage(PendingItem pendingItem, Context context, String email) {
        int viewedCount = countViewedRecipients(pendingItem);
        return (pendingItem.isShared())
                ? getWaitingForSignerText(pendingItem, context, email)
                : viewedCount > 1 ? isRecipientTurn(pendingItem, email) ? getYouAreNextText(pendingItem, context, email) : String.format(context.getString(R.string.waiting_for_x_people_to_sign), viewedCount) : viewedCount == 1 ? getWaitingForSignerText(pendingItem, context, email) : "";
    }

    public static final String getSignerSummary(Context context, List<RecipientItem> allSigners) {
        // This filter matches status strings exactly, unlike countViewedRecipients, which ignores
        // case.
        List<RecipientItem> viewedRecipients = filterViewedRecipients(allSigners);
        int size = viewedRecipients.size();
        // Only a size of exactly one names the person. Any other size, including zero, uses the
        // counted form, so an empty list still yields the "waiting for 0 people" string.
        return size == 1 ? getWaitingForText(context, viewedRecipients.get(0)) : String.format(context.getString(R.string.waiting_for_x_people), size);
    }

    /**
     * Returns the waiting text for the first recipient whose id equals openAs, or an empty string
     * if none does. Objects.equals lets a null openAs match a recipient with a null id.
     */
    public static final String getWaitingForRecipient(Context context, List<RecipientItem> allSigners, String openAs) {
        for (RecipientItem recipient : allSigners) {
            if (Objects.equals(recipient.getId(), openAs)) {
                return getWaitingForText(context, recipient);
            }
        }
        return "";
    }

    /**
     * Name fallback: a first name that is null, empty, or the literal text "null" in any case
     * shows the email instead. A usable first name with an unusable last name shows the first name
     * alone. Otherwise both names are joined with one space. For example, first "Ana" and last
     * "NULL" produce the waiting text for "Ana".
     */
    public static final String getWaitingForText(Context context, RecipientItem recipient) {
        String firstName = recipient.getFirstName();
        String lastName = recipient.getLastName();
        return (firstName == null || Objects.equals(firstName, "") || StringsKt.equals(firstName, "null", true))
                ? String.format(context.getString(R.string.waiting_for), recipient.getEmail()) : (lastName == null || Objects.equals(lastName, "") || StringsKt.equals(lastName, "null", true)) ? String.format(context.getString(R.string.waiting_for), firstName) : String.format(context.getString(R.string.waiting_for), firstName + ' ' + lastName);
    }

    /**
     * Same name-or-email fallback as getWaitingForText, applied to the verification-failed
     * message.
     */
    public static final String getVerificationFailedText(Context context, RecipientItem recipient) {
        String firstName = recipient.getFirstName();
        String lastName = recipient.getLastName();
        return (firstName == null || Objects.equals(firstName, "") || StringsKt.equals(firstName, "null", true))
                ? String.format(context.getString(R.string.message_verification_failed_for_x), recipient.getEmail()) : (lastName == null || Objects.equals(lastName, "") || StringsKt.equals(lastName, "null", true)) ? String.format(context.getString(R.string.message_verification_failed_for_x), firstName) : String.format(context.getString(R.string.message_verification_failed_for_x), firstName + ' ' + lastName);
    }

    /**
     * Counts as succeeded only when two-factor is enabled. A recipient without two-factor returns
     * false here, even though getRecipientVerificationStatus reports such a recipient as
     * "succeeded".
     */
    public static final boolean isVerificationSucceeded(RecipientItem recipient) {
        return recipient.isTwoFaEnabled() && Objects.equals(recipient.getVerificationStatus(), "succeeded");
    }

    /**
     * Depends on the selected flag, which isRecipientTurn writes, so an item whose flag was never
     * set returns false.
     */
    public static final boolean isCurrentUserLastSigner(PendingItem pendingItem) {
        return pendingItem.isSelected() && hasSingleUnfinishedSigner(pendingItem);
    }

    public static final boolean hasSingleUnfinishedSigner(PendingItem pendingItem) {
        boolean result = false;
        // The envelope status is compared case-sensitively here, whereas getNextRecipient and
        // updateSequentialTurn ignore case.
        if (Objects.equals(pendingItem.getEnvelopeId(), "incomplete")) {
            int unfinishedCount = 0;
            List<RecipientItem> list = pendingItem.getRecipients();
            if (list != null) {
                for (RecipientItem recipient : list) {
                    // Ignore-case is false, so a recipient status that is only a case variant of
                    // "finalized" still counts as unfinished.
                    if (!StringsKt.equals(recipient.getStatus(), "finalized", false)) {
                        unfinishedCount++;
                    }
                }
            }
            // True only when exactly one recipient is unfinished. For example, 3 recipients with 2
            // finalized give true. A null list gives a count of 0 and so false.
            if (unfinishedCount == 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns false for a null email or when no recipient matches. Only the first recipient whose
     * trimmed email equals the argument, ignoring case, is checked. The argument itself is not
     * trimmed.
     */
    public static final boolean isFileRecipientVerificationFailed(PendingFileDetails details, String email) {
        if (email == null) {
            return false;
        }
        List<RecipientDetails> recipientList = details.getRecipientList();
        RecipientDetails recipientDetails = null;
        if (recipientList != null) {
            for (RecipientDetails recipient : recipientList) {
                String recipientEmail = recipient.getEmail();
                if (StringsKt.equals(recipientEmail != null ? StringsKt.trim(recipientEmail).toString() : null, email, true)) {
                    recipientDetails = recipient;
                    break;
                }
            }
        }
        return recipientDetails != null && recipientDetails.isTwoFaEnabled() && Objects.equals(recipientDetails.getVerificationStatus(), "failed");
    }

    public static final boolean isVerificationFailed(RecipientItem recipient) {
        return recipient.isTwoFaEnabled() && Objects.equals(recipient.getVerificationStatus(), "failed");
    }

    /**
     * Returns null for a null email. It returns "succeeded" when no recipient's trimmed email
     * matches or when the match has two-factor disabled. Otherwise it returns the matched
     * recipient's raw verification status, which the callers compare against "succeeded" and
     * "failed".
     */
    public static final String getRecipientVerificationStatus(PendingItem pendingItem, String email) {
        if (email == null) {
            return null;
        }
        List<RecipientItem> recipients = pendingItem.getRecipients();
        boolean twoFaEnabled = true;
        RecipientItem recipientItem = null;
        if (recipients != null) {
            for (RecipientItem item : recipients) {
                String email2 = item.getEmail();
                if (StringsKt.equals(email2 != null ? StringsKt.trim(email2).toString() : null, email, true)) {
                    recipientItem = item;
                    break;
                }
            }
        }
        if (recipientItem == null || !recipientItem.isTwoFaEnabled()) {
            twoFaEnabled = false;
        }
        // When twoFaEnabled is still true, recipientItem was found in the loop, so the dereference
        // here has a non-null target.
        return twoFaEnabled ? recipientItem.getVerificationStatus() : "succeeded";
    }

    /**
     * Uses the same first-match lookup as getRecipientVerificationStatus: trimmed recipient email,
     * case-insensitive comparison. It returns true only for a two-factor recipient whose status is
     * exactly "failed".
     */
    public static final boolean isRecipientVerificationFailed(PendingItem pendingItem, String email) {
        if (email == null) {
            return false;
        }
        List<RecipientItem> recipients = pendingItem.getRecipients();
        RecipientItem recipientItem = null;
        if (recipients != null) {
            for (RecipientItem item : recipients) {
                String email2 = item.getEmail();
                if (StringsKt.equals(email2 != null ? StringsKt.trim(email2).toString() : null, email, true)) {
                    recipientItem = item;
                    break;
                }
            }
        }
        return recipientItem != null && recipientItem.isTwoFaEnabled() && Objects.equals(recipientItem.getVerificationStatus(), "failed");
    }

    // First: 0 = nobody failed, 1 = current user failed, 2 = only others failed; second: number of failed recipients
    public static final Pair<Integer, Integer> getVerificationState(PendingItem pendingItem, Context context, SecurePreferences securePreferences) {
        List<RecipientItem> recipients = pendingItem.getRecipients();
        int i = 0;
        // With no recipient list both halves of the pair are zero, the same result as having no
        // failures.
        if (recipients == null) {
            return new Pair<Integer, Integer>(i, i);
        }
        String string = securePreferences.getUserEmail();
        // A missing stored email becomes an empty string, so the later lookup can only match a
        // recipient whose trimmed email is empty.
        if (string == null) {
            string = "";
        }
        Iterable<RecipientItem> recipientIterable = recipients;
        // Empty collections skip the loop. Because of short-circuit evaluation the counter is
        // incremented only for two-factor recipients with status "failed", and it throws if the
        // count wraps past Integer.MAX_VALUE.
        if ((!(recipientIterable instanceof Collection) || !((Collection) recipientIterable).isEmpty())) {
            for (RecipientItem it : recipientIterable) {
                if ((it.isTwoFaEnabled() && Objects.equals(it.getVerificationStatus(), "failed")) && (i = i + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        int numberOfUsers = i;
        boolean isRecipientVerificationFailed = isRecipientVerificationFailed(pendingItem, string);
        // For example, 3 failed recipients with the current user among them give (1, 3). If the
        // user is not among them the result is (2, 3), and no failures give (0, 0).
        return numberOfUsers > 0 ? isRecipientVerificationFailed ? new Pair<Integer, Integer>(1, Integer.valueOf(numberOfUsers)) : new Pair<Integer, Integer>(2, Integer.valueOf(numberOfUsers)) : new Pair<Integer, Integer>(0, 0);
    }

    /**
     * The current user's verification status, usually taken from getRecipientVerificationStatus,
     * selects the branch. "succeeded" asks for a signature, "failed" reports the user's own
     * failure, and anything else, including null, reports that two-step verification is required.
     */
    public static final String getVerificationMessage(PendingItem pendingItem, Context context, String currentUserEmail, String currentUserVerificationStatus) {
        List<RecipientItem> recipients = pendingItem.getRecipients();
        if (recipients == null) {
            return "";
        }
        List failedRecipients = new ArrayList();
        for (RecipientItem recipient : recipients) {
            if (recipient.isTwoFaEnabled() && Objects.equals(recipient.getVerificationStatus(), "failed")) {
                failedRecipients.add(recipient);
            }
        }
        List failedRecipients2 = failedRecipients;
        // The sender id is compared with the user's email ignoring case. Only the sender sees
        // other recipients' failures.
        boolean isOwner = StringsKt.equals(pendingItem.getSenderId(), currentUserEmail, true);
        if (Objects.equals(currentUserVerificationStatus, "succeeded")) {
            // For the sender, zero failures give the base message, one failure names that
            // recipient through getVerificationFailedText, and two or more give the counted
            // failure message. Any other user always gets the base message.
            return isOwner ? (failedRecipients2.size() == 0 ? context.getString(R.string.title_need_your_signature) : failedRecipients2.size() == 1 ? getVerificationFailedText(context, (RecipientItem) failedRecipients2.get(0)) : String.format(context.getString(R.string.message_verification_failed_for_x_people), failedRecipients2.size())) : context.getString(R.string.title_need_your_signature);
        } else if (Objects.equals(currentUserVerificationStatus, "failed")) {
            String string = context.getString(R.string.title_verification_failed_for_you);
            return string;
        } else {
            // Same sender breakdown as the succeeded branch, but the base message is the
            // two-step-required prompt.
            return isOwner ? (failedRecipients2.size() == 0 ? context.getString(R.string.message_two_step_verification_required) : failedRecipients2.size() == 1 ? getVerificationFailedText(context, (RecipientItem) failedRecipients2.get(0)) : String.format(context.getString(R.string.message_verification_failed_for_x_people), failedRecipients2.size())) : context.getString(R.string.message_two_step_verification_required);
        }
    }

    public static final String getStatusText(PendingItem pendingItem, Context context, String currentUserEmail) {
        String status = pendingItem.getEnvelopeId();
        // The null check is required because a Java string switch on null throws.
        if (status != null) {
            switch (status) {
                case "complete":
                    return getCompletedText(pendingItem, context);
                case "recipient_declined":
                    return getDeclinedText(pendingItem, context, currentUserEmail);
                case "expired": {
                    String string = context.getString(R.string.status_signature_request_expired);
                    return string;
                }
                case "canceled": {
                    // The sender id is compared with the user's email ignoring case. A match shows
                    // the "you" resource lowercased in the default locale. Otherwise the sender's
                    // display name is shown.
                    String str = StringsKt.equals(pendingItem.getSenderId(), currentUserEmail, true) ? context.getString(R.string.you).toLowerCase(Locale.getDefault()) : pendingItem.getSenderName();
                    String string2 = context.getString(R.string.voided_by, str);
                    return string2;
                }
                default:
                    break;
            }
        }
        // Null, "incomplete" and any unrecognized status fall through to the pending-signature
        // message.
        return getPendingMessage(pendingItem, context, currentUserEmail);
    }

    /**
     * "complete" has its own color. The three ending states share a second color. Everything else,
     * including null and "incomplete", gets the pending color.
     */
    public static final int getStatusColor(PendingItem pendingItem) {
        String status = pendingItem.getEnvelopeId();
        if (status != null) {
            switch (status) {
                case "complete":
                    return R.color.color_34C85A;
                case "recipient_declined":
                    return R.color.color_F24822;
                case "expired":
                    return R.color.color_F24822;
                case "canceled":
                    return R.color.color_F24822;
                default:
                    break;
            }
        }
        return R.color.color_FFA533;
    }

    /**
     * Mirrors getStatusColor case for case using the background variants, so the two switches need
     * to change together.
     */
    public static final int getStatusBackgroundColor(PendingItem pendingItem) {
        String status = pendingItem.getEnvelopeId();
        if (status != null) {
            switch (status) {
                case "complete":
                    return R.color.color_1A34C85A;
                case "recipient_declined":
                    return R.color.color_1AF24822;
                case "expired":
                    return R.color.color_1AF24822;
                case "canceled":
                    return R.color.color_1AF24822;
                default:
                    break;
            }
        }
        return R.color.color_1AFFA533;
    }

    private static final String getSignedByCountText(Context context, int numberOfUsers) {
        // Only a count of exactly one uses the singular resource. Zero and larger counts use the
        // counted form.
        return numberOfUsers == 1 ? context.getString(R.string.signed_by_1_person) : String.format(context.getString(R.string.signed_by_x_people), numberOfUsers);
    }

    /**
     * Returns a recipient only while the envelope is "incomplete", ignoring case. Shared items
     * return the recipient whose id equals the subject. Other items return the first unfinished
     * recipient by order. Any other state gives null.
     */
    public static final RecipientItem getNextRecipient(PendingItem pendingItem) {
        return StringsKt.equals(pendingItem.getEnvelopeId(), "incomplete", true) ? pendingItem.isShared() ? findCurrentUserRecipient(pendingItem) : findNextSequentialRecipient(pendingItem) : null;
    }

    private static final RecipientItem findNextSequentialRecipient(PendingItem pendingItem) {
        List<RecipientItem> list = pendingItem.getRecipients();
        // sortedWith returns a new stable-sorted list, so the item's own recipient list keeps its
        // order. compareValues places null orders before any number, and equal orders keep their
        // list order.
        List<RecipientItem> sortedRecipients = list != null ? CollectionsKt.sortedWith(list, new Comparator<RecipientItem>() {
            @Override
            public int compare(RecipientItem a, RecipientItem b) {
                return ComparisonsKt.compareValues(a.getOrder(), b.getOrder());
            }
        }) : null;
        if (sortedRecipients != null) {
            for (RecipientItem recipient : sortedRecipients) {
                // Matches "finalized" exactly. The first recipient in sorted order without that
                // status is the next signer.
                if (!Objects.equals(recipient.getStatus(), "finalized")) {
                    return recipient;
                }
            }
        }
        return null;
    }

    private static final RecipientItem findCurrentUserRecipient(PendingItem pendingItem) {
        List<RecipientItem> list = pendingItem.getRecipients();
        if (list != null) {
            for (RecipientItem recipient : list) {
                // For shared items the subject holds the id of the recipient whose turn it is, and
                // Objects.equals matches a null subject to a null id.
                if (Objects.equals(recipient.getId(), pendingItem.getSubject())) {
                    return recipient;
                }
            }
        }
        return null;
    }

    public static final boolean isRecipientTurn(PendingItem pendingItem, String currentUserEmail) {
        // A null email returns false without touching the selected flag, so any earlier value
        // stays.
        if (currentUserEmail == null) {
            return false;
        }
        if (pendingItem.isShared()) {
            List<RecipientItem> list = pendingItem.getRecipients();
            if (list != null) {
                for (RecipientItem recipient : list) {
                    String recipientEmail = recipient.getEmail();
                    // The recipient email is not trimmed here, unlike the verification lookups.
                    // Only the first case-insensitive match decides the result.
                    if (recipientEmail != null && StringsKt.equals(recipientEmail, currentUserEmail, true)) {
                        // The user holds the turn when their entry's id equals the subject. The
                        // outcome is stored on the item before being returned.
                        pendingItem.setSelected(Objects.equals(recipient.getId(), pendingItem.getSubject()));
                        return pendingItem.isSelected();
                    }
                }
            }
            // If no recipient matches the email, the flag is cleared, so a stale true from an
            // earlier call does not survive.
            pendingItem.setSelected(false);
            return false;
        }
        return updateSequentialTurn(pendingItem, currentUserEmail);
    }

    private static final boolean updateSequentialTurn(PendingItem pendingItem, String email) {
        // Items that are not "incomplete", ignoring case, are never the user's turn, and their
        // flag is cleared.
        if (!StringsKt.equals(pendingItem.getEnvelopeId(), "incomplete", true)) {
            pendingItem.setSelected(false);
            return false;
        }
        RecipientItem nextRecipient = null;
        if (pendingItem.getRecipients() != null) {
            for (RecipientItem element : (List<RecipientItem>) pendingItem.getRecipients()) {
                String recipientEmail = element.getEmail();
                if (recipientEmail != null && StringsKt.equals(recipientEmail, email, true)) {
                    nextRecipient = element;
                    break;
                }
            }
        }
        RecipientItem nextRecipient2 = nextRecipient;
        // Recipient order is not checked: any matching recipient whose status is not "finalized",
        // ignoring case, is selected. For example, the third signer is selected even while the
        // first has yet to finish.
        pendingItem.setSelected((nextRecipient2 == null || StringsKt.equals(nextRecipient2.getStatus(), "finalized", true)) ? false : true);
        return pendingItem.isSelected();
    }

    public static final String getStatusSubtitle(PendingItem pendingItem, Context context, SecurePreferences securePreferences) {
        String string = securePreferences.getUserEmail();
        if (string == null) {
            string = "";
        }
        // The verification status is computed before the branch even though only the
        // selected-and-incomplete path uses it.
        String currentUserVerificationStatus = getRecipientVerificationStatus(pendingItem, string);
        // Relies on the selected flag set earlier by isRecipientTurn. The envelope status match
        // here is case-sensitive.
        if (pendingItem.isSelected() && Objects.equals(pendingItem.getEnvelopeId(), "incomplete")) {
            return getVerificationMessage(pendingItem, context, string, currentUserVerificationStatus);
        }
        String status = pendingItem.getEnvelopeId();
        if (status != null) {
            switch (status) {
                case "complete":
                    return "";
                case "recipient_declined":
                    return getDeclinedText(pendingItem, context, string);
                case "expired": {
                    // The expiry subtitle is the "expired on" resource, a space, and the formatted
                    // expiry time from the item's expiry info.
                    StringBuilder append = new StringBuilder().append(context.getString(R.string.expired_on)).append(' ');
                    RSExpiryInfo fileExpiredOn = pendingItem.getExpiryInfo();
                    StringBuilder append2 = append.append(fileExpiredOn != null ? fileExpiredOn.getFormattedExpiryTime() : null);
                    return append2.toString();
                }
                case "canceled":
                    // Plain concatenation of the resource, a space and the canceled date as the
                    // item holds it.
                    return context.getString(R.string.voided_on) + " " + pendingItem.getCanceledDate();
                default:
                    break;
            }
        }
        // Pending items without the user's turn show verification failures if there are any.
        // Otherwise shared items name the recipient matching the subject, and other items
        // summarize the viewed and not-viewed recipients.
        return pendingItem.isShared() ? getFailedVerificationSummaryOwner(pendingItem, context) : getFailedVerificationSummary(pendingItem, context);
    }

    public static final String getProgressText(PendingItem pendingItem, Context context, String currentUserEmail) {
        int viewedCount = countViewedRecipients(pendingItem);
        List<RecipientItem> list = pendingItem.getRecipients();
        // A null recipient list counts as zero signers, and the pending count is then zero too, so
        // that case lands on the "no one signed" text.
        int signersCount = list != null ? list.size() : 0;
        String status = pendingItem.getEnvelopeId();
        if (status != null) {
            switch (status) {
                case "complete":
                    return getSignedByCountText(context, countFinalizedRecipients(pendingItem));
                case "recipient_declined":
                    return getDeclinedText(pendingItem, context, currentUserEmail);
                case "expired": {
                    String string = context.getString(R.string.status_signature_request_expired);
                    return string;
                }
                case "canceled": {
                    // Unlike getStatusText, the "you" resource is used without lowercasing.
                    String ownerName = StringsKt.equals(pendingItem.getSenderId(), currentUserEmail, true) ? context.getString(R.string.you) : pendingItem.getSenderName();
                    String string2 = context.getString(R.string.status_signature_request_canceled, ownerName);
                    return string2;
                }
                default:
                    break;
            }
        }
        // The equality check comes first, so when every recipient is still pending the "no one
        // signed" text wins. For example, 4 recipients with 2 pending give "2 people left". With 4
        // recipients and 0 pending the fallback counts finalized recipients for the signed-by
        // text.
        return viewedCount == signersCount ? context.getString(R.string.message_no_one_signed) : viewedCount > 1 ? String.format(context.getString(R.string.x_people_is_left_to_sign), viewedCount) : viewedCount == 1 ? context.getString(R.string.one_person_is_left_to_sign) : viewedCount == 0 ? getSignedByCountText(context, countFinalizedRecipients(pendingItem)) : "";
    }

    public static final int countViewedRecipients(PendingItem pendingItem) {
        int count = 0;
        List<RecipientItem> list = pendingItem.getRecipients();
        if (list != null) {
            for (RecipientItem recipient : list) {
                // Both "not_viewed" and "viewed" count as still to sign, and case is ignored.
                if (StringsKt.equals(recipient.getStatus(), "not_viewed", true) || StringsKt.equals(recipient.getStatus(), "viewed", true)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Always returns a new mutable list, empty for null input. Statuses are matched with exact
     * case.
     */
    public static final List<RecipientItem> filterViewedRecipients(List<RecipientItem> list) {
        List<RecipientItem> viewedRecipients = new ArrayList<>();
        if (list != null) {
            for (RecipientItem it : list) {
                if (Objects.equals(it.getStatus(), "not_viewed") || Objects.equals(it.getStatus(), "viewed")) {
                    viewedRecipients.add(it);
                }
            }
        }
        return viewedRecipients;
    }

    /**
     * Returns false only when the item is selected and the current user's entry, matched by
     * untrimmed email ignoring case, is still "not_viewed". Unselected items always return true.
     */
    public static final boolean hasViewedDocument(PendingItem pendingItem, SecurePreferences sharedPreferences) {
        if (pendingItem.isSelected()) {
            String string = sharedPreferences.getUserEmail();
            if (string == null) {
                string = "";
            }
            List<RecipientItem> list = pendingItem.getRecipients();
            if (list != null) {
                for (RecipientItem recipient : list) {
                    if (StringsKt.equals(recipient.getEmail(), string, true) && Objects.equals(recipient.getStatus(), "not_viewed")) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static final int countFinalizedRecipients(PendingItem pendingItem) {
        int count = 0;
        List<RecipientItem> list = pendingItem.getRecipients();
        if (list != null) {
            for (RecipientItem recipient : list) {
                // Case is ignored, unlike the exact "finalized" checks in
                // findNextSequentialRecipient and hasSingleUnfinishedSigner.
                if (StringsKt.equals(recipient.getStatus(), "finalized", true)) {
                    count++;
                }
            }
        }
        return count;
    }

    public static final String getRecipientDisplayName(RecipientItem recipient) {
        if (recipient != null) {
            String concatNonEmpty = ZenviRelUtils.concatNonEmpty(recipient.getFirstName(), recipient.getLastName());
            // A null or empty name from ZenviRelUtils.concatNonEmpty falls back to the email. A
            // null recipient gives null.
            return (concatNonEmpty == null || concatNonEmpty.length() == 0) ? recipient.getEmail() : concatNonEmpty;
        }
        return null;
    }

    private static final String getCompletedText(PendingItem pendingItem, Context context) {
        List<RecipientItem> list = pendingItem.getRecipients();
        // A single-recipient item names that person. Every other size counts only the finalized
        // recipients. For example, 3 recipients with 2 finalized give "signed by 2 people".
        boolean singleRecipient = (list != null ? list.size() : 0) == 1;
        if (singleRecipient) {
            List<RecipientItem> list2 = pendingItem.getRecipients();
            String recipientDisplayName = getRecipientDisplayName(list2 != null ? list2.get(0) : null);
            return String.format(context.getString(R.string.signed_by_x), recipientDisplayName);
        }
        int numberOfUsers = countFinalizedRecipients(pendingItem);
        return String.format(context.getString(R.string.signed_by_x_people), Integer.valueOf(numberOfUsers));
    }

    private static final String getYouAreNextText(PendingItem pendingItem, Context context, String currentUserEmail) {
        List<RecipientItem> list = pendingItem.getRecipients();
        Long attachmentCount = null;
        if (list != null) {
            RecipientItem currentUserRecipient = null;
            for (RecipientItem recipient : list) {
                // This lookup uses exact, case-sensitive email equality, unlike the
                // case-insensitive turn checks.
                if (Objects.equals(recipient.getEmail(), currentUserEmail)) {
                    currentUserRecipient = recipient;
                    break;
                }
            }
            if (currentUserRecipient != null) {
                attachmentCount = currentUserRecipient.getAttachmentCount();
            }
        }
        // The attachment phrase is added only for a positive count. The count is narrowed to int
        // to choose the plural form and also passed as the format argument.
        String attachmentsText = attachmentCount != null && attachmentCount.longValue() > 0 ? context.getResources().getQuantityString(R.plurals.attachments_requested, (int) attachmentCount.longValue(), attachmentCount) : "";
        return context.getString(R.string.you_are_next_signer) + " " + attachmentsText;
    }

    /**
     * Counts every signer regardless of status. A null signer list gives an empty string.
     */
    public static final String getSignedBySummary(SignedItem signedItem, Context context) {
        List<RecipientItem> list = signedItem.getSigners();
        if (list != null) {
            int size = list.size();
            return size == 1 ? context.getString(R.string.signed_by_1_person) : String.format(context.getString(R.string.signed_by_x_people), size);
        }
        return "";
    }

    /**
     * Like getSignedBySummary but names the only signer when there is one. A null signer list
     * returns null here rather than an empty string.
     */
    public static final String getSignedItemSummary(SignedItem signedItem, Context context) {
        List<RecipientItem> list = signedItem.getSigners();
        if (list != null) {
            int size = list.size();
            if (size == 1) {
                List<RecipientItem> list2 = signedItem.getSigners();
                return String.format(context.getString(R.string.signed_by_x), getRecipientDisplayName(list2 != null ? list2.get(0) : null));
            }
            return String.format(context.getString(R.string.signed_by_x_people), size);
        }
        return null;
    }

    private static final String getWaitingForSignerText(PendingItem pendingItem, Context context, String currentUserEmail) {
        // This call also updates the item's selected flag as a side effect.
        if (isRecipientTurn(pendingItem, currentUserEmail)) {
            return getYouAreNextText(pendingItem, context, currentUserEmail);
        }
        String recipientDisplayName = getRecipientDisplayName(getNextRecipient(pendingItem));
        // Returns an empty string when getNextRecipient finds nobody or the resolved name is
        // empty.
        return (recipientDisplayName == null || recipientDisplayName.length() == 0) ? "" : String.format(context.getString(R.string.waiting_for_x_to_sign), recipientDisplayName);
    }

    public static final String getFailedVerificationSummary(PendingItem pendingItem, Context context) {
        List<RecipientItem> list = pendingItem.getRecipients();
        if (list == null) {
            return "";
        }
        List failedRecipients = new ArrayList();
        for (RecipientItem recipient : list) {
            if (recipient.isTwoFaEnabled() && Objects.equals(recipient.getVerificationStatus(), "failed")) {
                failedRecipients.add(recipient);
            }
        }
        List failedRecipients2 = failedRecipients;
        int failedCount = failedRecipients2.size();
        // With no failures the text falls back to getSignerSummary over the same list. One failure
        // names that recipient, and two or more give the counted failure message.
        return failedRecipients2.isEmpty()
                ? getSignerSummary(context, list) : failedCount == 1
                ? getVerificationFailedText(context, (RecipientItem) failedRecipients2.get(0)) : failedCount > 1
                ? String.format(context.getString(R.string.message_verification_failed_for_x_people), failedRecipients2.size()) : "";
    }

    public static final String getFailedVerificationSummaryOwner(PendingItem pendingItem, Context context) {
        List<RecipientItem> list = pendingItem.getRecipients();
        if (list == null) {
            return "";
        }
        List failedRecipients = new ArrayList();
        for (RecipientItem recipient : list) {
            if (recipient.isTwoFaEnabled() && Objects.equals(recipient.getVerificationStatus(), "failed")) {
                failedRecipients.add(recipient);
            }
        }
        List failedRecipients2 = failedRecipients;
        int failedCount = failedRecipients2.size();
        // Same breakdown as getFailedVerificationSummary, but with no failures it names the
        // recipient whose id equals the item's subject, or returns an empty string if none
        // matches.
        return failedRecipients2.isEmpty()
                ? getWaitingForRecipient(context, list, pendingItem.getSubject()) : failedCount == 1
                ? getVerificationFailedText(context, (RecipientItem) failedRecipients2.get(0)) : failedCount > 1
                ? String.format(context.getString(R.string.message_verification_failed_for_x_people), failedRecipients2.size()) : "";
    }

    public static final String getDeclinedText(PendingItem pendingItem, Context context, String currentUserEmail) {
        List<RecipientItem> list2 = pendingItem.getRecipients();
        if (list2 != null) {
            RecipientItem declinedRecipient = null;
            for (RecipientItem recipient : list2) {
                // Only the first recipient whose status is exactly "declined" is reported.
                if (Objects.equals(recipient.getStatus(), "declined")) {
                    declinedRecipient = recipient;
                    break;
                }
            }
            RecipientItem declinedRecipient2 = declinedRecipient;
            if (declinedRecipient2 != null) {
                // Matching the current user, ignoring case, gives the "declined by you" text.
                // Otherwise the joined name is used, or the email when that name is null or empty.
                if (StringsKt.equals(declinedRecipient2.getEmail(), currentUserEmail, true)) {
                    return context.getString(R.string.declined_by_you);
                }
                String fullName = ZenviRelUtils.concatNonEmpty(declinedRecipient2.getFirstName(), declinedRecipient2.getLastName());
                return (fullName == null || fullName.length() == 0) ? String.format(context.getString(R.string.declined_by), declinedRecipient2.getEmail()) : String.format(context.getString(R.string.declined_by), fullName);
            }
        }
        // With no recipient list, or no recipient in "declined" state, the generic declined text
        // is returned.
        String string = context.getString(R.string.declined);
        return string;
    }
}
