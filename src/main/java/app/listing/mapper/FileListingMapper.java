/*
 * Converts cached documents and server transaction responses into list items for the file listing,
 * and wraps already-built item lists into titled sections. The map methods copy fields across,
 * render dates and names through trimOrEmpty and sanitizeText, and map nested recipients, roles or
 * envelope documents into their own item types. The three pending mappers finish by calling
 * StatusMessages on the built PendingItem to set its note, position, sort index and completed
 * flag, so those calls need the item fully constructed. Single-section methods return an empty
 * input unchanged or a new one-element section list; mergeDocumentLists can hold up to three
 * sections, and groupDocuments may return a spacer instead.
 */
package app.listing.mapper;

import app.documents.sort.ItemListSection;
import app.documents.sort.ListItem;
import app.documents.sort.SpacerItem;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.SecurePreferences;
import app.util.ColorUtils;
import app.util.ZenviRelUtils;
import app.util.StatusMessages;

import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.cache.DraftDocument;
import com.zalvetra.zenvirel.model.cache.OriginalDocument;
import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.cache.PendingRecipient;
import com.zalvetra.zenvirel.model.cache.SignedDocument;
import com.zalvetra.zenvirel.model.cache.TemplateDocument;
import com.zalvetra.zenvirel.model.cache.TemplateRole;
import com.zalvetra.zenvirel.model.common.CommonConstants;
import com.zalvetra.zenvirel.model.remote.document.AttachmentDetails;
import com.zalvetra.zenvirel.model.remote.document.EnvelopeInfo;
import com.zalvetra.zenvirel.model.remote.document.FileAttachmentDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.RecipientDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.DocumentResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.EnvelopeResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.RsResponseKt;
import com.zalvetra.zenvirel.model.remote.document.rs.SignersResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.VerificationData;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentFile;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsResponse;
import com.zalvetra.zenvirel.presentation.model.file_listing.DraftItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.EnvelopeInfoItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RSExpiryInfo;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateRoleItem;

import app.document.mapping.DocumentEntityMapper;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import template.TemplateDocumentKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import ui.subscription.SubscriptionPlans;

/**
 * Maps cached and remote documents to file listing items and groups them into list sections.
 */
public final class FileListingMapper extends PendingIconResolver implements DocumentEntityMapper {
    /**
     * Used for string resources, the subscription-plan check in groupDocuments, and as an argument
     * to the StatusMessages helpers.
     */
    private final Context context;
    /**
     * Only passed to buildExpiryInfo when expiry info is built for a pending item.
     */
    private final SharedPreferences sharedPreferences;
    /**
     * Source of the current user's email, which picks out that user's recipient entry and resolves
     * transaction file names; a missing email is treated as an empty string. Also passed to every
     * StatusMessages call.
     */
    private final SecurePreferences encryptedPrefsManager;

    /**
     * All three dependencies are required; each is checked for null before being stored, so a null
     * argument fails at construction rather than later during mapping.
     */
    public FileListingMapper(Context context, SharedPreferences sharedPreferences, SecurePreferences encryptedSharedPreferenceManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(encryptedSharedPreferenceManager, "encryptedSharedPreferenceManager");
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.encryptedPrefsManager = encryptedSharedPreferenceManager;
    }

