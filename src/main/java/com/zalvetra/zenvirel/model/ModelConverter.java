/*
 * Maps recipient and pending-document data from Gson models, database cursors and the
 * PendingDocument adapter model into the adapter classes and the PendingItem that the signing
 * screens open. All methods are static and share no state. The recipient-list conversion is reused
 * by the local pending-file conversion, and emptyIfNull trims the time strings for both
 * PendingItem builders. The cursor conversions read columns by fixed position, so each cursor must
 * already sit on a row with the expected layout.
 */
package com.zalvetra.zenvirel.model;

import android.content.Context;
import android.database.Cursor;

import com.zalvetra.zenvirel.model.adapter.ParallelPendingDocument;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;
import com.zalvetra.zenvirel.model.adapter.SequentialPendingDocument;
import com.zalvetra.zenvirel.model.document.PendingFileInfo;
import com.zalvetra.zenvirel.model.document.Recipient;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.model.remote.document.AttachmentDetails;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;

import java.util.ArrayList;
import java.util.List;

import app.documents.FileUtilsKt;
import app.prefs.SecurePreferences;
import app.util.ZenviRelUtils;

/**
 * This class is meant to convert deserialized
 * objects to internal model classes
 */
public class ModelConverter {


    /**
     * We will use this method to convert the list of recipients to adapter model
     *
     * @param recipientList
     */
    public static ArrayList<RecipientInfo> convertToAdapterModel(List<Recipient> recipientList) {
        // Copies each recipient field by field, keeping list order; recipientList must not be
        // null, and an empty list gives an empty result.
        ArrayList<RecipientInfo> list = new ArrayList<RecipientInfo>();
        for (Recipient recipient : recipientList) {
            RecipientInfo temp = new RecipientInfo();
            temp.setmCreatedTime(recipient.getCreatedTime());
            temp.setmEmailId(recipient.getEmail());
            temp.setmFirstName(recipient.getFirstName());
            temp.setmLastName(recipient.getLastName());
            temp.setmModifiedTime(recipient.getModifiedTime());
            temp.setmOrderId(recipient.getOrderId());
            temp.setmRecipientId(recipient.getRecipientId());
            temp.setmRecipientUserId(recipient.getRecipientUserId());
            temp.setmStatus(recipient.getStatus());
            list.add(temp);
        }

        return list;
    }

    /**
     * We will use this method to convert the current cursor row to a recipient model
     *
     * @param recipient
     */
    public static RecipientInfo convertToRecipientModel(Cursor recipient) {
        // Columns are read by fixed index, so the cursor must already be on a row whose recipient
        // values sit in columns 17 to 25; the constructor order differs from the column order,
        // e.g. column 24 is passed second and column 17 seventh.
        String firstname = recipient.getString(18);
        String lastname = recipient.getString(19);
        String tempid = recipient.getString(24);
        String email = recipient.getString(17);
        String status = recipient.getString(25);
        String recipientid = recipient.getString(20);
        String orderid = recipient.getString(21);
        String moditem = recipient.getString(22);
        String creek = recipient.getString(23);
        RecipientInfo temp = new RecipientInfo(recipientid, tempid, firstname, lastname, orderid, moditem, email, creek, status);

        return temp;
    }

    public static PendingDocument convertToAdapterModel(PendingFileInfo pendingFileInfo, Context context) {
        PendingDocument pendingDocument;
        // "1" in any case gives a SequentialPendingDocument and any other value a
        // ParallelPendingDocument; getIsOrdered must not return null here.
        if (pendingFileInfo.getIsOrdered().equalsIgnoreCase("1")) {
            pendingDocument = new SequentialPendingDocument();
        } else {
            pendingDocument = new ParallelPendingDocument();
        }
        pendingDocument.setFileId(pendingFileInfo.getId());
        pendingDocument.setFileName(pendingFileInfo.getName());

        pendingDocument.setFileModifiedTime(pendingFileInfo.getLastModifiedTime());
        pendingDocument.setFileCreatedTime(pendingFileInfo.getCreatedTime());
        pendingDocument.setmPendingStatus(pendingFileInfo.getStatus());
        pendingDocument.setGuestSigner(pendingFileInfo.isGuest());
        // The match is exact and case-sensitive, so only the status "complete" gives file type
        // "1"; "Complete" or any other status gives "4".
        if (pendingDocument.getmPendingStatus().equals("complete")) {
            pendingDocument.setFileType("1");
        } else {
            pendingDocument.setFileType("4");
        }
        pendingDocument.setmNextSignerId(pendingFileInfo.getNext());
        pendingDocument.setmOwnerEmail(pendingFileInfo.getOwnerEmail());
        pendingDocument.setmOwnerFirstName(pendingFileInfo.getOwnerFirstName());
        pendingDocument.setmOwnerLastName(pendingFileInfo.getOwnerLastName());
        pendingDocument.setmOwnerCompany(pendingFileInfo.getOwnerCompany());

        // Both signer checks run after setAllRecipients and are asked of the document itself with
        // the context; without a recipient list neither flag is set by this method.
        if (pendingFileInfo.getRecipientList() != null) {
            ArrayList<RecipientInfo> temp1 = convertToAdapterModel(pendingFileInfo.getRecipientList());
            pendingDocument.setAllRecipients(temp1);
            pendingDocument.setIsPendingForYou(pendingDocument.isRecipientNextSigner(context));
            pendingDocument.setIsRecipientLastSigner(pendingDocument.isRecipientLastSigner(context));
        }
        return pendingDocument;
    }

