/*
 * Immutable record of 26 fields for one signing entry: ids, timestamps, size and page count,
 * several flags, owner details, status, message and expiry. Values go in only through the
 * constructor and come out through getters. equals, hashCode and toString all walk the fields in
 * declaration order, so two instances match only when every field matches.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Declared final, with only final fields and no setters, so an updated record means building a new
 * instance with all 26 constructor arguments.
 */
public final class CollectSignatureInPersonEntity {
    /**
     * Primitive, so it can never be null. equals compares it with ==, and hashCode starts from
     * Long.hashCode, which folds the high and low 32 bits together; for example, id 5 gives 5.
     */
    private final long id;
    private final String fileId;
    private final String name;
    private final String type;
    /**
     * Timestamps are kept as raw strings and nothing here parses them, so equality is an exact
     * text match and any ordering by time is left to callers.
     */
    private final String createdTime;
    private final String modifiedTime;
    /**
     * size and pageCount look numeric but are stored as text, so "10" and "010" count as different
     * values in equals and hash differently.
     */
    private final String size;
    private final String pageCount;
    /**
     * The flags use two types. isOrdered, isInPerson and hasMarkers are Strings, which may be null
     * and compare by text. isEnvelope, publicLink and hasRadioButtons are ints, which compare with
     * == and enter hashCode unhashed.
     */
    private final String isOrdered;
    private final String isInPerson;
    private final int isEnvelope;
    private final int publicLink;
    private final int envelopeSize;
    private final String hasMarkers;
    private final String ownerEmail;
    private final String ownerFirstName;
    private final String ownerLastName;
    /**
     * owner is stored apart from ownerEmail, ownerFirstName and ownerLastName, and nothing here
     * derives one from the others.
     */
    private final String owner;
    private final String ownerLogo;
    private final String nextSignerId;
    private final String pendingStatus;
    private final String loggedInUserEmail;
    private final int hasRadioButtons;
    private final String message;
    private final String expiryTime;
    /**
     * As the last field, its hash is the final term of hashCode and it is the last entry toString
     * prints.
     */
    private final String legacyPendingId;