    /**
     * Builds up to three sections in a fixed order: in-person (type 3), waiting for you (type 4),
     * then waiting for others (type 5). An empty input list adds no section, so all-empty input
     * gives an empty list. Unlike the single-section methods, these sections pass true as the
     * first constructor argument and 0 as the fifth. Example: sizes 0, 2 and 3 give two sections,
     * type 4 with count 2 followed by type 5 with count 3.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public List mergeDocumentLists(List inPersonItems, List waitingForYouItems, List waitingForOthersItems) {
        Intrinsics.checkNotNullParameter(inPersonItems, "inPersonItems");
        Intrinsics.checkNotNullParameter(waitingForYouItems, "waitingForYouItems");
        Intrinsics.checkNotNullParameter(waitingForOthersItems, "waitingForOthersItems");
        List combined = new ArrayList();
        if (!inPersonItems.isEmpty()) {
            combined.add(new ItemListSection(true, 3, inPersonItems, R.string.pending_in_person, 0, inPersonItems.size()));
        }
        if (!waitingForYouItems.isEmpty()) {
            combined.add(new ItemListSection(true, 4, waitingForYouItems, R.string.title_need_your_signature, 0, waitingForYouItems.size()));
        }
        if (!waitingForOthersItems.isEmpty()) {
            combined.add(new ItemListSection(true, 5, waitingForOthersItems, R.string.waiting_for_others, 0, waitingForOthersItems.size()));
        }
        return combined;
    }

    /**
     * Performs no ordering: an empty list is returned as the same instance, otherwise the drafts
     * are wrapped, in their given order, into a single type 6 section titled with the drafts
     * string and carrying the list size.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public List sortDocuments(List drafts) {
        Intrinsics.checkNotNullParameter(drafts, "drafts");
        if (drafts.isEmpty()) {
            return drafts;
        }
        return CollectionsKt.arrayListOf(new ItemListSection[]{new ItemListSection(false, 6, drafts, R.string.drafts, 8, drafts.size())});
    }

    /**
     * Same pattern for originals: an empty list comes back unchanged, otherwise a one-element list
     * with a type 1 section is returned; no duplicates are removed.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public List distinctDocuments(List originals) {
        Intrinsics.checkNotNullParameter(originals, "originals");
        if (originals.isEmpty()) {
            return originals;
        }
        return CollectionsKt.arrayListOf(new ItemListSection[]{new ItemListSection(false, 1, originals, R.string.original, 8, originals.size())});
    }

    /**
     * Produces a SignedItem of type 6. The subtitle is normally the trimmed modified time, but
     * when the document has a pending source file id other than -1 it is replaced by a signer
     * count taken from the recipient list.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public ListItem mapSignedDocument(SignedDocument signedDocument) {
        Intrinsics.checkNotNullParameter(signedDocument, "signedDocument");
        String modifiedText = trimOrEmpty(signedDocument.getModifiedTime());
        String subtitleText = modifiedText;
        // A null source id or a value of -1 keeps the modified-time subtitle.
        if (signedDocument.getPendingFileSourceFileId() != null) {
            Long pendingFileSourceFileId = signedDocument.getPendingFileSourceFileId();
            if (pendingFileSourceFileId == null || pendingFileSourceFileId.longValue() != -1L) {
                List<PendingRecipient> signedRecipients = signedDocument.getRecipients();
                // A null recipient list counts as zero, which falls into the plural branch; for
                // example 3 recipients format signed_by_x_people with 3, and 0 recipients format
                // it with 0.
                int people = signedRecipients != null ? signedRecipients.size() : 0;
                if (people == 1) {
                    subtitleText = context.getString(R.string.signed_by_1_person);
                } else {
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    String string = context.getString(R.string.signed_by_x_people);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.signed_by_x_people)");
                    subtitleText = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(people)}, 1));
                    Intrinsics.checkNotNullExpressionValue(subtitleText, "format(format, *args)");
                }
                Intrinsics.checkNotNullExpressionValue(subtitleText, "{\n            val count \u2026)\n            }\n        }");
            }
        }
        // Envelope documents get the envelope variant of the signed icon.
        int icon = signedDocument.isEnvelope() ? R.drawable.ic_signed_envelope : R.drawable.ic_signed;
        List<PendingRecipient> pendingRecipients = signedDocument.getRecipients();
        List recipients;
        // A null recipient list stays null on the item rather than becoming empty; each recipient
        // is copied one-to-one, with attachment labels left null.
        if (pendingRecipients == null) {
            recipients = null;
        } else {
            recipients = new ArrayList(CollectionsKt.collectionSizeOrDefault(pendingRecipients, 10));
            for (PendingRecipient recipient : pendingRecipients) {
                recipients.add(new RecipientItem(recipient.getCreatedTime(), recipient.getEmail(), recipient.getFirstName(), recipient.getLastName(), recipient.getModifiedTime(), recipient.getOrderId(), recipient.getRecipientId(), recipient.getSignedStatus(), recipient.getUserId(), recipient.getOtpType(), recipient.getCountryCode(), recipient.getPhoneNumber(), recipient.getVerificationStatus(), recipient.getVerificationTime(), recipient.getAttachmentsCount(), recipient.getColor(), null));
            }
        }
        // The initiated time is passed both raw and trimmed, in the same way as the created and
        // modified times.
        return new SignedItem(signedDocument.getId(), signedDocument.getFileId(), signedDocument.getName(), signedDocument.getType(), signedDocument.getCreatedTime(), signedDocument.getModifiedTime(), signedDocument.getSize(), signedDocument.getPageCount(), modifiedText, trimOrEmpty(signedDocument.getCreatedTime()), sanitizeText(signedDocument.getName()), icon, 6, signedDocument.getPendingFileSourceFileId(), signedDocument.getChecksum(), subtitleText, signedDocument.getOwnerEmail(), signedDocument.getOwnerFirstName(), signedDocument.getOwnerLastName(), signedDocument.getHasMarkers(), signedDocument.isInPerson(), signedDocument.isOrdered(), signedDocument.isEnvelope(), signedDocument.getInitiatedTime(), trimOrEmpty(signedDocument.getInitiatedTime()), recipients, null);
    }

    /**
     * Non-upgraded plans always get a single SpacerItem of type 10, whatever the list holds; the
     * plan check comes first, so templates are never mapped for them. An upgraded plan with no
     * templates gets a type 9 spacer instead. Otherwise each TemplateDocument is mapped through
     * mapTemplateDocument and the results are wrapped in one type 2 section.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public List groupDocuments(List templateDocuments) {
        Intrinsics.checkNotNullParameter(templateDocuments, "templateDocuments");
        if (!SubscriptionPlans.isUpgradedPlan(context)) {
            return CollectionsKt.arrayListOf(new ListItem[]{new SpacerItem(10, R.string.message_create_template_title)});
        }
        if (templateDocuments.isEmpty()) {
            return CollectionsKt.arrayListOf(new ListItem[]{new SpacerItem(9, R.string.message_create_template_title)});
        }
        List templateItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(templateDocuments, 10));
        // The cast assumes every element is a TemplateDocument; any other element type fails with
        // ClassCastException.
        for (TemplateDocument document : (Iterable<TemplateDocument>) templateDocuments) {
            templateItems.add(mapTemplateDocument(document));
        }
        return CollectionsKt.arrayListOf(new ItemListSection[]{new ItemListSection(false, 2, templateItems, R.string.template, 8, templateItems.size())});
    }

    /**
     * Plain field copy into an OriginalItem of type 2 with the fixed original icon.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public ListItem mapOriginalDocument(OriginalDocument originalDocument) {
        Intrinsics.checkNotNullParameter(originalDocument, "originalDocument");
        return new OriginalItem(originalDocument.getId(), originalDocument.getFileId(), originalDocument.getName(), originalDocument.getType(), originalDocument.getCreatedTime(), originalDocument.getModifiedTime(), originalDocument.getSize(), originalDocument.getPageCount(), trimOrEmpty(originalDocument.getModifiedTime()), trimOrEmpty(originalDocument.getCreatedTime()), sanitizeText(originalDocument.getName()), R.drawable.ic_original, 2);
    }

    /**
     * Wraps lapsed items into a single type 8 section, or returns the empty input as is; nothing
     * is filtered out.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public List filterPendingDocuments(List lapsed) {
        Intrinsics.checkNotNullParameter(lapsed, "lapsed");
        if (lapsed.isEmpty()) {
            return lapsed;
        }
        return CollectionsKt.arrayListOf(new ItemListSection[]{new ItemListSection(false, 8, lapsed, R.string.lapsed, 8, lapsed.size())});
    }

    /**
     * Wraps signed items into a single type 7 section, or returns the empty input as is; the list
     * is not shortened.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public List limitDocuments(List signed) {
        Intrinsics.checkNotNullParameter(signed, "signed");
        if (signed.isEmpty()) {
            return signed;
        }
        return CollectionsKt.arrayListOf(new ItemListSection[]{new ItemListSection(false, 7, signed, R.string.signed, 8, signed.size())});
    }

    /**
     * Builds a PendingItem of type 5 from a cached pending document, deciding who signs next and
     * then letting StatusMessages fill in the note, position, sort index and completed flag from
     * the built item.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public ListItem mapPendingDocument(PendingDocument pendingDocument) {
        Intrinsics.checkNotNullParameter(pendingDocument, "pendingDocument");
        List<PendingRecipient> pendingRecipients = pendingDocument.getRecipients();
        List recipientsList;
        // Recipients are copied one-to-one; a null list stays null, which also skips the
        // current-user lookup below.
        if (pendingRecipients != null) {
            recipientsList = new ArrayList(CollectionsKt.collectionSizeOrDefault(pendingRecipients, 10));
            for (PendingRecipient recipient : pendingRecipients) {
                recipientsList.add(new RecipientItem(recipient.getCreatedTime(), recipient.getEmail(), recipient.getFirstName(), recipient.getLastName(), recipient.getModifiedTime(), recipient.getOrderId(), recipient.getRecipientId(), recipient.getSignedStatus(), recipient.getUserId(), recipient.getOtpType(), recipient.getCountryCode(), recipient.getPhoneNumber(), recipient.getVerificationStatus(), recipient.getVerificationTime(), recipient.getAttachmentsCount(), recipient.getColor(), null));
            }
        } else {
            recipientsList = null;
        }
        String currentUserEmail = encryptedPrefsManager.getUserEmail();
        if (currentUserEmail == null) {
            currentUserEmail = "";
        }
        // The first recipient whose email equals the stored user email exactly (case-sensitive) is
        // taken as the current user; no match leaves it null.
        RecipientItem currentRecipientItem = null;
        if (recipientsList != null) {
            Iterator iterator = recipientsList.iterator();
            while (iterator.hasNext()) {
                RecipientItem recipientItem = (RecipientItem) iterator.next();
                if (Intrinsics.areEqual(recipientItem.getEmail(), currentUserEmail)) {
                    currentRecipientItem = recipientItem;
                    break;
                }
            }
        }
        // A stored next signer id always wins. Without one, the current user's own recipient id is
        // used only in an unordered, non-lapsed flow where the user is a recipient; otherwise the
        // next id stays null. Example: unordered, not lapsed, user found with recipient id "7"
        // gives next id "7".
        String nextRecipientId = null;
        if (pendingDocument.getNextSignerId() != null) {
            nextRecipientId = pendingDocument.getNextSignerId();
        } else if (!pendingDocument.isOrderedFlow() && !pendingDocument.isLapsed() && currentRecipientItem != null) {
            nextRecipientId = currentRecipientItem.getRecipientId();
        }
        // Expiry info is derived from the pending status and expiry time. The pending-for-you,
        // last-signer and verification-failure fields come straight from the cached document
        // rather than being recomputed here.
        PendingItem mapped = new PendingItem(pendingDocument.getId(), pendingDocument.getFileId(), pendingDocument.getName(), pendingDocument.getType(), pendingDocument.getCreatedTime(), pendingDocument.getModifiedTime(), pendingDocument.getSize(), pendingDocument.getPageCount(), trimOrEmpty(pendingDocument.getModifiedTime()), trimOrEmpty(pendingDocument.getCreatedTime()), sanitizeText(pendingDocument.getName()), iconForPendingDocument(pendingDocument), 5, pendingDocument.getPendingStatus(), nextRecipientId, pendingDocument.getOwnerEmail(), pendingDocument.getOwnerFirstName(), pendingDocument.getOwnerLastName(), pendingDocument.getOwnerCompany(), pendingDocument.isPendingForYou(), pendingDocument.isInPerson(), pendingDocument.getHasMarkers(), pendingDocument.isEnvelope(), pendingDocument.isRecipientLastSigner(), pendingDocument.isOrderedFlow(), recipientsList, null, false, null, pendingDocument.isPublic(), pendingDocument.getVerificationFailedFor(), pendingDocument.getVerificationFailedCount(), pendingDocument.getHasRadioButtons(), pendingDocument.getMessage(), ZenviRelUtils.buildExpiryInfo(pendingDocument.getPendingStatus(), pendingDocument.getExpiryTime(), sharedPreferences), pendingDocument.isLegacyFile(), pendingDocument.getLegacyPendingId());
        // These calls read the constructed item, so they must follow construction. The
        // verification-state pair supplies the position as its first value and the sort index as
        // its second.
        mapped.setNote(StatusMessages.getStatusSubtitle(mapped, context, encryptedPrefsManager));
        Pair verificationUi = StatusMessages.getVerificationState(mapped, context, encryptedPrefsManager);
        mapped.setPosition(((Number) verificationUi.getFirst()).intValue());
        mapped.setSortIndex(((Number) verificationUi.getSecond()).intValue());
        mapped.setCompleted(StatusMessages.hasViewedDocument(mapped, encryptedPrefsManager));
        return mapped;
    }

    /**
     * Turns a completed transaction into a SignedItem; it is always flagged as an envelope with
     * the signed-envelope icon, and the transaction id serves as id, file id string and pending
     * source file id.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public ListItem mapSignedTransactionResponse(TransactionResponse transactionResponse) {
        Intrinsics.checkNotNullParameter(transactionResponse, "transactionResponse");
        String updatedAt = trimOrEmpty(transactionResponse.getUpdated_time());
        // Here the stored email is used only to resolve the file name for this user.
        String currentUserEmail = encryptedPrefsManager.getUserEmail();
        if (currentUserEmail == null) {
            currentUserEmail = "";
        }
        List<SignersResponse> signers = transactionResponse.getSigners();
        String subtitleText;
        // The subtitle counts every entry in signers, whatever its role, while the recipient list
        // below keeps only role "signer". A null or empty signer list falls back to the trimmed
        // updated time. Example: three entries, two of them signers, give a subtitle formatted
        // with 3 and two recipients.
        if (signers == null || signers.isEmpty()) {
            subtitleText = updatedAt;
        } else {
            int people = signers.size();
            if (people == 1) {
                subtitleText = context.getString(R.string.signed_by_1_person);
            } else {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                String string = context.getString(R.string.signed_by_x_people);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.signed_by_x_people)");
                subtitleText = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(people)}, 1));
                Intrinsics.checkNotNullExpressionValue(subtitleText, "format(format, *args)");
            }
            Intrinsics.checkNotNullExpressionValue(subtitleText, "{\n            val count \u2026)\n            }\n        }");
        }
        List<SignersResponse> allSigners = transactionResponse.getSigners();
        List recipients = null;
        // Only entries whose role equals "signer" exactly become recipients; a null signers list
        // leaves recipients null.
        if (allSigners != null) {
            List<SignersResponse> signerResponses = new ArrayList<>();
            for (SignersResponse signer : allSigners) {
                if (Intrinsics.areEqual(signer.getRole(), "signer")) {
                    signerResponses.add(signer);
                }
            }
            recipients = new ArrayList(CollectionsKt.collectionSizeOrDefault(signerResponses, 10));
            for (SignersResponse signer : signerResponses) {
                String createdTime = signer.getCreated_time();
                String email = signer.getEmail();
                // The single name goes into the first-name slot, and the last name is passed as an
                // empty string.
                String name = signer.getName();
                String modifiedTime = signer.getUpdated_time();
                String orderId = String.valueOf(signer.getSigner_order());
                String recipientId = String.valueOf(signer.getId());
                String signedStatus = signer.getState();
                String userId = String.valueOf(signer.getUser_id());
                String otpType = signer.getVerification_type();
                // Each verification field is null when verification data is absent; the time is
                // converted with String.valueOf.
                VerificationData verificationData = signer.getVerification_data();
                String countryCode = verificationData != null ? verificationData.getCountry_code() : null;
                VerificationData verificationData2 = signer.getVerification_data();
                String phoneNumber = verificationData2 != null ? verificationData2.getPhone_number() : null;
                VerificationData verificationData3 = signer.getVerification_data();
                String verificationStatus = verificationData3 != null ? verificationData3.getStatus() : null;
                VerificationData verificationData4 = signer.getVerification_data();
                String verificationTime = verificationData4 != null ? String.valueOf(verificationData4.getTime()) : null;
                AttachmentsResponse attachmentRequest = signer.getAttachment_request();
                List<AttachmentFile> files;
                long attachmentsCount;
                // The attachment count is the number of requested files, or 0 when the request or
                // its file list is null.
                if (attachmentRequest != null && (files = attachmentRequest.getFiles()) != null) {
                    attachmentsCount = files.size();
                } else {
                    attachmentsCount = 0L;
                }
                String color = signer.getColor();
                recipients.add(new RecipientItem(createdTime, email, name, "", modifiedTime, orderId, recipientId, signedStatus, userId, otpType, countryCode, phoneNumber, verificationStatus, verificationTime, Long.valueOf(attachmentsCount), color, null));
            }
        }
        // Flags come from integers equal to 1 and a case-insensitive "in_person" type. The file
        // type is "1", size, page count and checksum are empty, and the created time doubles as
        // the initiated time.
        return new SignedItem(transactionResponse.getId(), String.valueOf(transactionResponse.getId()), RsResponseKt.getFileName(transactionResponse, currentUserEmail), "1", transactionResponse.getCreated_time(), transactionResponse.getUpdated_time(), "", "", updatedAt, trimOrEmpty(transactionResponse.getCreated_time()), sanitizeText(RsResponseKt.getFileName(transactionResponse, currentUserEmail)), R.drawable.ic_signed_envelope, 6, Long.valueOf(transactionResponse.getId()), "", subtitleText, transactionResponse.getOwner_email(), transactionResponse.getOwner_first_name(), transactionResponse.getOwner_last_name(), Intrinsics.areEqual(transactionResponse.getHas_markers(), Integer.valueOf(1)), StringsKt.equals(transactionResponse.getType(), "in_person", true), Intrinsics.areEqual(transactionResponse.is_ordered(), Integer.valueOf(1)), true, transactionResponse.getCreated_time(), trimOrEmpty(transactionResponse.getCreated_time()), recipients, null);
    }

    /**
     * Builds a PendingItem from a live transaction. It filters signers to role "signer", locates
     * the current user, works out the next signer, whether the document waits on this user and
     * whether they are the last one to sign, sorts envelope documents, and finally applies the
     * same StatusMessages post-processing as the cached mapper.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public ListItem mapTransactionResponse(TransactionResponse transactionResponse) {
        Intrinsics.checkNotNullParameter(transactionResponse, "transactionResponse");
        List<SignersResponse> signers = transactionResponse.getSigners();
        // A missing signers list is treated as invalid input and stops mapping with a
        // RuntimeException.
        if (signers == null) {
            throw new RuntimeException("Recipients can't be null");
        }
        List<SignersResponse> signerResponses = new ArrayList<>();
        for (SignersResponse signer : signers) {
            if (Intrinsics.areEqual(signer.getRole(), "signer")) {
                signerResponses.add(signer);
            }
        }
        List recipientList = new ArrayList(CollectionsKt.collectionSizeOrDefault(signerResponses, 10));
        for (SignersResponse signer : signerResponses) {
            String createdTime = signer.getCreated_time();
            String email = signer.getEmail();
            String name = signer.getName();
            String modifiedTime = signer.getUpdated_time();
            String orderId = String.valueOf(signer.getSigner_order());
            String recipientId = String.valueOf(signer.getId());
            String signedStatus = signer.getState();
            String userId = String.valueOf(signer.getUser_id());
            String otpType = signer.getVerification_type();
            VerificationData verificationData = signer.getVerification_data();
            String countryCode = verificationData != null ? verificationData.getCountry_code() : null;
            VerificationData verificationData2 = signer.getVerification_data();
            String phoneNumber = verificationData2 != null ? verificationData2.getPhone_number() : null;
            VerificationData verificationData3 = signer.getVerification_data();
            String verificationStatus = verificationData3 != null ? verificationData3.getStatus() : null;
            VerificationData verificationData4 = signer.getVerification_data();
            String verificationTime = verificationData4 != null ? String.valueOf(verificationData4.getTime()) : null;
            long attachmentsCount = 0L;
            AttachmentsResponse attachmentRequest = signer.getAttachment_request();
            if (attachmentRequest != null) {
                List<AttachmentFile> files = attachmentRequest.getFiles();
                if (files != null) {
                    attachmentsCount = files.size();
                }
            }
            String color = signer.getColor();
            // Unlike the other recipient mappers, this one attaches attachment labels, which are
            // null when there is no attachment request or file list.
            List labels = attachmentLabels(signer.getAttachment_request());
            recipientList.add(new RecipientItem(createdTime, email, name, "", modifiedTime, orderId, recipientId, signedStatus, userId, otpType, countryCode, phoneNumber, verificationStatus, verificationTime, Long.valueOf(attachmentsCount), color, labels));
        }
        String currentUserEmail = encryptedPrefsManager.getUserEmail();
        if (currentUserEmail == null) {
            currentUserEmail = "";
        }
        // The current user is the first recipient whose email matches the stored email exactly.
        RecipientItem currentRecipientItem = null;
        Iterator recipientIterator = recipientList.iterator();
        while (recipientIterator.hasNext()) {
            RecipientItem recipientItem = (RecipientItem) recipientIterator.next();
            if (Intrinsics.areEqual(recipientItem.getEmail(), currentUserEmail)) {
                currentRecipientItem = recipientItem;
                break;
            }
        }
        String nextRecipientId;
        // A non-null, non-zero next_signer_id is used as the next recipient. Otherwise the current
        // user's id is chosen only when is_ordered is exactly 0, the state is not in the lapsed
        // list and the user is among the signers; a null is_ordered also yields null. Example:
        // next_signer_id 0, is_ordered 0, state not lapsed and user id "12" give "12".
        Long nextSignerId = transactionResponse.getNext_signer_id();
        if (nextSignerId != null && nextSignerId.longValue() != 0L) {
            nextRecipientId = String.valueOf(transactionResponse.getNext_signer_id());
        } else {
            Integer orderedFlag = transactionResponse.is_ordered();
            if (orderedFlag == null || orderedFlag.intValue() != 0
                    || CommonConstants.INSTANCE.getLapsedList().contains(transactionResponse.getState()) || currentRecipientItem == null) {
                nextRecipientId = null;
            } else {
                nextRecipientId = currentRecipientItem.getRecipientId();
            }
        }
        Integer isOrdered = transactionResponse.is_ordered();
        boolean isPendingForYou;
        // is_ordered equal to 1 selects the else branch, where the document waits on this user
        // only when their recipient id matches the next recipient id, e.g. next "42" and user
        // "42"; null or any other value is treated as unordered.
        if (isOrdered == null || isOrdered.intValue() != 1) {
            // Unordered flow: the current signer can act unless they already finished or declined
            isPendingForYou = currentRecipientItem != null && !Intrinsics.areEqual(currentRecipientItem.getSignedStatus(), "finalized") && !Intrinsics.areEqual(currentRecipientItem.getSignedStatus(), "declined");
        } else {
            isPendingForYou = currentRecipientItem != null && Intrinsics.areEqual(nextRecipientId, currentRecipientItem.getRecipientId());
        }
        // Only for a document waiting on this user in state "incomplete": recipients whose status
        // is not "finalized" are counted, and a count of exactly one marks this user as the last
        // signer. Example: three recipients with two finalized give a count of 1, so the flag is
        // true.
        boolean isCurrentRecipientLastSigner = false;
        if (isPendingForYou && Intrinsics.areEqual(transactionResponse.getState(), "incomplete")) {
            int unsignedCount = 0;
            Iterator countIterator = recipientList.iterator();
            while (countIterator.hasNext()) {
                if (!Intrinsics.areEqual(((RecipientItem) countIterator.next()).getSignedStatus(), "finalized")) {
                    unsignedCount++;
                }
            }
            if (unsignedCount == 1) {
                isCurrentRecipientLastSigner = true;
            }
        }
        // Envelope documents are sorted ascending by doc_order and reduced to name, order and page
        // count; a missing envelope or document list leaves the info null.
        EnvelopeResponse envelope = transactionResponse.getEnvelope();
        List<DocumentResponse> documents;
        List sortedDocuments;
        List envelopeInfoList;
        if (envelope != null && (documents = envelope.getDocuments()) != null
                && (sortedDocuments = CollectionsKt.sortedWith(documents, new DocumentOrderComparator())) != null) {
            envelopeInfoList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedDocuments, 10));
            for (DocumentResponse document : (Iterable<DocumentResponse>) sortedDocuments) {
                envelopeInfoList.add(new EnvelopeInfoItem(document.getName(), document.getDoc_order(), document.getPage_count()));
            }
        } else {
            envelopeInfoList = null;
        }
        long id = transactionResponse.getId();
        String fileId = String.valueOf(transactionResponse.getId());
        String fileName = RsResponseKt.getFileName(transactionResponse, currentUserEmail);
        String createdTime = transactionResponse.getCreated_time();
        String updatedTime = transactionResponse.getUpdated_time();
        String createdText = trimOrEmpty(transactionResponse.getCreated_time());
        String updatedText = trimOrEmpty(transactionResponse.getUpdated_time());
        String nameText = sanitizeText(RsResponseKt.getFileName(transactionResponse, currentUserEmail));
        int icon = iconForTransaction(transactionResponse);
        String pendingStatus = transactionResponse.getState();
        String ownerEmail = transactionResponse.getOwner_email();
        String ownerFirstName = transactionResponse.getOwner_first_name();
        String ownerLastName = transactionResponse.getOwner_last_name();
        String ownerUserId = String.valueOf(transactionResponse.getOwner());
        boolean isInPerson = StringsKt.equals(transactionResponse.getType(), "in_person", true);
        Integer hasMarkersFlag = transactionResponse.getHas_markers();
        boolean hasMarkers = hasMarkersFlag != null && hasMarkersFlag.intValue() == 1;
        Integer orderedFlag = transactionResponse.is_ordered();
        boolean isOrderedFlow = orderedFlag != null && orderedFlag.intValue() == 1;
        String message = transactionResponse.getMessage();
        RSExpiryInfo expiryInfo = ZenviRelUtils.buildExpiryInfo(transactionResponse.getState(), transactionResponse.getExpires_at(), sharedPreferences);
        // The item is marked legacy when old_transaction_id names this same transaction, and the
        // old id is carried along with it.
        boolean isLegacyFile = hasSameOldTransactionId(transactionResponse);
        String oldTransactionId = transactionResponse.getOld_transaction_id();
        // The file type is "4", envelope is always true, public link and radio buttons are false,
        // and both verification-failure fields are -1; size and page count are empty strings.
        PendingItem pendingItem = new PendingItem(id, fileId, fileName, "4", createdTime, updatedTime, "", "", createdText, updatedText, nameText, icon, 5, pendingStatus, nextRecipientId, ownerEmail, ownerFirstName, ownerLastName, ownerUserId, isPendingForYou, isInPerson, hasMarkers, true, isCurrentRecipientLastSigner, isOrderedFlow, recipientList, null, false, envelopeInfoList, false, -1, -1, false, message, expiryInfo, isLegacyFile, oldTransactionId);
        // Post-processing must run after construction because each helper reads the finished item;
        // the pair's first value becomes the position and its second the sort index.
        pendingItem.setNote(StatusMessages.getStatusSubtitle(pendingItem, context, encryptedPrefsManager));
        Pair verificationUi = StatusMessages.getVerificationState(pendingItem, context, encryptedPrefsManager);
        pendingItem.setPosition(((Number) verificationUi.getFirst()).intValue());
        pendingItem.setSortIndex(((Number) verificationUi.getSecond()).intValue());
        pendingItem.setCompleted(StatusMessages.hasViewedDocument(pendingItem, encryptedPrefsManager));
        return pendingItem;
    }

    /**
     * Returns true only when old_transaction_id is non-empty and parses to the same number as the
     * transaction id; for id 105, "105" gives true, while "104" or an empty value gives false. A
     * non-numeric value makes Long.parseLong throw NumberFormatException.
     */
    private final boolean hasSameOldTransactionId(TransactionResponse transaction) {
        CharSequence oldTransactionId = transaction.getOld_transaction_id();
        boolean z = false;
        if (oldTransactionId == null || oldTransactionId.length() == 0) {
            return false;
        }
        String oldTransactionId2 = transaction.getOld_transaction_id();
        if ((oldTransactionId2 != null ? Long.parseLong(oldTransactionId2) : 0L) == transaction.getId()) {
            z = true;
        }
        return z;
    }