    public static PendingDocument convertToAdapterModel(Cursor cursor) {
        PendingDocument pendingDocument;
        // Column 8 decides the order type only when the cursor has a column named is_ordered; a
        // cursor without that column always yields a SequentialPendingDocument.
        if (cursor.getColumnIndex("is_ordered") != -1) {
            if (cursor.getString(8).equalsIgnoreCase("1")) {
                pendingDocument = new SequentialPendingDocument();
            } else {
                pendingDocument = new ParallelPendingDocument();
            }
        } else {
            pendingDocument = new SequentialPendingDocument();
        }

        // Reads fixed column positions; unlike the PendingFileInfo conversion, the file type is
        // "4" for every row whatever status column 15 holds.
        pendingDocument.setFileName(cursor.getString(1));
        pendingDocument.setFileId(cursor.getString(7));
        pendingDocument.setFileCreatedTime(cursor.getString(3));
        pendingDocument.setFileModifiedTime(cursor.getString(4));
        pendingDocument.setFileSize(cursor.getString(5));

        pendingDocument.setFilePageCount(cursor.getString(6));
        pendingDocument.setFileType("4");

        //Set Owner Information
        pendingDocument.setmOwnerEmail(cursor.getString(10));
        pendingDocument.setmOwnerFirstName(cursor.getString(11));
        pendingDocument.setmOwnerLastName(cursor.getString(12));
        pendingDocument.setmOwnerCompany(cursor.getString(13));
        pendingDocument.setmNextSignerId(cursor.getString(14));
        pendingDocument.setmPendingStatus(cursor.getString(15));
        return pendingDocument;
    }

    /**
     * Converts the pending-file response (remote PendingFileInfo) to the PendingItem that the
     * signing screens open, with the same field layout as the list's pending-file mapping: the
     * status goes to envelopeId, the next recipient id to subject, the owner to the sender fields
     * and the flags that arrive as 1 / "1" to booleans. The item is always marked legacy, with the
     * raw id as its legacy id. The list-only values (row icon, note, position, sort index) are left
     * at their defaults. isFlagged (recipient is the last signer) is true when exactly one
     * recipient has not finalized and that recipient is currentUser (case ignored).
     */
    public static PendingItem convertToAdapterModel(Context context, SecurePreferences securePreferences,
                                                    com.zalvetra.zenvirel.model.remote.document.PendingFileInfo info,
                                                    String currentUser) {
        // recipients stays null when the response has no recipient list, and then unfinished stays
        // 0 so isFlagged is false.
        List<RecipientItem> recipients = null;
        int unfinished = 0;
        boolean currentUserUnfinished = false;
        List<com.zalvetra.zenvirel.model.remote.document.Recipient> recipientList = info.getRecipientList();
        if (recipientList != null) {
            recipients = new ArrayList<>(recipientList.size());
            for (com.zalvetra.zenvirel.model.remote.document.Recipient recipient : recipientList) {
                AttachmentDetails attachments = recipient.getAttachments();
                // A recipient with no attachments object or no file list counts as 0 attachments.
                long attachmentsCount = attachments != null && attachments.getFiles() != null
                        ? attachments.getFiles().size() : 0L;
                recipients.add(new RecipientItem(recipient.getCreatedTime(), recipient.getEmail(),
                        recipient.getFirstName(), recipient.getLastName(), recipient.getModifiedTime(),
                        recipient.getOrderId(), recipient.getRecipientId(), recipient.getStatus(),
                        recipient.getRecipientUserId(), recipient.getOtpType(), recipient.getCountryCode(),
                        recipient.getPhoneNumber(), recipient.getVerificationStatus(),
                        recipient.getVerificationTime(), attachmentsCount, recipient.getColor(), null));
                // Any status other than exactly "finalized", including null, counts as unfinished.
                if (!"finalized".equals(recipient.getStatus())) {
                    unfinished++;
                    // Example: three recipients, two "finalized" and one pending whose email
                    // matches currentUser ignoring case, give unfinished 1 and
                    // currentUserUnfinished true, so isFlagged is true; a second pending recipient
                    // makes unfinished 2 and isFlagged false.
                    if (currentUser != null && currentUser.equalsIgnoreCase(recipient.getEmail())) {
                        currentUserUnfinished = true;
                    }
                }
            }
        }
        String rawId = info.getId();
        // A null id becomes 0; a non-numeric id makes Long.parseLong throw NumberFormatException.
        // With a null id, String.valueOf gives the text "null" as the second argument while rawId
        // itself is passed last.
        long id = rawId != null ? Long.parseLong(rawId) : 0L;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Flags that come as strings are compared with "1".equals, so null reads as false;
        // isEnvelope, publicLink and hasRadioButtons are compared as ints with 1. The owner email
        // fills both sender-email slots, and the expiry info is built from status, expiry time and
        // the default shared preferences.
        return new PendingItem(id, String.valueOf(rawId), info.getName(), "4",
                info.getCreatedTime(), info.getLastModifiedTime(), "", "",
                emptyIfNull(info.getCreatedTime()), emptyIfNull(info.getLastModifiedTime()),
                FileUtilsKt.stripExtension(info.getName()), 0, 5,
                info.getStatus(), info.getNext(), info.getOwnerEmail(), info.getOwnerFirstName(),
                info.getOwnerLastName(), info.getOwnerEmail(),
                info.isNeedsYourAction(), "1".equals(info.getIsInPerson()), "1".equals(info.getHasMarkers()),
                info.getIsEnvelope() == 1, unfinished == 1 && currentUserUnfinished, "1".equals(info.getIsOrdered()),
                recipients, null, false, null, info.getPublicLink() == 1, 0, 0,
                info.getHasRadioButtons() == 1, info.getMessage(),
                ZenviRelUtils.buildExpiryInfo(info.getStatus(), info.getExpiryTime(), sharedPreferences),
                true, rawId);
    }