    /**
     * Assigns each argument to the field of the same name with no checks, and every String may be
     * null. Many adjacent arguments are Strings, so swapping two of them compiles silently and
     * produces a different record.
     */
    public CollectSignatureInPersonEntity(final long id, final String fileId, final String name, final String type, final String createdTime, final String modifiedTime, final String size, final String pageCount, final String isOrdered, final String isInPerson, final int isEnvelope, final int publicLink, final int envelopeSize, final String hasMarkers, final String ownerEmail, final String ownerFirstName, final String ownerLastName, final String owner, final String ownerLogo, final String nextSignerId, final String pendingStatus, final String loggedInUserEmail, final int hasRadioButtons, final String message, final String expiryTime, final String legacyPendingId) {
        this.id = id;
        this.fileId = fileId;
        this.name = name;
        this.type = type;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.size = size;
        this.pageCount = pageCount;
        this.isOrdered = isOrdered;
        this.isInPerson = isInPerson;
        this.isEnvelope = isEnvelope;
        this.publicLink = publicLink;
        this.envelopeSize = envelopeSize;
        this.hasMarkers = hasMarkers;
        this.ownerEmail = ownerEmail;
        this.ownerFirstName = ownerFirstName;
        this.ownerLastName = ownerLastName;
        this.owner = owner;
        this.ownerLogo = ownerLogo;
        this.nextSignerId = nextSignerId;
        this.pendingStatus = pendingStatus;
        this.loggedInUserEmail = loggedInUserEmail;
        this.hasRadioButtons = hasRadioButtons;
        this.message = message;
        this.expiryTime = expiryTime;
        this.legacyPendingId = legacyPendingId;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final int getEnvelopeSize() {
        return this.envelopeSize;
    }

    public final String getExpiryTime() {
        return this.expiryTime;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final String getHasMarkers() {
        return this.hasMarkers;
    }

    public final int getHasRadioButtons() {
        return this.hasRadioButtons;
    }

    public final long getId() {
        return this.id;
    }

    public final String getLegacyPendingId() {
        return this.legacyPendingId;
    }

    public final String getLoggedInUserEmail() {
        return this.loggedInUserEmail;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getModifiedTime() {
        return this.modifiedTime;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNextSignerId() {
        return this.nextSignerId;
    }

    public final String getOwner() {
        return this.owner;
    }

    public final String getOwnerEmail() {
        return this.ownerEmail;
    }

    public final String getOwnerFirstName() {
        return this.ownerFirstName;
    }

    public final String getOwnerLastName() {
        return this.ownerLastName;
    }

    public final String getOwnerLogo() {
        return this.ownerLogo;
    }

    public final String getPageCount() {
        return this.pageCount;
    }

    public final String getPendingStatus() {
        return this.pendingStatus;
    }

    public final int getPublicLink() {
        return this.publicLink;
    }

    public final String getSize() {
        return this.size;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Returns the raw int; no mapping to boolean is done here, despite the is-prefix.
     */
    public final int isEnvelope() {
        return this.isEnvelope;
    }

    /**
     * Unlike isEnvelope, this returns the stored String as-is, possibly null.
     */
    public final String isInPerson() {
        return this.isInPerson;
    }

    public final String isOrdered() {
        return this.isOrdered;
    }

    @Override
    public boolean equals(final Object o) {
        // Reference identity returns true before any field is read.
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without reaching the cast.
        if (!(o instanceof CollectSignatureInPersonEntity)) {
            return false;
        }
        final CollectSignatureInPersonEntity collectSignatureInPersonEntity = (CollectSignatureInPersonEntity)o;
        // Compares id first, then each field in declaration order, and stops at the first
        // mismatch. Intrinsics.areEqual treats two nulls as equal and one null as unequal;
        // otherwise it calls equals on the first value.
        return this.id == collectSignatureInPersonEntity.id && Intrinsics.areEqual(this.fileId, collectSignatureInPersonEntity.fileId) && Intrinsics.areEqual(this.name, collectSignatureInPersonEntity.name) && Intrinsics.areEqual(this.type, collectSignatureInPersonEntity.type) && Intrinsics.areEqual(this.createdTime, collectSignatureInPersonEntity.createdTime) && Intrinsics.areEqual(this.modifiedTime, collectSignatureInPersonEntity.modifiedTime) && Intrinsics.areEqual(this.size, collectSignatureInPersonEntity.size) && Intrinsics.areEqual(this.pageCount, collectSignatureInPersonEntity.pageCount) && Intrinsics.areEqual(this.isOrdered, collectSignatureInPersonEntity.isOrdered) && Intrinsics.areEqual(this.isInPerson, collectSignatureInPersonEntity.isInPerson) && this.isEnvelope == collectSignatureInPersonEntity.isEnvelope && this.publicLink == collectSignatureInPersonEntity.publicLink && this.envelopeSize == collectSignatureInPersonEntity.envelopeSize && Intrinsics.areEqual(this.hasMarkers, collectSignatureInPersonEntity.hasMarkers) && Intrinsics.areEqual(this.ownerEmail, collectSignatureInPersonEntity.ownerEmail) && Intrinsics.areEqual(this.ownerFirstName, collectSignatureInPersonEntity.ownerFirstName) && Intrinsics.areEqual(this.ownerLastName, collectSignatureInPersonEntity.ownerLastName) && Intrinsics.areEqual(this.owner, collectSignatureInPersonEntity.owner) && Intrinsics.areEqual(this.ownerLogo, collectSignatureInPersonEntity.ownerLogo) && Intrinsics.areEqual(this.nextSignerId, collectSignatureInPersonEntity.nextSignerId) && Intrinsics.areEqual(this.pendingStatus, collectSignatureInPersonEntity.pendingStatus) && Intrinsics.areEqual(this.loggedInUserEmail, collectSignatureInPersonEntity.loggedInUserEmail) && this.hasRadioButtons == collectSignatureInPersonEntity.hasRadioButtons && Intrinsics.areEqual(this.message, collectSignatureInPersonEntity.message) && Intrinsics.areEqual(this.expiryTime, collectSignatureInPersonEntity.expiryTime) && Intrinsics.areEqual(this.legacyPendingId, collectSignatureInPersonEntity.legacyPendingId);
    }

    @Override
    public int hashCode() {
        // Builds a 31-based polynomial over exactly the fields equals checks, in the same order,
        // so equal records always produce equal hashes.
        final int hash = Long.hashCode(this.id);
        final String fileId = this.fileId;
        // Starts at 0 and is set only at the end from legacyPendingId, so a null legacyPendingId
        // contributes 0 as the last term.
        int hashCode = 0;
        int hashCode2;
        // Each null String contributes 0 instead of throwing. For example, id 1 with a null fileId
        // gives 1 * 31 + 0 = 31 after the first step.
        if (fileId == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = fileId.hashCode();
        }
        final String name = this.name;
        int hashCode3;
        if (name == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = name.hashCode();
        }
        final String type = this.type;
        int hashCode4;
        if (type == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = type.hashCode();
        }
        final String createdTime = this.createdTime;
        int hashCode5;
        if (createdTime == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = createdTime.hashCode();
        }
        final String modifiedTime = this.modifiedTime;
        int hashCode6;
        if (modifiedTime == null) {
            hashCode6 = 0;
        }
        else {
            hashCode6 = modifiedTime.hashCode();
        }
        final String size = this.size;
        int hashCode7;
        if (size == null) {
            hashCode7 = 0;
        }
        else {
            hashCode7 = size.hashCode();
        }
        final String pageCount = this.pageCount;
        int hashCode8;
        if (pageCount == null) {
            hashCode8 = 0;
        }
        else {
            hashCode8 = pageCount.hashCode();
        }
        final String isOrdered = this.isOrdered;
        int hashCode9;
        if (isOrdered == null) {
            hashCode9 = 0;
        }
        else {
            hashCode9 = isOrdered.hashCode();
        }
        final String isInPerson = this.isInPerson;
        // Despite its number, hashCode21 holds the isInPerson hash. In the final expression it
        // sits right after hashCode9, which matches declaration order.
        int hashCode21;
        if (isInPerson == null) {
            hashCode21 = 0;
        }
        else {
            hashCode21 = isInPerson.hashCode();
        }
        // These int fields are added to the sum directly, each as its own term.
        final int isEnvelope = this.isEnvelope;
        final int publicLink = this.publicLink;
        final int envelopeSize = this.envelopeSize;
        final String hasMarkers = this.hasMarkers;
        int hashCode10;
        if (hasMarkers == null) {
            hashCode10 = 0;
        }
        else {
            hashCode10 = hasMarkers.hashCode();
        }
        final String ownerEmail = this.ownerEmail;
        int hashCode11;
        if (ownerEmail == null) {
            hashCode11 = 0;
        }
        else {
            hashCode11 = ownerEmail.hashCode();
        }
        final String ownerFirstName = this.ownerFirstName;
        int hashCode12;
        if (ownerFirstName == null) {
            hashCode12 = 0;
        }
        else {
            hashCode12 = ownerFirstName.hashCode();
        }
        final String ownerLastName = this.ownerLastName;
        int hashCode13;
        if (ownerLastName == null) {
            hashCode13 = 0;
        }
        else {
            hashCode13 = ownerLastName.hashCode();
        }
        final String owner = this.owner;
        int hashCode14;
        if (owner == null) {
            hashCode14 = 0;
        }
        else {
            hashCode14 = owner.hashCode();
        }
        final String ownerLogo = this.ownerLogo;
        int hashCode15;
        if (ownerLogo == null) {
            hashCode15 = 0;
        }
        else {
            hashCode15 = ownerLogo.hashCode();
        }
        final String nextSignerId = this.nextSignerId;
        int hashCode16;
        if (nextSignerId == null) {
            hashCode16 = 0;
        }
        else {
            hashCode16 = nextSignerId.hashCode();
        }
        final String pendingStatus = this.pendingStatus;
        int hashCode17;
        if (pendingStatus == null) {
            hashCode17 = 0;
        }
        else {
            hashCode17 = pendingStatus.hashCode();
        }
        final String loggedInUserEmail = this.loggedInUserEmail;
        int hashCode18;
        if (loggedInUserEmail == null) {
            hashCode18 = 0;
        }
        else {
            hashCode18 = loggedInUserEmail.hashCode();
        }
        final int hasRadioButtons = this.hasRadioButtons;
        final String message = this.message;
        int hashCode19;
        if (message == null) {
            hashCode19 = 0;
        }
        else {
            hashCode19 = message.hashCode();
        }
        final String expiryTime = this.expiryTime;
        int hashCode20;
        if (expiryTime == null) {
            hashCode20 = 0;
        }
        else {
            hashCode20 = expiryTime.hashCode();
        }
        final String legacyPendingId = this.legacyPendingId;
        if (legacyPendingId != null) {
            hashCode = legacyPendingId.hashCode();
        }
        // Each step multiplies by 31 and adds the next term. With 26 terms there are 25
        // multiplications, so int overflow wraps silently. Reordering the terms changes every
        // resulting hash.
        return ((((((((((((((((((((((((hash * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode5) * 31 + hashCode6) * 31 + hashCode7) * 31 + hashCode8) * 31 + hashCode9) * 31 + hashCode21) * 31 + isEnvelope) * 31 + publicLink) * 31 + envelopeSize) * 31 + hashCode10) * 31 + hashCode11) * 31 + hashCode12) * 31 + hashCode13) * 31 + hashCode14) * 31 + hashCode15) * 31 + hashCode16) * 31 + hashCode17) * 31 + hashCode18) * 31 + hasRadioButtons) * 31 + hashCode19) * 31 + hashCode20) * 31 + hashCode;
    }

    @Override
    public String toString() {
        // Produces CollectSignatureInPersonEntity(id=…, fileId=…, …) with every field in
        // declaration order. StringBuilder prints null Strings as the text null, and the email and
        // message values appear verbatim.
        final StringBuilder sb = new StringBuilder();
        sb.append("CollectSignatureInPersonEntity(id=");
        sb.append(this.id);
        sb.append(", fileId=");
        sb.append(this.fileId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", createdTime=");
        sb.append(this.createdTime);
        sb.append(", modifiedTime=");
        sb.append(this.modifiedTime);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", pageCount=");
        sb.append(this.pageCount);
        sb.append(", isOrdered=");
        sb.append(this.isOrdered);
        sb.append(", isInPerson=");
        sb.append(this.isInPerson);
        sb.append(", isEnvelope=");
        sb.append(this.isEnvelope);
        sb.append(", publicLink=");
        sb.append(this.publicLink);
        sb.append(", envelopeSize=");
        sb.append(this.envelopeSize);
        sb.append(", hasMarkers=");
        sb.append(this.hasMarkers);
        sb.append(", ownerEmail=");
        sb.append(this.ownerEmail);
        sb.append(", ownerFirstName=");
        sb.append(this.ownerFirstName);
        sb.append(", ownerLastName=");
        sb.append(this.ownerLastName);
        sb.append(", owner=");
        sb.append(this.owner);
        sb.append(", ownerLogo=");
        sb.append(this.ownerLogo);
        sb.append(", nextSignerId=");
        sb.append(this.nextSignerId);
        sb.append(", pendingStatus=");
        sb.append(this.pendingStatus);
        sb.append(", loggedInUserEmail=");
        sb.append(this.loggedInUserEmail);
        sb.append(", hasRadioButtons=");
        sb.append(this.hasRadioButtons);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", expiryTime=");
        sb.append(this.expiryTime);
        sb.append(", legacyPendingId=");
        sb.append(this.legacyPendingId);
        sb.append(')');
        return sb.toString();
    }
}
