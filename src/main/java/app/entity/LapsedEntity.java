/*
 * Holds an immutable value object of 26 fields, mostly Strings plus a long id and four ints, all
 * set once by the constructor and never reassigned. Callers read the values through plain getters.
 * Value semantics come from equals, hashCode and toString, which all walk the same 26 fields in
 * constructor order. equals and hashCode must stay in step: a field added to one but not the other
 * would let two equal objects land in different hash buckets. Nothing is validated, so any String
 * field may hold null.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Declares no supertype besides Object, so its equality never crosses into other classes with the
 * same field layout.
 */
public final class LapsedEntity {
    /**
     * The only long field. equals reads it first and hashCode seeds from it, so differing ids are
     * rejected before any String is compared.
     */
    private final long id;
    private final String fileId;
    private final String name;
    private final String type;
    /**
     * Times, size and page count are stored as Strings and never parsed here. equals therefore
     * compares them as text, so "010" and "10" are different values.
     */
    private final String createdTime;
    private final String modifiedTime;
    private final String size;
    private final String pageCount;
    /**
     * isOrdered, isInPerson and hasMarkers are Strings, while isEnvelope, publicLink and
     * hasRadioButtons are ints. The first group is compared with String equality and the second
     * with ==.
     */
    private final String isOrdered;
    private final String isInPerson;
    /**
     * Returned as a raw int. No mapping to true or false happens anywhere in this class.
     */
    private final int isEnvelope;
    private final int publicLink;
    private final int envelopeSize;
    private final String hasMarkers;
    /**
     * The owner details are five independent nullable Strings; nothing ties them together or
     * checks them.
     */
    private final String ownerEmail;
    private final String ownerFirstName;
    private final String ownerLastName;
    private final String ownerCompany;
    private final String ownerLogo;
    private final String nextSignerId;
    private final String pendingStatus;
    private final String loggedInUserEmail;
    private final int hasRadioButtons;
    private final String message;
    private final String expiryTime;
    private final String legacyPendingId;

    /**
     * Stores each argument exactly as given, with no null checks or conversions. The parameter
     * order matches the order in which equals, hashCode and toString visit the fields.
     */
    public LapsedEntity(long id, String fileId, String name, String type, String createdTime, String modifiedTime, 
            String size, String pageCount, String isOrdered, String isInPerson, int isEnvelope, int publicLink, int envelopeSize, 
            String hasMarkers, String ownerEmail, String ownerFirstName, String ownerLastName, String ownerCompany, String ownerLogo, 
            String nextSignerId, String pendingStatus, String loggedInUserEmail, int hasRadioButtons, 
            String message, String expiryTime, String legacyPendingId) {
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
        this.ownerCompany = ownerCompany;
        this.ownerLogo = ownerLogo;
        this.nextSignerId = nextSignerId;
        this.pendingStatus = pendingStatus;
        this.loggedInUserEmail = loggedInUserEmail;
        this.hasRadioButtons = hasRadioButtons;
        this.message = message;
        this.expiryTime = expiryTime;
        this.legacyPendingId = legacyPendingId;
    }

