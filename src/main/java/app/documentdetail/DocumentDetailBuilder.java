/*
 * Turns a signed or pending document into the ordered list of rows for a detail screen, reached
 * through the INSTANCE singleton's createDetailItems. Every document starts with its document
 * rows. A signed envelope then gets attachment, activity and envelope sections. A signed
 * non-envelope gets a signed-by-you summary instead, and every signed item ends with the action
 * rows. Pending items take their sections from PendingDetailsBuilder. Each helper returns a fresh
 * list, reads labels, drawables and dimensions from the Context, and uses the user's email from
 * the secure preferences to mark that user's own rows.
 */
package app.documentdetail;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.EnvelopeInfoItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem;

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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import androidx.appcompat.content.res.AppCompatResources;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class DocumentDetailBuilder extends DocumentDetailsBuilder {
    /**
     * Single shared instance; the private constructor leaves this field as the way to reach the
     * builder.
     */
    public static final DocumentDetailBuilder INSTANCE = new DocumentDetailBuilder();

    private DocumentDetailBuilder() {
    }

    /**
     * Builds the initiator row of the activity section from the item's owner fields. The name
     * falls back to the name-not-available string when first and last name join to empty, and the
     * email falls back to an empty string. The row carries no RecipientItem, an empty sequence
     * label and zero extra padding.
     */
    private final ListItem buildOwnerItem(Context context, SignedItem item) {
        String ownerName = ZenviRelUtils.concatNonEmpty(item.getOwnerFirstName(), item.getOwnerLastName());
        if (ownerName == null || ownerName.length() == 0) {
            ownerName = context.getString(R.string.name_not_available);
            Intrinsics.checkNotNullExpressionValue(ownerName, "if (ownerName.isNullOrEm\u2026      ownerName\n        }");
        }
        String timeStamp = ZenviRelUtils.formatTimestamp(item.getInitiatedDate(), true);
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String string = context.getString(R.string.initiated_on);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.initiated_on)");
        // The localized pattern takes one argument, the formatted initiation time; Arrays.copyOf
        // only wraps it as the varargs array.
        String initiationSection = String.format(string, Arrays.copyOf(new Object[]{timeStamp}, 1));
        Intrinsics.checkNotNullExpressionValue(initiationSection, "format(format, *args)");
        Drawable profileIcon = AppCompatResources.getDrawable(context, R.drawable.ic_document_detail_initiator_place_holder);

        String ownerEmail = item.getOwnerEmail();
        RecipientRow recipientRow = new RecipientRow((RecipientItem) null, ownerName, ownerEmail != null ? ownerEmail : "", initiationSection, profileIcon, "", 8, false, false, 0.0f, false, 0, null);
        return recipientRow;
    }

    /**
     * Builds the signer row from the session user rather than from the item. The name comes from
     * the SessionUserName and SessionUserLastName default preferences, the email from the secure
     * preferences, and only the signed date from the item. The row sets the same flag that
     * recipient rows use for the last row, plus ten-dimen extra padding, because it closes the
     * summary.
     */
    private final ListItem buildSignerItem(Context context, SignedItem item, SecurePreferences encryptedSharedPreferenceManager) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String email = encryptedSharedPreferenceManager.getUserEmail();
        String signerName = ZenviRelUtils.concatNonEmpty(prefs.getString("SessionUserName", ""), prefs.getString("SessionUserLastName", ""));
        if (signerName == null || signerName.length() == 0) {
            signerName = context.getString(R.string.name_not_available);
            Intrinsics.checkNotNullExpressionValue(signerName, "if (ownerName.isNullOrEm\u2026      ownerName\n        }");
        }
        String timeStamp = ZenviRelUtils.formatTimestamp(item.getSignedDate(), true);
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String string = context.getString(R.string.signed_on);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.signed_on)");
        String signSection = String.format(string, Arrays.copyOf(new Object[]{timeStamp}, 1));
        Intrinsics.checkNotNullExpressionValue(signSection, "format(format, *args)");
        Drawable statusIcon = AppCompatResources.getDrawable(context, R.drawable.ic_document_detail_recipient_status_signed);

        RecipientRow recipientRow = new RecipientRow((RecipientItem) null, signerName, email != null ? email : "", signSection, statusIcon, "", 8, false, true, context.getResources().getDimension(R.dimen.dimen_ten), false, 0, null);

        return recipientRow;
    }

    /**
     * Builds one numbered recipient row; index is zero-based and the shown label is index + 1, so
     * the first sorted recipient reads "1". Only the row with isLast set gets ten-dimen extra
     * padding, and every row gets the white color resource.
     */
    private final RecipientRow buildRecipientItem(Context context, int index, boolean isLast, String myEmailId, RecipientItem recipient) {
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String string = context.getString(R.string.signed_on);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.signed_on)");
        String signSection = String.format(string, Arrays.copyOf(new Object[]{ZenviRelUtils.formatTimestamp(recipient.getModifiedTime(), true)}, 1));
        Intrinsics.checkNotNullExpressionValue(signSection, "format(format, *args)");
        Drawable  statusIcon = AppCompatResources.getDrawable(context, R.drawable.ic_document_detail_recipient_status_signed);

        float extraPadding = isLast ? context.getResources().getDimension(R.dimen.dimen_ten) : 0.0f;

        String email = "";
        String recipientEmail = recipient.getEmail();
        // The user's own row is matched case-insensitively. It shows the email followed by the
        // localized "you" word in parentheses with no space between them, as in name@host(you). A
        // null recipient email leaves the text empty.
        if (recipientEmail != null && StringsKt.equals(recipientEmail, myEmailId, true)) {
            StringBuilder sb = new StringBuilder();
            String ownEmail = recipient.getEmail();
            if (ownEmail == null) {
                ownEmail = "";
            }
            email = sb.append(ownEmail).append('(').append(context.getString(R.string.you)).append(')').toString();
        } else {
            String otherEmail = recipient.getEmail();
            if (otherEmail != null) {
                email = otherEmail;
            }
        }

        String fullName = ZenviRelUtils.concatNonEmpty(recipient.getFirstName(), recipient.getLastName());
        if (fullName == null || fullName.length() == 0) {
            fullName = context.getString(R.string.name_not_available);
            Intrinsics.checkNotNullExpressionValue(fullName, "fullName");
        }
        // The attachment text stays null unless the count is above zero, and a null count counts
        // as zero. For 3 attachments, the plurals resource is chosen for quantity 3 and formatted
        // with 3.
        String attachmentText = null;
        Long attachmentCount = recipient.getAttachmentCount();
        long count = 0;
        if (attachmentCount != null) {
            count = attachmentCount.longValue();
        }
        if (count > 0) {
            Long countAgain = recipient.getAttachmentCount();
            Integer num = null;
            if (countAgain != null) {
                // The long count is narrowed to int because the plurals lookup takes an int
                // quantity.
                num = (int) countAgain.longValue();
            }
            Intrinsics.checkNotNull(num);
            int fileCount = num.intValue();
            attachmentText = context.getResources().getQuantityString(R.plurals.files_attached, fileCount, new Object[]{fileCount});
        }


        RecipientRow recipientRow = new RecipientRow(recipient, fullName, email, signSection, statusIcon, String.valueOf(index + 1), 8, false, isLast, extraPadding, false, R.color.white, attachmentText);
        return recipientRow;
    }

    /**
     * When isSigned is true, returns the EMAIL, REIMPORT, RENAME and DELETE rows in that order;
     * otherwise it returns an empty list. Only the reimport row has its last constructor argument
     * set to true.
     */
    private final Collection buildActionItems(Context context, boolean isSigned) {
        List<ActionItem> actions = new ArrayList<>();
        if (isSigned) {
            ActionType type = ActionType.EMAIL;
            String string = context.getString(R.string.email);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.email)");
            ActionItem actionItem = new ActionItem(type, string, R.drawable.ic_document_detail_action_email, false);

            actions.add(actionItem);

            ActionType type2 = ActionType.REIMPORT;
            String string2 = context.getString(R.string.reimport);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.reimport)");
            ActionItem actionItem2 = new ActionItem(type2, string2, R.drawable.ic_document_detail_action_reimport, true);

            actions.add(actionItem2);

            ActionType type3 = ActionType.RENAME;
            String string3 = context.getString(R.string.rename);
            Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.rename)");
            ActionItem actionItem3 = new ActionItem(type3, string3, R.drawable.ic_document_detail_action_rename, false);

            actions.add(actionItem3);

            ActionType type4 = ActionType.DELETE;
            String string4 = context.getString(R.string.delete);
            Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.delete)");
            ActionItem actionItem4 = new ActionItem(type4, string4, R.drawable.ic_document_detail_action_delete, false);

            actions.add(actionItem4);
        }
        return actions;
    }

    /**
     * Builds the attachments section. It adds one row per recipient whose attachment count is
     * above zero, in the recipients' own collection order. A header goes in at position 0 only if
     * at least one row was added, so a document with no attachments adds nothing.
     */
    private final List buildAttachmentItems(Context context, SignedItem item, SecurePreferences encryptedSharedPreferenceManager) {
        List items = new ArrayList<>();
        Collection<RecipientItem> recipients = item.getRecipients();
        int index = 0;
        if (recipients != null) {
            for (RecipientItem recipient : recipients) {
                int i = index + 1;

                long count = 0;
                Long attachmentCount = recipient.getAttachmentCount();
                if (attachmentCount != null) {
                    count = attachmentCount.longValue();
                }
                if (count > 0) {
                    // A null stored email matches no recipient, because the case-insensitive
                    // equals is false when only one side is null.
                    String myEmailId = encryptedSharedPreferenceManager.getUserEmail();
                    String title = "";
                    String recipientEmail = recipient.getEmail();
                    if (recipientEmail != null && StringsKt.equals(recipientEmail, myEmailId, true)) {
                        StringBuilder sb = new StringBuilder();
                        String email = recipient.getEmail();
                        if (email == null) {
                            email = "";
                        }
                        // Unlike the recipient row, this title puts a space before the
                        // parenthesized "you" word, as in name@host (you).
                        title = sb.append(email).append(" (").append(context.getString(R.string.you)).append(')').toString();
                    } else {
                        String otherEmail = recipient.getEmail();
                        if (otherEmail != null) {
                            title = otherEmail;
                        }
                    }

                    // isLast counts positions in the full recipients collection, including
                    // recipients skipped for having no attachments.
                    boolean isLast = index == recipients.size() - 1;

                    // The recipient email, or an empty string, serves as the row id.
                    String idEmail = recipient.getEmail();
                    if (idEmail == null) {
                        idEmail = "";
                    }
                    String id = idEmail;
                    String joinedNames = "";
                    List attachmentNames = recipient.getAttachmentLabels();
                    Iterable indexedNames;
                    String joined;
                    // Each (index, label) pair is formatted by IndexedLineFormatter and the
                    // results are joined with newlines. The limit of -1 means no truncation, so
                    // the "..." marker never appears. A null label list leaves the text empty.
                    if (!(attachmentNames == null || (indexedNames = CollectionsKt.withIndex((Iterable) attachmentNames)) == null || (joined = CollectionsKt.joinToString(indexedNames, "\n", "", "", -1, "...", IndexedLineFormatter.INSTANCE)) == null)) {
                        joinedNames = joined;
                    }
                    String attachmentNamesText = joinedNames;
                    // namesCount is the number of labels, or zero when there is no label list.
                    int namesCount = 0;
                    List namesList = recipient.getAttachmentLabels();
                    if (namesList != null) {
                        namesCount = namesList.size();
                    }

                    boolean expanded = recipient.isExpanded();
                    float extraPadding = context.getResources().getDimension(R.dimen.dimen_sixteen);

                    AttachmentDetailsItem attachmentDetailsItem = new AttachmentDetailsItem(id, title, attachmentNamesText, namesCount, expanded, isLast, extraPadding);

                    items.add(attachmentDetailsItem);
                }
                index = i;
            }
        }

        if (!items.isEmpty()) {
            String string = context.getString(R.string.attachment_section_header_title);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026ent_section_header_title)");
            HeaderItem headerItem = new HeaderItem(string, false, 0.0f);

            items.add(0, headerItem);
        }
        return items;
    }

    /**
     * Summary for a signed non-envelope document. It always holds three rows: the activity header
     * with twenty-dimen padding, the signed-by-you status, and the session user's signer row.
     */
    private final List buildSignedSummary(Context context, SignedItem item, SecurePreferences encryptedSharedPreferenceManager) {
        List items = new ArrayList<>();
        String string = context.getString(R.string.title_activity);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.title_activity)");
        float extraPadding = context.getResources().getDimension(R.dimen.dimen_twenty);
        items.add(new HeaderItem(string, true, extraPadding));

        items.add(buildSignedByYouItem(context));
        items.add(buildSignerItem(context, item, encryptedSharedPreferenceManager));
        return items;
    }

    /**
     * Builds the document details section. It holds a header, a name row (empty when the name is
     * null), a type row that always shows the signed label, and a size row when a size is known.
     */
    private final List buildDocumentItems(Context context, String senderName, DocumentItem documentItem) {
        List items = new ArrayList<>();
        String string = context.getString(R.string.title_document_details);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.title_document_details)");
        items.add(new HeaderItem(string, false, 0.0f));

        String string2 = context.getString(R.string.name);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.name)");
        String title = string2;
        String name = documentItem.getName();
        if (name == null) {
            name = "";
        }
        String displayName = name;
        DocumentDetailItem documentDetailItem = new DocumentDetailItem(title, displayName, false, 0.0f, 0.0f);
        items.add(documentDetailItem);

        float extraPadding = context.getResources().getDimension(R.dimen.dimen_twenty);
        // A null or empty sender name sets the type row's flag and gives it twenty-dimen top
        // padding; otherwise the flag is off and the padding is zero.
        boolean isCompleted = senderName == null || senderName.length() == 0;

        float topPadding = isCompleted ? extraPadding : 0.0f;
        String string3 = context.getString(R.string.title_type);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.title_type)");
        String string4 = context.getString(R.string.signed);
        Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.signed)");
        DocumentDetailItem documentDetailItem2 = new DocumentDetailItem(string3, string4, isCompleted, 0.0f, topPadding);
        items.add(documentDetailItem2);

        // The size row, always flagged and padded by twenty, is added only when the size lookup
        // returns non-null.
        String fileSize = getFileSize(context, documentItem);
        if (fileSize != null) {
            String string5 = context.getString(R.string.size);
            Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.string.size)");
            DocumentDetailItem documentDetailItem3 = new DocumentDetailItem(string5, fileSize, true, 0.0f, extraPadding);

            items.add(documentDetailItem3);
        }
        return items;
    }

    /**
     * Fixed status row using the signed-by-you text with the green and translucent-green color
     * pair and ten-dimen padding.
     */
    private final ListItem buildSignedByYouItem(Context context) {
        String string = context.getString(R.string.signed_by_you);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.signed_by_you)");
        return new StatusItem(string, R.color.color_34C85A, R.color.color_1A34C85A, true, context.getResources().getDimension(R.dimen.dimen_ten));
    }

    /**
     * Same green status styling as the signed-by-you row, but the text is whatever StatusMessages
     * builds from the item.
     */
    private final ListItem buildSignedByItem(Context context, SignedItem item) {
        String signedByMessage = StatusMessages.getSignedBySummary(item, context);
        return new StatusItem(signedByMessage, R.color.color_34C85A, R.color.color_1A34C85A, true,
                context.getResources().getDimension(R.dimen.dimen_ten));
    }

    /**
     * Builds the documents section of an envelope, and returns nothing when the envelope list is
     * null. Otherwise it adds a header and one row per envelope, sorted by ascending count and
     * labelled with its 1-based position and title. For example, the second sorted entry titled
     * Contract reads "2. Contract". An empty list still yields the header, and only the last row
     * gets twenty-dimen padding.
     */
    private final List buildEnvelopeItems(Context context, SignedItem item) {
        List<EnvelopeInfoItem> envelopeInfos = item.getEnvelopeInfos();
        List items = new ArrayList<>();
        if (envelopeInfos == null) {
            return items;
        }

        String string = context.getString(R.string.nav_documents);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.nav_documents)");
        items.add(new HeaderItem(string, true, context.getResources().getDimension(R.dimen.dimen_twelve)));
        // sortedWith returns a new list and is stable, so envelopes with equal counts keep their
        // original order.
        List list = CollectionsKt.sortedWith((Iterable) envelopeInfos, (Comparator<EnvelopeInfoItem>) (first, second) -> compareEnvelopes(first, second));
        int size = list.size();
        for (int index = 0; index < size; ) {
            boolean isLast = index == list.size() - 1;
            float extraPadding = isLast ? context.getResources().getDimension(R.dimen.dimen_twenty) : 0.0f;
            int i = index + 1;
            EnvelopeInfoItem envelopeInfoItem = (EnvelopeInfoItem) list.get(index);

            StringBuilder builder = new StringBuilder();
            String envelopeTitle = envelopeInfoItem.getTitle();
            // A null title becomes empty, leaving only the number, such as "3. ".
            String title = envelopeTitle != null ? envelopeTitle : "";
            EnvelopeDetailItem element = new EnvelopeDetailItem(builder.append(i).append(". ").append(title).toString(), isLast, extraPadding);

            items.add(element);
            index = i;
        }
        return items;
    }

    // Ascending order by the envelope's count.
    private static final int compareEnvelopes(EnvelopeInfoItem item, EnvelopeInfoItem other) {
        return item.getCount() < other.getCount() ? -1 : item.getCount() == other.getCount() ? 0 : 1;
    }


    /**
     * Activity section for a signed envelope, empty when there are no recipients. Otherwise it
     * adds the header, the signed-by status row and the owner row. Recipients follow, sorted by
     * numeric recipient id and numbered by sorted position. getLastIndex marks the final one, and
     * a missing user email is passed on as an empty string.
     */
    private final List buildRecipientItems(Context context, SignedItem item, SecurePreferences encryptedSharedPreferenceManager) {
        Collection<RecipientItem> collection = item.getRecipients();
        String myEmailId = encryptedSharedPreferenceManager.getUserEmail();

        List items = new ArrayList<>();
        if (collection == null || collection.isEmpty()) {
            return items;
        }

        String string = context.getString(R.string.title_activity);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.title_activity)");
        float extraPadding = context.getResources().getDimension(R.dimen.dimen_twenty);

        items.add(new HeaderItem(string, true, extraPadding));
        items.add(buildSignedByItem(context, item));

        ListItem ownerItem = buildOwnerItem(context, item);
        items.add(ownerItem);

        List list = CollectionsKt.sortedWith((Iterable) collection, new RecipientIdComparator());

        int lastIndex = CollectionsKt.getLastIndex(list);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            items.add(buildRecipientItem(context, i, i == lastIndex, myEmailId == null ? "" : myEmailId, (RecipientItem) list.get(i)));
        }
        return items;
    }

    @Override
    public List createDetailItems(Context context, DocumentItem documentItem, SecurePreferences encryptedSharedPreferenceManager) {
        // Each argument is checked first, so a null argument throws before any row is built.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(documentItem, "documentItem");
        Intrinsics.checkNotNullParameter(encryptedSharedPreferenceManager, "encryptedSharedPreferenceManager");
        List detailItems = new ArrayList();

        // The sender is the envelope's owner; a document without one has no sender name.
        String senderName = documentItem instanceof SignedItem ? ((SignedItem) documentItem).getOwnerFirstName()
                : documentItem instanceof PendingItem ? ((PendingItem) documentItem).getSenderName() : null;
        // Document rows come first for every item; an item that is neither signed nor pending gets
        // only these rows.
        Collection documentItems = buildDocumentItems(context, senderName, documentItem);
        detailItems.addAll(documentItems);

        if (documentItem instanceof SignedItem) {
            SignedItem signedItem = (SignedItem) documentItem;

            // For envelopes the section order is attachments, then activity, then the envelope
            // list.
            if (signedItem.isEnvelope()) {
                Collection attachmentItems = buildAttachmentItems(context, signedItem, encryptedSharedPreferenceManager);
                detailItems.addAll(attachmentItems);

                Collection recipientItems = buildRecipientItems(context, signedItem, encryptedSharedPreferenceManager);
                detailItems.addAll(recipientItems);

                Collection envelopeItems = buildEnvelopeItems(context, signedItem);
                detailItems.addAll(envelopeItems);
            } else {
                Collection signedSummary = buildSignedSummary(context, signedItem, encryptedSharedPreferenceManager);
                detailItems.addAll(signedSummary);
            }
            // Action rows close every signed item's list, whether or not it is an envelope.
            Collection actionItems = buildActionItems(context, true);
            detailItems.addAll(actionItems);
        } else if (documentItem instanceof PendingItem) {
            // Pending items get attachment, activity and envelope rows, in that order, from the
            // separate pending builder.
            PendingDetailsBuilder pendingBuilder = PendingDetailsBuilder.INSTANCE;
            PendingItem pendingItem = (PendingItem) documentItem;
            Collection attachment = pendingBuilder.attachmentRows(context, pendingItem, encryptedSharedPreferenceManager);
            detailItems.addAll(attachment);

            Collection activity = pendingBuilder.activityRows(context, pendingItem, encryptedSharedPreferenceManager);
            detailItems.addAll(activity);

            Collection envelopes = pendingBuilder.envelopeRows(context, pendingItem);
            detailItems.addAll(envelopes);
        }

        return detailItems;
    }
}