    /**
     * Converts the adapter model that the launcher's guest flow hands the home into the PendingItem
     * that the signing screens open, with the same layout as the conversion above, from the fields
     * that the adapter model keeps (no company, markers, envelope, link or expiry time).
     */
    public static PendingItem convertToPendingItem(Context context, PendingDocument document) {
        List<RecipientItem> recipients = null;
        if (document.getAllRecipients() != null) {
            // Each recipient gets null for created time, OTP, country code, phone, verification
            // and color, and 0 attachments, since the adapter model keeps none of these.
            recipients = new ArrayList<>(document.getAllRecipients().size());
            for (RecipientInfo recipient : document.getAllRecipients()) {
                recipients.add(new RecipientItem(null, recipient.getmEmailId(), recipient.getmFirstName(),
                        recipient.getmLastName(), recipient.getmModifiedTime(), recipient.getmOrderId(),
                        recipient.getmRecipientId(), recipient.getmStatus(), recipient.getmRecipientUserId(),
                        null, null, null, null, null, 0L, null, null));
            }
        }
        String rawId = document.getFileId();
        String status = document.getmPendingStatus();
        // Unlike the remote conversion, rawId is passed unchanged as the second argument,
        // isFlagged comes from the document's own isRecipientLastSigner check rather than a count,
        // ordering is taken from the document's class, and the expiry info gets a null expiry
        // time.
        return new PendingItem(rawId != null ? Long.parseLong(rawId) : 0L, rawId, document.getFileName(), "4",
                document.getFileCreatedTime(), document.getFileModifiedTime(), "", "",
                emptyIfNull(document.getFileCreatedTime()), emptyIfNull(document.getFileModifiedTime()),
                FileUtilsKt.stripExtension(document.getFileName()), 0, 5,
                status, document.getmNextSignerId(), document.getmOwnerEmail(), document.getmOwnerFirstName(),
                document.getmOwnerLastName(), document.getmOwnerEmail(),
                document.getIsPendingForYou(), document.isInPerson(), false, false,
                document.isRecipientLastSigner(context), document instanceof SequentialPendingDocument,
                recipients, null, false, null, false, 0, 0, false, null,
                ZenviRelUtils.buildExpiryInfo(status, null, PreferenceManager.getDefaultSharedPreferences(context)),
                true, rawId);
    }

    /**
     * Returns the trimmed text, or "" for null; e.g. " 1700 " gives "1700".
     */
    private static String emptyIfNull(String text) {
        return text != null ? text.trim() : "";
    }
}
