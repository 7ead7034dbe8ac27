/*
 * Static helpers that turn a parsed TransactionResponse into what the app displays: a file name,
 * an Aadhaar flag, and a PendingFileDetails with its signer list. mapToPendingFileDetails calls
 * isAadhaarEnabled to set one of its flags. getFileName stands alone and needs the logged-in
 * user's email. No helper keeps state between calls.
 */
package com.zalvetra.zenvirel.model.remote.document.rs;

import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.RecipientDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class RsResponseKt {
    /**
     * Returns the signer's own copy name only when the state is exactly "complete" and the first
     * signer whose email equals loggedInUserEmail has a non-empty signer_copy_name. Every other
     * case falls back to the transaction name. Example: state "complete" with copy name
     * "Lease_signed.pdf" returns that name, a copy name of "" returns the transaction name, and
     * state "COMPLETE" skips the lookup because the comparison is case-sensitive.
     */
    public static final String getFileName(TransactionResponse transactionResponse,
                                           String loggedInUserEmail) {
        String name;
        if (Objects.equals(transactionResponse.getState(), "complete")) {
            List<SignersResponse> signers =
                    transactionResponse.getSigners();
            if (signers != null) {
                Iterator<SignersResponse> iterator =
                        signers.iterator();
                SignersResponse matchingSigner = null;
                // Stops at the first email match, so if two signers share an email only the
                // earlier one counts; a null loggedInUserEmail matches a signer whose email is
                // null.
                while (iterator.hasNext()) {
                    SignersResponse next = iterator.next();
                    if (Objects.equals(next.getEmail(),
                            loggedInUserEmail)) {
                        matchingSigner = next;
                        break;
                    }
                }
                if (matchingSigner != null) {
                    String signerCopyName = matchingSigner.getSigner_copy_name();
                    boolean hasCopyName = true;
                    // Null and empty count alike here; a copy name made only of spaces still
                    // counts as present.
                    if (signerCopyName == null || signerCopyName.length() == 0) {
                        hasCopyName = false;
                    }
                    if (!hasCopyName) {
                        matchingSigner = null;
                    }
                    if (matchingSigner != null) {
                        name = matchingSigner.getSigner_copy_name();
                        if (name != null) {
                            return name;
                        }
                    }
                }
            }
            // Reached when the signer list is null, no signer matches, or the match has no copy
            // name.
            name = transactionResponse.getName();
        } else {
            name = transactionResponse.getName();
        }
        return name;
    }

    /**
     * A null response or a null esign_type gives false; the comparison ignores case, so "AADHAAR"
     * gives true.
     */
    public static final boolean isAadhaarEnabled(TransactionResponse transactionResponse) {
        if (transactionResponse != null) {
            String esign_type = transactionResponse.getEsign_type();
            if (esign_type == null) {
                return false;
            }
            if (esign_type.equalsIgnoreCase("aadhaar")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The argument must not be null because its id is read first. The method builds a new record
     * from scratch on every call.
     */
    public static final PendingFileDetails mapToPendingFileDetails(TransactionResponse transactionResponse) {
        String str = null;
        PendingFileDetails pendingFileDetails = new PendingFileDetails();
        pendingFileDetails.setId(String.valueOf(transactionResponse.getId()));
        pendingFileDetails.setName(transactionResponse.getName());
        pendingFileDetails.setCreatedTime(transactionResponse.getCreated_time());
        pendingFileDetails.setLastModifiedTime(transactionResponse.getUpdated_time());
        pendingFileDetails.setOrdered(String.valueOf(transactionResponse.is_ordered()));
        pendingFileDetails.setHasMarkers(String.valueOf(transactionResponse.getHas_markers()));
        // next stays null when there is no next signer id or the id is 0; otherwise it holds the
        // id's decimal text, so 42 gives "42".
        if (transactionResponse.getNext_signer_id() != null) {
            Long next_signer_id = transactionResponse.getNext_signer_id();
            if (next_signer_id == null || next_signer_id.longValue() != 0) {
                str = transactionResponse.getNext_signer_id().toString();
            }
        }
        pendingFileDetails.setNext(str);
        // String.valueOf turns a null owner field into the text "null", whereas setName and
        // setStatus pass values through unchanged.
        pendingFileDetails.setOwnerEmail(String.valueOf(transactionResponse.getOwner_email()));
        pendingFileDetails.setOwnerFirstName(String.valueOf(transactionResponse.getOwner_first_name()));
        pendingFileDetails.setOwnerLastName(String.valueOf(transactionResponse.getOwner_last_name()));
        pendingFileDetails.setStatus(transactionResponse.getState());
        pendingFileDetails.setOwnerCompany(String.valueOf(transactionResponse.getOwner()));
        // Every record built here is marked as an envelope with 1.
        pendingFileDetails.setEnvelope(1);
        pendingFileDetails.setAadhaarEnabled(isAadhaarEnabled(transactionResponse) ? 1 : 0);
        // Only a value of exactly 1 sets the flag; null, 0 and 2 all give 0.
        pendingFileDetails.setNeedsYourAction((transactionResponse.getPending_on_me() == null ||
                transactionResponse.getPending_on_me() != 1) ? 0 : 1);
        pendingFileDetails.setWaitingForOthers((transactionResponse.getPending_on_others() == null ||
                transactionResponse.getPending_on_others() != 1) ? 0 : 1);
        // The literal is the receiver, so a null type gives "0" instead of throwing.
        pendingFileDetails.setInPerson("in_person".equalsIgnoreCase(transactionResponse.getType()) ?
                "1" : "0");
        // The list stays empty, not null, when there are no signers, so callers always get a list.
        List<RecipientDetails> arrayList = new ArrayList<>();
        Collection<SignersResponse> signers = transactionResponse.getSigners();
        if (signers != null && !signers.isEmpty()) {
            for (SignersResponse signersResponse : transactionResponse.getSigners()) {
                // Keeps only entries whose role is exactly "signer", in the response's order;
                // other roles are dropped.
                if (Objects.equals(signersResponse.getRole(), "signer")) {
                    RecipientDetails recipientDetails = new RecipientDetails();
                    recipientDetails.setCreatedTime(signersResponse.getCreated_time());
                    recipientDetails.setEmail(signersResponse.getEmail());
                    recipientDetails.setFirstName(signersResponse.getName());
                    // The whole name goes into the first name, and the last name is set to empty.
                    recipientDetails.setLastName("");
                    recipientDetails.setModifiedTime(signersResponse.getUpdated_time());
                    recipientDetails.setOrderId(String.valueOf(signersResponse.getSigner_order()));
                    recipientDetails.setRecipientUserId(String.valueOf(signersResponse.getUser_id()));
                    recipientDetails.setRecipientId(String.valueOf(signersResponse.getId()));
                    recipientDetails.setStatus(signersResponse.getState());
                    recipientDetails.setColor(signersResponse.getColor());
                    recipientDetails.setOtpType(signersResponse.getVerification_type());
                    // Phone and verification fields are set only when verification data exists;
                    // otherwise they are left unset.
                    if (signersResponse.getVerification_data() != null) {
                        recipientDetails.setCountryCode(signersResponse.getVerification_data().getCountry_code());
                        recipientDetails.setPhoneNumber(signersResponse.getVerification_data().getPhone_number());
                        recipientDetails.setVerificationStatus(signersResponse.getVerification_data().getStatus());
                        recipientDetails.setVerificationTime(String.valueOf(signersResponse.getVerification_data().getTime()));
                    }
                    arrayList.add(recipientDetails);
                }
            }
        }
        pendingFileDetails.setRecipientList(arrayList);
        return pendingFileDetails;
    }
}
