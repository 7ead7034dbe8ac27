package com.zalvetra.zenvirel.model.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.R;

/**
 * The overrides below treat all recipients alike: anyone who has not finalized counts as pending,
 * whatever their position.
 */
public class ParallelPendingDocument extends PendingDocument implements Parcelable {

    /**
     * Parcelled as one byte after PendingDocument's fields; false by default.
     */
    boolean isOrderedFlow = false;

    protected ParallelPendingDocument(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes this byte last.
        isOrderedFlow = in.readByte() != 0;
    }

    public ParallelPendingDocument() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isOrderedFlow ? 1 : 0));
    }

    public static final Creator<ParallelPendingDocument> CREATOR = new Parcelable.Creator<ParallelPendingDocument>() {
        @Override
        public ParallelPendingDocument createFromParcel(Parcel in) {
            return new ParallelPendingDocument(in);
        }

        @Override
        public ParallelPendingDocument[] newArray(int size) {
            return new ParallelPendingDocument[size];
        }
    };

    /**
     * if the file pending status is incomplete then this method will
     * run through all the recipients of the file and accumulate the
     * number of recipients that hasn't signed it yet and generate
     * the status name according to the quantity of the remaining
     * recipients e.g: Waiting for 5 people, (if the remaining
     * recipients are more than 1)
     * or:
     * Waiting for xxxx (if there is only one remaining recipient)
     *
     * @return the pending status for the File
     *
     */
    @Override
    public String calculatePendingStatus(Context context) {
        if (getmPendingStatus().equalsIgnoreCase("incomplete")) {

            int count = 0;
            RecipientInfo nextSigner = null; //should be only one
            for (RecipientInfo recipientInfo : getAllRecipients()) {
                // Only viewed and not_viewed count as still to sign; recipients with any other
                // status are skipped.
                if (recipientInfo.getmStatus().equalsIgnoreCase("viewed") || recipientInfo.getmStatus().equalsIgnoreCase("not_viewed")) {
                    count++;
                    // Keeps the first such recipient for the one-recipient message.
                    if (count == 1) {
                        nextSigner = recipientInfo;

                    }
                }
            }
            // With exactly one remaining, that person is named. Zero or several use the count
            // string, so zero produces the plural message with 0.
            if (count == 1) {
                String firstName = nextSigner.getmFirstName();
                String lastName = nextSigner.getmLastName();

                //show the name of the recipient in the status, preferably his/her first name and last name,
                //but if it's not available show his/her name. If none of them is available, which is very
                //unexpected, show the email id of that person.
                String nameToShow;
                // The literal text "null" counts as missing, just like null or an empty string.
                if (firstName != null && !firstName.equals("") && !firstName.equalsIgnoreCase("null")) {

                    if (lastName != null && !lastName.equals("") && !lastName.equalsIgnoreCase("null")) {
                        nameToShow = firstName + " " + lastName;
                    } else {
                        nameToShow = firstName;
                    }
                } else {
                    nameToShow = nextSigner.getmEmailId();
                }
                return String.format(context.getString(R.string.pending_status_one_recipient), nameToShow);
            }else {
                return String.format(context.getString(R.string.pending_status_many_recipients), count);
            }
        }else{
            return super.calculatePendingStatus(context);
        }
    }


    @Override
    public boolean isRecipientNextSigner(Context context) {
        // With no signed-in user this is "", which matches only a recipient whose email is also
        // empty.
        String userId = PreferenceManager.getDefaultSharedPreferences(context).getString("SessionUser", "");
        if (getmPendingStatus().equalsIgnoreCase("incomplete")) {

            RecipientInfo recipientInfo = null;
            for (RecipientInfo sub : getAllRecipients()) {
                if (sub.getmEmailId().equalsIgnoreCase(userId)) {
                    recipientInfo = sub;
                    break;
                }
            }
            // True for any listed recipient who is not finalized, whatever the other recipients'
            // states. Outside the incomplete status it is always false.
            if (recipientInfo != null && !recipientInfo.getmStatus().equalsIgnoreCase("finalized")) {

                return true;
            } else {

                //if current user is not a recipient of the file, return false
                //he/she won't be able to do anything in the history screen
                return false;
            }
        } else {
            return false;
        }

    }

    @Override
    public boolean calculateIsPendingForMe(Context context) {
        String userId = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("SessionUser", "");
        // Same test as isRecipientNextSigner, but every path also stores the result through
        // setIsPendingForYou.
        if (getmPendingStatus().equalsIgnoreCase("incomplete")) {

            RecipientInfo recipientInfo = null;
            for (RecipientInfo sub : getAllRecipients()) {
                if (sub.getmEmailId().equalsIgnoreCase(userId)) {
                    recipientInfo = sub;
                    break;
                }
            }
            if (recipientInfo != null
                    && !recipientInfo.getmStatus().equalsIgnoreCase("finalized")) {

                setIsPendingForYou(true);
                return true;

            } else {

                //if current user is not a recipient of the file,
                //return false
                //he/she won't be able to do anything in the history screen
                setIsPendingForYou(false);
                return false;
            }
        } else {
            //If the File is not incomplete (ie: it is pending)
            //than no, it's not waiting for you
            setIsPendingForYou(false);
            return false;
        }

    }
    @Override
    public String calculatePendingStatusForDocPreview(Context context) {
        // Same counting as calculatePendingStatus; only the one-recipient string differs, using
        // waiting_for.
        if (getmPendingStatus().equalsIgnoreCase("incomplete")) {

            int count = 0;
            RecipientInfo nextSigner = null; //should be only one
            for (RecipientInfo recipientInfo : getAllRecipients()) {
                if (recipientInfo.getmStatus().equalsIgnoreCase("viewed") || recipientInfo.getmStatus().equalsIgnoreCase("not_viewed")) {
                    count++;
                    if (count == 1) {
                        nextSigner = recipientInfo;

                    }
                }
            } if (count == 1) {
                String firstName = nextSigner.getmFirstName();
                String lastName = nextSigner.getmLastName();

                //show the name of the recipient in the status, preferably his/her first name and last name,
                //but if it's not available show his/her name. If none of them is available, which is very
                //unexpected, show the email id of that person.
                String nameToShow;
                if (firstName != null && !firstName.equals("") && !firstName.equalsIgnoreCase("null")) {

                    if (lastName != null && !lastName.equals("") && !lastName.equalsIgnoreCase("null")) {
                        nameToShow = firstName + " " + lastName;
                    } else {
                        nameToShow = firstName;
                    }
                } else {
                    nameToShow = nextSigner.getmEmailId();
                }
                return String.format(context.getString(R.string.waiting_for), nameToShow);
            }else {
                return String.format(context.getString(R.string.pending_status_many_recipients), count);
            }
        }else{
            return super.calculatePendingStatusForDocPreview(context);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