    /**
     * Maps a pending file detail record into a PendingItem that is always flagged as a legacy
     * file, with its raw id kept as the legacy pending id. Recipients keep separate first and last
     * names, and the attachment count is the file count, or 0 when attachments or files are null.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public ListItem mapPendingFileDetails(PendingFileDetails pendingFileDetails) {
        Intrinsics.checkNotNullParameter(pendingFileDetails, "pendingFileDetails");
        List<RecipientDetails> recipientList = pendingFileDetails.getRecipientList();
        List recipients = null;
        if (recipientList != null) {
            recipients = new ArrayList(CollectionsKt.collectionSizeOrDefault(recipientList, 10));
            for (RecipientDetails details : recipientList) {
                String createdTime = details.getCreatedTime();
                String email = details.getEmail();
                String firstName = details.getFirstName();
                String lastName = details.getLastName();
                String modifiedTime = details.getModifiedTime();
                String orderId = details.getOrderId();
                String recipientId = details.getRecipientId();
                String signedStatus = details.getStatus();
                String userId = String.valueOf(details.getRecipientUserId());
                String otpType = details.getOtpType();
                String countryCode = details.getCountryCode();
                String phoneNumber = details.getPhoneNumber();
                String verificationStatus = details.getVerificationStatus();
                String verificationTime = details.getVerificationTime();
                AttachmentDetails attachments = details.getAttachments();
                List<FileAttachmentDetails> files;
                long attachmentsCount;
                if (attachments != null && (files = attachments.getFiles()) != null) {
                    attachmentsCount = files.size();
                } else {
                    attachmentsCount = 0L;
                }
                String color = details.getColor();
                recipients.add(new RecipientItem(createdTime, email, firstName, lastName, modifiedTime, orderId, recipientId, signedStatus, userId, otpType, countryCode, phoneNumber, verificationStatus, verificationTime, Long.valueOf(attachmentsCount), color, null));
            }
        }
        List envelopeInfoItems = null;
        Collection<EnvelopeInfo> envelopeInfoCollection = pendingFileDetails.getEnvelopeInfo();
        // Envelope info is built only for a non-empty collection; a null or empty one leaves the
        // field null rather than an empty list. Each entry keeps its name, order and count in the
        // given order, without sorting.
        if (envelopeInfoCollection != null && !envelopeInfoCollection.isEmpty()) {
            envelopeInfoItems = new ArrayList();
            List<EnvelopeInfo> envelopeInfo = pendingFileDetails.getEnvelopeInfo();
            Intrinsics.checkNotNull(envelopeInfo);
            for (EnvelopeInfo info : envelopeInfo) {
                envelopeInfoItems.add(new EnvelopeInfoItem(info.getName(), info.getOrder(), info.getCount()));
            }
        }
        String rawId = pendingFileDetails.getId();
        // A null id parses to 0, while the file id string becomes "null" through String.valueOf; a
        // non-numeric id throws NumberFormatException from Long.parseLong.
        long parseId = rawId != null ? Long.parseLong(rawId) : 0L;
        String fileId = String.valueOf(pendingFileDetails.getId());
        String name = pendingFileDetails.getName();
        String createdTime = pendingFileDetails.getCreatedTime();
        String modifiedTime = pendingFileDetails.getLastModifiedTime();
        String createdText = trimOrEmpty(pendingFileDetails.getCreatedTime());
        String modifiedText = trimOrEmpty(pendingFileDetails.getLastModifiedTime());
        String nameText = sanitizeText(pendingFileDetails.getName());
        int icon = iconForPendingFile(pendingFileDetails);
        String status = pendingFileDetails.getStatus();
        String nextRecipientId = pendingFileDetails.getNext();
        String ownerEmail = pendingFileDetails.getOwnerEmail();
        String ownerFirstName = pendingFileDetails.getOwnerFirstName();
        String ownerLastName = pendingFileDetails.getOwnerLastName();
        String ownerUserId = pendingFileDetails.getOwnerEmail();
        // Needs-your-action, envelope, public link and radio-button values are integers compared
        // with 1; in-person, markers and ordered are strings compared with "1".
        boolean isRecipientNeedsAction = pendingFileDetails.isNeedsYourAction() == 1;
        boolean isInPerson = Intrinsics.areEqual(pendingFileDetails.isInPerson(), "1");
        boolean hasMarkers = Intrinsics.areEqual(pendingFileDetails.getHasMarkers(), "1");
        boolean isEnvelope = pendingFileDetails.isEnvelope() == 1;
        boolean isRecipientLastSigner = pendingFileDetails.isRecipientLastSigner();
        boolean isOrdered = Intrinsics.areEqual(pendingFileDetails.isOrdered(), "1");
        boolean isPublic = pendingFileDetails.getPublicLink() == 1;
        boolean hasRadioButtons = pendingFileDetails.getHasRadioButtons() == 1;
        String message = pendingFileDetails.getMessage();
        RSExpiryInfo expiryInfo = ZenviRelUtils.buildExpiryInfo(pendingFileDetails.getStatus(), pendingFileDetails.getExpiryTime(), sharedPreferences);
        String legacyPendingId = pendingFileDetails.getId();
        // The verification-failure fields are 0 here, unlike -1 in the transaction mapper; the
        // file type is "4", and size and page count are empty.
        PendingItem pendingItem = new PendingItem(parseId, fileId, name, "4", createdTime, modifiedTime, "", "", createdText, modifiedText, nameText, icon, 5, status, nextRecipientId, ownerEmail, ownerFirstName, ownerLastName, ownerUserId, isRecipientNeedsAction, isInPerson, hasMarkers, isEnvelope, isRecipientLastSigner, isOrdered, recipients, null, false, envelopeInfoItems, isPublic, 0, 0, hasRadioButtons, message, expiryInfo, true, legacyPendingId);
        // Same post-processing order as the other pending mappers: note, then the position and
        // sort index pair, then the completed flag.
        pendingItem.setNote(StatusMessages.getStatusSubtitle(pendingItem, context, encryptedPrefsManager));
        Pair verificationUi = StatusMessages.getVerificationState(pendingItem, context, encryptedPrefsManager);
        pendingItem.setPosition(((Number) verificationUi.getFirst()).intValue());
        pendingItem.setSortIndex(((Number) verificationUi.getSecond()).intValue());
        pendingItem.setCompleted(StatusMessages.hasViewedDocument(pendingItem, encryptedPrefsManager));
        return pendingItem;
    }

    /**
     * Each role keeps its color string and the ARGB value parsed from it by ColorUtils.parseArgb;
     * the role list is iterated directly, so it must not be null. Public templates get the
     * public-link icon, and the item is of type 3 with a joined role-name string and a shared icon
     * derived from the document.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public ListItem mapTemplateDocument(TemplateDocument templateDocument) {
        Intrinsics.checkNotNullParameter(templateDocument, "templateDocument");
        List<TemplateRole> roles = templateDocument.getRoles();
        List roleItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(roles, 10));
        for (TemplateRole role : roles) {
            roleItems.add(new TemplateRoleItem(role.getId(), role.getRoleId(), role.getRoleColor(), ColorUtils.parseArgb(role.getRoleColor()), role.getRoleName()));
        }
        return new TemplateItem(templateDocument.getId(), templateDocument.getFileId(), templateDocument.getName(), templateDocument.getType(), templateDocument.getCreatedTime(), templateDocument.getModifiedTime(), templateDocument.getSize(), templateDocument.getPageCount(), trimOrEmpty(templateDocument.getModifiedTime()), trimOrEmpty(templateDocument.getCreatedTime()), sanitizeText(templateDocument.getName()), templateDocument.isPublic() ? R.drawable.ic_template_public_link : R.drawable.ic_template, 3, templateDocument.isOrdered(), templateDocument.isOwned(), templateDocument.isPublic(), templateDocument.isShared(), templateDocument.getLink(), templateDocument.getMessage(), roleItems, TemplateDocumentKt.joinRoleNames(templateDocument), TemplateDocumentKt.getSharedIconRes(templateDocument), templateDocument.getHasRadioButtons());
    }

    /**
     * Plain copy into a DraftItem of type 4, keeping the sync status and source id.
     */
    @Override // app.document.mapping.DocumentEntityMapper
    public ListItem mapDraftDocument(DraftDocument draftDocument) {
        Intrinsics.checkNotNullParameter(draftDocument, "draftDocument");
        return new DraftItem(draftDocument.getId(), draftDocument.getFileId(), draftDocument.getName(), draftDocument.getType(), draftDocument.getCreatedTime(), draftDocument.getModifiedTime(), draftDocument.getSize(), draftDocument.getPageCount(), trimOrEmpty(draftDocument.getModifiedTime()), trimOrEmpty(draftDocument.getCreatedTime()), sanitizeText(draftDocument.getName()), R.drawable.ic_draft, 4, draftDocument.getSyncStatus(), draftDocument.getSourceId());
    }

    /**
     * Returns null, not an empty list, when there is no request or no file list. Otherwise it
     * yields one label per file in order: files with required equal to 1 keep their label as is,
     * and any other value, including null, is treated as optional.
     */
    private final List attachmentLabels(AttachmentsResponse attachmentRequest) {
        if ((attachmentRequest != null ? attachmentRequest.getFiles() : null) == null) {
            return null;
        }
        List labels = new ArrayList();
        List<AttachmentFile> files = attachmentRequest.getFiles();
        if (files == null) {
            files = CollectionsKt.emptyList();
        }
        for (AttachmentFile file : files) {
            String label;
            Integer required = file.getRequired();
            if (required == null || required.intValue() != 1) {
                // Optional attachments get a lower-case "(optional)" suffix
                String fileLabel = file.getLabel();
                String string = context.getString(R.string.optional);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.optional)");
                // Lower-casing uses Locale.ROOT so the suffix does not change with the device
                // locale's case rules; for a label "ID proof" and an optional string "Optional"
                // the result is "ID proof (optional)".
                String lowerCase = string.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                label = fileLabel + " (" + lowerCase + ")";
            } else {
                label = file.getLabel();
            }
            labels.add(label);
        }
        return labels;
    }
}
