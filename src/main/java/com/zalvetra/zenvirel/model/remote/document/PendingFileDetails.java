/*
 * Models one pending document or envelope entry as parsed from JSON, with each field bound by
 * Gson's SerializedName to a snake_case key, plus two computed checks over the recipient list.
 * Most members only store and return values, and flags arrive as ints or Strings rather than
 * booleans, except is_guest. isEveryOneSigned and isRecipientLastSigner read recipientList, status
 * and isNeedsYourAction as they stand at call time, so nothing is cached. They match recipient
 * status differently: one uses a substring test, the other exact equality.
 */
package com.zalvetra.zenvirel.model.remote.document;

import kotlin.text.StringsKt;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class PendingFileDetails {

        @SerializedName("access_token")
        private String accessToken;

        @SerializedName("created_time")
        private String createdTime;

        @SerializedName("document_url")
        private String downloadUrl;

        @SerializedName("envelope_info")
        private List<EnvelopeInfo> envelopeInfo;

        @SerializedName("envelope_size")
        private int envelopeSize;

        @SerializedName("expiry_time")
        private String expiryTime;

        /**
         * has_markers, is_ordered and is_in_person are held as Strings, whereas other flags such
         * as is_need_your_action and is_envelope are ints, so each is-named accessor returns
         * whichever type its field has.
         */
        @SerializedName("has_markers")
        private String hasMarkers;

        @SerializedName("id")
        private String id;

        /**
         * identifyIsRecipientLastSigner requires this to equal exactly 1. Any other value,
         * including the default 0 left when the key is absent, makes it return false.
         */
        @SerializedName("is_need_your_action")
        private int isNeedsYourAction;

        @SerializedName("is_ordered")
        private String isOrdered;

        /**
         * Read by both status checks below. A null list makes isEveryOneSigned return true and
         * isRecipientLastSigner return false.
         */
        @SerializedName("recipients")
        private List<RecipientDetails> recipientList;

        /**
         * Compared with exactly "incomplete" in identifyIsRecipientLastSigner, so a null or
         * differently cased value fails that check.
         */
        @SerializedName("status")
        private String status;

        @SerializedName("is_envelope")
        private int isEnvelope;

        @SerializedName("last_modified_time")
        private String lastModifiedTime;

        @SerializedName("name")
        private String name;

        @SerializedName("owner_first_name")
        private String ownerFirstName;

        @SerializedName("owner_last_name")
        private String ownerLastName;

        @SerializedName("next")
        private String next;

        @SerializedName("message")
        private String message;


        @SerializedName("is_in_person")
        private String isInPerson;

        @SerializedName("aadhaar_enabled")
        private int isAadhaarEnabled;

        @SerializedName("owner_email")
        private String ownerEmail;

        @SerializedName("is_waiting_for_others")
        private int isWaitingForOthers;


        @SerializedName("has_radio_buttons")
        private int hasRadioButtons;

        @SerializedName("public_link")
        private int publicLink;

        @SerializedName("logo")
        private String ownerLogo;

        @SerializedName("owner_company")
        private String ownerCompany;

        @SerializedName("hash_recipient_id")
        private String hashRecipientId;

        /**
         * The only flag stored as a real boolean; it stays false when the JSON omits is_guest.
         */
        @SerializedName("is_guest")
        private boolean isGuest;

        public final String getHashRecipientId() {
                return hashRecipientId;
        }

        public final void setHashRecipientId(String hashRecipientId) {
                this.hashRecipientId = hashRecipientId;
        }


        public final String getAccessToken() {
            return this.accessToken;
        }

        public final void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public final String getCreatedTime() {
            return this.createdTime;
        }

        public final void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public final String getDownloadUrl() {
            return this.downloadUrl;
        }

        public final void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public final List<EnvelopeInfo> getEnvelopeInfo() {
            return this.envelopeInfo;
        }

        public final void setEnvelopeInfo(List<EnvelopeInfo> envelopeInfo) {
            this.envelopeInfo = envelopeInfo;
        }

        public final int getEnvelopeSize() {
            return this.envelopeSize;
        }

        public final void setEnvelopeSize(int envelopeSize) {
            this.envelopeSize = envelopeSize;
        }

        public final String getExpiryTime() {
            return this.expiryTime;
        }

        public final void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public final String getHasMarkers() {
            return this.hasMarkers;
        }

        public final void setHasMarkers(String hasMarkers) {
            this.hasMarkers = hasMarkers;
        }

        public final String getId() {
            return this.id;
        }

        public final void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the raw int rather than a boolean, and the last-signer check below treats only 1
         * as set.
         */
        public final int isNeedsYourAction() {
            return this.isNeedsYourAction;
        }

        public final void setNeedsYourAction(int needsYourAction) {
            this.isNeedsYourAction = needsYourAction;
        }

        public final String isOrdered() {
            return this.isOrdered;
        }

        public final void setOrdered(String ordered) {
            this.isOrdered = ordered;
        }

        public final List<RecipientDetails> getRecipientList() {
            return this.recipientList;
        }

        public final void setRecipientList(List<RecipientDetails> recipientList) {
            this.recipientList = recipientList;
        }

        public final String getStatus() {
            return this.status;
        }

        public final void setStatus(String status) {
            this.status = status;
        }

        public final int isEnvelope() {
            return this.isEnvelope;
        }

        public final void setEnvelope(int envelope) {
            this.isEnvelope = envelope;
        }

        public final String getLastModifiedTime() {
            return this.lastModifiedTime;
        }

        public final void setLastModifiedTime(String lastModifiedTime) {
            this.lastModifiedTime = lastModifiedTime;
        }

        public final String getName() {
            return this.name;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final String getOwnerFirstName() {
            return this.ownerFirstName;
        }

        public final void setOwnerFirstName(String ownerFirstName) {
            this.ownerFirstName = ownerFirstName;
        }

        public final String getOwnerLastName() {
            return this.ownerLastName;
        }

        public final void setOwnerLastName(String ownerLastName) {
            this.ownerLastName = ownerLastName;
        }

        public final String getNext() {
            return this.next;
        }

        public final void setNext(String next) {
            this.next = next;
        }

        public final String getMessage() {
            return this.message;
        }

        public final void setMessage(String message) {
            this.message = message;
        }

        public final String isInPerson() {
            return this.isInPerson;
        }

        public final void setInPerson(String inPerson) {
            this.isInPerson = inPerson;
        }

        public final int isAadhaarEnabled() {
            return this.isAadhaarEnabled;
        }

        public final void setAadhaarEnabled(int aadhaarEnabled) {
            this.isAadhaarEnabled = aadhaarEnabled;
        }

        public final String getOwnerEmail() {
            return this.ownerEmail;
        }

        public final void setOwnerEmail(String ownerEmail) {
            this.ownerEmail = ownerEmail;
        }

        public final int isWaitingForOthers() {
            return this.isWaitingForOthers;
        }

        public final void setWaitingForOthers(int waitingForOthers) {
            this.isWaitingForOthers = waitingForOthers;
        }


        public final int getHasRadioButtons() {
            return this.hasRadioButtons;
        }

        public final void setHasRadioButtons(int hasRadioButtons) {
            this.hasRadioButtons = hasRadioButtons;
        }

        public final int getPublicLink() {
            return this.publicLink;
        }

        public final void setPublicLink(int publicLink) {
            this.publicLink = publicLink;
        }

        public final String getOwnerLogo() {
            return this.ownerLogo;
        }

        public final void setOwnerLogo(String ownerLogo) {
            this.ownerLogo = ownerLogo;
        }

        public final String getOwnerCompany() {
            return this.ownerCompany;
        }

        public final void setOwnerCompany(String ownerCompany) {
            this.ownerCompany = ownerCompany;
        }

        /**
         * Returns true only if every recipient status is non-null and contains "finalized" as a
         * case-sensitive substring, since ignoreCase is false. A null or empty recipient list
         * returns true because the loop never runs. For example, statuses "finalized" and
         * "pending" stop at the second entry and return false, while "finalized" and "finalized"
         * return true.
         */
        public final boolean isEveryOneSigned() {
                if (recipientList != null) {
                        for (RecipientDetails recipientDetails : recipientList) {
                                // A null status counts as unsigned and is rejected before the
                                // Kotlin call, which expects a non-null receiver.
                                if (recipientDetails.getStatus() == null || !StringsKt.contains(recipientDetails.getStatus(), "finalized", false)) {
                                        return false;
                                }
                        }
                }
            return true;
        }

        /**
         * Decides whether exactly one recipient remains unsigned. All three preconditions must
         * hold: recipientList is non-null, isNeedsYourAction equals 1, and status equals
         * "incomplete". If any fails, it returns false without looking at recipients.
         */
        private final boolean identifyIsRecipientLastSigner() {
                if (recipientList != null && isNeedsYourAction == 1 && Objects.equals(status, "incomplete")) {
                        int unSignedCount = 0;
                        for(RecipientDetails recipientDetails : recipientList) {
                                // Uses exact equality, unlike the substring match in
                                // isEveryOneSigned, so a null status or any value other than
                                // exactly "finalized" counts as unsigned.
                                if (!Objects.equals(recipientDetails.getStatus(), "finalized")) {
                                        unSignedCount++;
                                }
                        }
                        // For example, statuses "finalized", "finalized", "sent" give
                        // unSignedCount 1 and return true; "finalized", "sent", "sent" give 2 and
                        // return false; an empty list gives 0 and returns false.
                        return unSignedCount == 1;
                }
                return false;
        }

        /**
         * Only delegates to the private check, so the result is recomputed from the current fields
         * on each call.
         */
        public final boolean isRecipientLastSigner() {
                return identifyIsRecipientLastSigner();
        }

        public final boolean isGuest() {
                return this.isGuest;
        }

        public final void setGuest(boolean isGuest) {
                this.isGuest = isGuest;
        }
}