    /**
     * Each getter returns the stored value unchanged, so a null passed to the constructor comes
     * back as null.
     */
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

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuit: an object always equals itself, before any field is read.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here. It also rejects every
        // other class, including one whose fields hold identical values.
        if (!(obj instanceof LapsedEntity)) {
            return false;
        }
        LapsedEntity lapsedEntity = (LapsedEntity) obj;
        // id is a primitive long, so it is compared with != instead of going through
        // Intrinsics.areEqual.
        if (this.id != lapsedEntity.id) {
            return false;
        }
        // Intrinsics.areEqual is null-safe. Two nulls are equal, a null and a non-null are not,
        // and otherwise String.equals decides.
        if (!Intrinsics.areEqual(this.fileId, lapsedEntity.fileId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, lapsedEntity.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, lapsedEntity.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdTime, lapsedEntity.createdTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.modifiedTime, lapsedEntity.modifiedTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.size, lapsedEntity.size)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pageCount, lapsedEntity.pageCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isOrdered, lapsedEntity.isOrdered)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isInPerson, lapsedEntity.isInPerson)) {
            return false;
        }
        // The int fields use plain !=. For example, isEnvelope 0 against 1 makes the objects
        // unequal whatever the remaining fields hold.
        if (this.isEnvelope != lapsedEntity.isEnvelope) {
            return false;
        }
        if (this.publicLink != lapsedEntity.publicLink) {
            return false;
        }
        if (this.envelopeSize != lapsedEntity.envelopeSize) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hasMarkers, lapsedEntity.hasMarkers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerEmail, lapsedEntity.ownerEmail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerFirstName, lapsedEntity.ownerFirstName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerLastName, lapsedEntity.ownerLastName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerCompany, lapsedEntity.ownerCompany)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerLogo, lapsedEntity.ownerLogo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextSignerId, lapsedEntity.nextSignerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingStatus, lapsedEntity.pendingStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.loggedInUserEmail, lapsedEntity.loggedInUserEmail)) {
            return false;
        }
        if (this.hasRadioButtons != lapsedEntity.hasRadioButtons) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, lapsedEntity.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiryTime, lapsedEntity.expiryTime)) {
            return false;
        }
        // The last comparison is returned directly; reaching it means all 25 earlier fields
        // matched.
        return Intrinsics.areEqual(this.legacyPendingId, lapsedEntity.legacyPendingId);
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

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 fold: each step adds one field's hash, then multiplies by
        // 31. Long.hashCode xors the upper and lower 32 bits, so id 5 hashes to 5 and result
        // starts at 155.
        int result = Long.hashCode(this.id) * 31;
        // A null String contributes 0, so with fileId null the running value becomes 155 * 31 =
        // 4805. int overflow wraps silently, so the final hash may be negative.
        result = (result + (this.fileId == null ? 0 : this.fileId.hashCode())) * 31;
        result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
        result = (result + (this.type == null ? 0 : this.type.hashCode())) * 31;
        result = (result + (this.createdTime == null ? 0 : this.createdTime.hashCode())) * 31;
        result = (result + (this.modifiedTime == null ? 0 : this.modifiedTime.hashCode())) * 31;
        result = (result + (this.size == null ? 0 : this.size.hashCode())) * 31;
        result = (result + (this.pageCount == null ? 0 : this.pageCount.hashCode())) * 31;
        result = (result + (this.isOrdered == null ? 0 : this.isOrdered.hashCode())) * 31;
        result = (result + (this.isInPerson == null ? 0 : this.isInPerson.hashCode())) * 31;
        // Integer.hashCode returns the int itself, so isEnvelope adds its raw value.
        result = (result + Integer.hashCode(this.isEnvelope)) * 31;
        result = (result + Integer.hashCode(this.publicLink)) * 31;
        result = (result + Integer.hashCode(this.envelopeSize)) * 31;
        result = (result + (this.hasMarkers == null ? 0 : this.hasMarkers.hashCode())) * 31;
        result = (result + (this.ownerEmail == null ? 0 : this.ownerEmail.hashCode())) * 31;
        result = (result + (this.ownerFirstName == null ? 0 : this.ownerFirstName.hashCode())) * 31;
        result = (result + (this.ownerLastName == null ? 0 : this.ownerLastName.hashCode())) * 31;
        result = (result + (this.ownerCompany == null ? 0 : this.ownerCompany.hashCode())) * 31;
        result = (result + (this.ownerLogo == null ? 0 : this.ownerLogo.hashCode())) * 31;
        result = (result + (this.nextSignerId == null ? 0 : this.nextSignerId.hashCode())) * 31;
        result = (result + (this.pendingStatus == null ? 0 : this.pendingStatus.hashCode())) * 31;
        result = (result + (this.loggedInUserEmail == null ? 0 : this.loggedInUserEmail.hashCode())) * 31;
        result = (result + Integer.hashCode(this.hasRadioButtons)) * 31;
        result = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
        result = (result + (this.expiryTime == null ? 0 : this.expiryTime.hashCode())) * 31;
        // legacyPendingId is added without a trailing multiply, so the last field is the only
        // unscaled term.
        String str = this.legacyPendingId;
        return result + (str != null ? str.hashCode() : 0);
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

    public final String getOwnerCompany() {
        return this.ownerCompany;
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
     * Returns the stored int as is, even though the name reads like a boolean test.
     */
    public final int isEnvelope() {
        return this.isEnvelope;
    }

    public final String isInPerson() {
        return this.isInPerson;
    }

    public final String isOrdered() {
        return this.isOrdered;
    }

    @Override
    public String toString() {
        // Copies each field to a local, then builds the class name followed by name=value pairs in
        // constructor order, such as LapsedEntity(id=5, fileId=null, ...).
        long id = this.id;
        String fileId = this.fileId;
        String name = this.name;
        String type = this.type;
        String createdTime = this.createdTime;
        String modifiedTime = this.modifiedTime;
        String size = this.size;
        String pageCount = this.pageCount;
        String isOrdered = this.isOrdered;
        String isInPerson = this.isInPerson;
        int isEnvelope = this.isEnvelope;
        int publicLink = this.publicLink;
        int envelopeSize = this.envelopeSize;
        String hasMarkers = this.hasMarkers;
        String ownerEmail = this.ownerEmail;
        String ownerFirstName = this.ownerFirstName;
        String ownerLastName = this.ownerLastName;
        String ownerCompany = this.ownerCompany;
        String ownerLogo = this.ownerLogo;
        String nextSignerId = this.nextSignerId;
        String pendingStatus = this.pendingStatus;
        String loggedInUserEmail = this.loggedInUserEmail;
        int hasRadioButtons = this.hasRadioButtons;
        String message = this.message;
        String expiryTime = this.expiryTime;
        String legacyPendingId = this.legacyPendingId;
        StringBuilder sb = new StringBuilder();
        sb.append("LapsedEntity(id=");
        sb.append(id);
        sb.append(", fileId=");
        // StringBuilder.append writes the text null for a null String, so missing values print
        // literally instead of throwing.
        sb.append(fileId);
        sb.append(", name=");
        sb.append(name);
        sb.append(", type=");
        sb.append(type);
        sb.append(", createdTime=");
        sb.append(createdTime);
        sb.append(", modifiedTime=");
        sb.append(modifiedTime);
        sb.append(", size=");
        sb.append(size);
        sb.append(", pageCount=");
        sb.append(pageCount);
        sb.append(", isOrdered=");
        sb.append(isOrdered);
        sb.append(", isInPerson=");
        sb.append(isInPerson);
        sb.append(", isEnvelope=");
        sb.append(isEnvelope);
        sb.append(", publicLink=");
        sb.append(publicLink);
        sb.append(", envelopeSize=");
        sb.append(envelopeSize);
        sb.append(", hasMarkers=");
        sb.append(hasMarkers);
        sb.append(", ownerEmail=");
        sb.append(ownerEmail);
        sb.append(", ownerFirstName=");
        sb.append(ownerFirstName);
        sb.append(", ownerLastName=");
        sb.append(ownerLastName);
        sb.append(", ownerCompany=");
        sb.append(ownerCompany);
        sb.append(", ownerLogo=");
        sb.append(ownerLogo);
        sb.append(", nextSignerId=");
        sb.append(nextSignerId);
        sb.append(", pendingStatus=");
        sb.append(pendingStatus);
        sb.append(", loggedInUserEmail=");
        sb.append(loggedInUserEmail);
        sb.append(", hasRadioButtons=");
        sb.append(hasRadioButtons);
        sb.append(", message=");
        sb.append(message);
        sb.append(", expiryTime=");
        sb.append(expiryTime);
        sb.append(", legacyPendingId=");
        sb.append(legacyPendingId);
        sb.append(")");
        return sb.toString();
    }

    /**
     * getIsOrdered, getIsInPerson and getIsEnvelope delegate to isOrdered(), isInPerson() and
     * isEnvelope(). Each of those three values therefore has two public accessors that return the
     * same field.
     */
    public final String getIsOrdered() {
        return isOrdered();
    }

    public final String getIsInPerson() {
        return isInPerson();
    }

    /**
     * Returns the int from isEnvelope(), so both names always agree.
     */
    public final int getIsEnvelope() {
        return isEnvelope();
    }
}
