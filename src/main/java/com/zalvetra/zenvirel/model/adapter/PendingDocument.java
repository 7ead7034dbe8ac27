/*
 * Holds the signing state of a document that is waiting for signatures: its recipients, owner
 * details, next signer id and a status string. It turns that state into display text and yes/no
 * answers for the current user. The current user is the "SessionUser" value in the default
 * SharedPreferences, matched case-insensitively against each recipient's email. Subclasses supply
 * the next-signer and pending-for-me checks through the two abstract methods. The parceling
 * constructor and writeToParcel must handle all fields in the same fixed order.
 */
package com.zalvetra.zenvirel.model.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PendingDocument extends Document {

  /**
   * Recipient id of whoever signs next; subclasses compare it with RecipientInfo.getmRecipientId.
   */
  String              mNextSignerId;
  String              mOwnerEmail;
  String              mOwnerFirstName;
  String              mOwnerLastName;
  String              mOwnerCompany;
  /**
   * isRecipientLastSigner and isLastSigner loop over this list without a null check, while the two
   * status-text methods skip the scan when it is null.
   */
  ArrayList<RecipientInfo> mAllRecipients;
  boolean             hasMarkers;
  boolean               isGuestSigner;
  boolean               isRecipientLastSigner;
  boolean               isPendingForYou;
  /**
   * Raw status string. The methods below recognise "complete", "canceled", "recipient_declined"
   * and "incomplete", and they call equals on it, so it must be set before any of them runs.
   */
  String mPendingStatus;
  boolean               isOrderedFlow;
  boolean                isInPerson;
  public boolean isOrderedFlow() {
    return isOrderedFlow;
  }

  public boolean isInPerson() {
    return isInPerson;
  }

  public void setOrderedFlow(boolean isOrderedFlow) {
    this.isOrderedFlow = isOrderedFlow;
  }


  public void setIsInPerson(boolean isInPerson) {
    this.isInPerson = isInPerson;
  }

  public void setGuestSigner(boolean isGuestSigner) {
    this.isGuestSigner = isGuestSigner;
  }


  public void setIsRecipientLastSigner(boolean isRecipientLastSigner) {
    this.isRecipientLastSigner = isRecipientLastSigner;
  }


  public boolean getIsPendingForYou() {
    return isPendingForYou;
  }

  public void setIsPendingForYou(boolean isPendingForYou) {
    this.isPendingForYou = isPendingForYou;
  }

  public String getmPendingStatus() {
    return mPendingStatus;
  }

  public void setmPendingStatus(String mPendingStatus) {
    this.mPendingStatus = mPendingStatus;
  }

  public String getmNextSignerId() {
    return mNextSignerId;
  }

  public void setmNextSignerId(String mNextSignerId) {
    this.mNextSignerId = mNextSignerId;
  }

  public String getmOwnerEmail() {
    return mOwnerEmail;
  }

  public void setmOwnerEmail(String mOwnerEmail) {
    this.mOwnerEmail = mOwnerEmail;
  }

  public String getmOwnerFirstName() {
    return mOwnerFirstName;
  }

  public void setmOwnerFirstName(String mOwnerFirstName) {
    this.mOwnerFirstName = mOwnerFirstName;
  }

  public String getmOwnerLastName() {
    return mOwnerLastName;
  }

  public void setmOwnerLastName(String mOwnerLastName) {
    this.mOwnerLastName = mOwnerLastName;
  }

  public void setmOwnerCompany(String mOwnerCompany) {
    this.mOwnerCompany = mOwnerCompany;
  }

  public ArrayList<RecipientInfo> getAllRecipients() {
    return mAllRecipients;
  }

  public void setAllRecipients(ArrayList<RecipientInfo> mAllRecipients) {
    this.mAllRecipients = mAllRecipients;
  }

  /**
   * Rebuilds a plain PendingDocument as an anonymous subclass whose three context checks all
   * return false, whatever the parcelled data says; SequentialPendingDocument has its own CREATOR.
   */
  public static final Parcelable.Creator<PendingDocument> CREATOR = new Parcelable.Creator<PendingDocument>() {
    @Override
    public PendingDocument createFromParcel(Parcel in) {
      return new PendingDocument(in) {
        @Override
        public boolean isRecipientNextSigner(Context currentActivityContext) {
          return false;
        }

        @Override
        public boolean calculateIsPendingForMe(Context currentActivityContext) {
          return false;
        }

        @Override
        public boolean isRecipientLastSigner(Context currentActivityContext) {
          return false;
        }
      };
    }

    @Override
    public PendingDocument[] newArray(int size) {
      return new PendingDocument[size];
    }
  };


  /**
   * Reads fields in exactly the order writeToParcel writes them, after Document's own fields;
   * changing one side without the other misaligns every later field. Each boolean is one byte, and
   * any nonzero byte means true.
   */
  protected PendingDocument(Parcel in) {
    super(in);
    // The RecipientInfo class loader is needed to rebuild the Parcelable entries that writeList
    // stored.
    mAllRecipients = in.readArrayList(RecipientInfo.class.getClassLoader());
    mPendingStatus = in.readString();
    mNextSignerId = in.readString();
    mOwnerEmail = in.readString();
    mOwnerFirstName = in.readString();
    mOwnerLastName = in.readString();
    mOwnerCompany = in.readString();
    isPendingForYou = in.readByte() != 0;
    isRecipientLastSigner = in.readByte() != 0;
    isGuestSigner = in.readByte() != 0;
    isOrderedFlow = in.readByte() != 0;
    hasMarkers = in.readByte() != 0;
    isInPerson = in.readByte() != 0;
  }

  public PendingDocument() {

  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Document's fields are written first, so the constructor's super(in) consumes them before
    // this class reads its own.
    super.writeToParcel(dest, flags);
    dest.writeList(mAllRecipients);
    dest.writeString(mPendingStatus);
    dest.writeString(mNextSignerId);
    dest.writeString(mOwnerEmail);
    dest.writeString(mOwnerFirstName);
    dest.writeString(mOwnerLastName);
    dest.writeString(mOwnerCompany);
    dest.writeByte((byte) (isPendingForYou ? 1 : 0));
    dest.writeByte((byte) (isRecipientLastSigner ? 1 : 0));
    dest.writeByte((byte) (isGuestSigner ? 1 : 0));
    dest.writeByte((byte) (isOrderedFlow ? 1 : 0));
    dest.writeByte((byte) (hasMarkers ? 1 : 0));
    dest.writeByte((byte) (isInPerson ? 1 : 0));
  }




  /**
   * Matches status strings case-sensitively. It returns text only for "canceled" and
   * "recipient_declined", and an empty string for every other status, including "complete". For
   * "recipient_declined" it reports the first recipient in list order whose status is "declined".
   * If that recipient's email matches the session user it uses the declined-by-you text, otherwise
   * the someone text with the best name available. With no declined recipient, or a null list, it
   * returns the generic declined text.
   */
  public String calculatePendingStatus(Context applicationContext) {

    Context currentActivityContext = applicationContext;
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(currentActivityContext);
    String currentUserEmailId = pref.getString("SessionUser", "");

    String firstName;
    String lastName;
    String mEmail;

    if (!getmPendingStatus().equals("complete")) {
      if (getmPendingStatus().equals("canceled")) {
        return "Cancelled by Initiator";
      }else if(getmPendingStatus().equals("recipient_declined")){
        List<RecipientInfo> allRecipients = getAllRecipients();
        if(allRecipients!=null){
          for(RecipientInfo recipientInfo : allRecipients){
            if(recipientInfo.getmStatus().equals("declined")){
              mEmail = recipientInfo.getmEmailId();
              if(mEmail.equalsIgnoreCase(currentUserEmailId)){
                return currentActivityContext.getString(R.string.doc_declined_by_you);
              }else{
                firstName = recipientInfo.getmFirstName();
                lastName = recipientInfo.getmLastName();
                // The name falls back in steps: the email when the first name is empty or the text
                // "null", the first name alone when the last name is missing, otherwise "First
                // Last". getmFirstName capitalises, so a stored "null" comes back as "Null" and
                // equalsIgnoreCase still catches it.
                if(firstName == null || firstName.equals("") ||
                   firstName.equalsIgnoreCase("null")){
                  return String.format(currentActivityContext.getString(R.string.declined_by_someone), mEmail);
                }else if(lastName == null || lastName.equals("") ||
                         lastName.equalsIgnoreCase("null")){
                  return String.format(currentActivityContext.getString(R.string.declined_by_someone),
                          firstName);
                }else {
                  return String.format(currentActivityContext.getString(R.string.declined_by_someone),
                          firstName + " " + lastName);
                }
              }
            }
          }
        }
        return currentActivityContext.getString(R.string.doc_declined);
      }
   }
    return "";
  }

  /**
   * Preview variant that matches status strings ignoring case and, unlike calculatePendingStatus,
   * also describes completed documents. For "complete", exactly one recipient gives the
   * single-signer text, and otherwise the count is formatted in, so 3 recipients give the
   * multi-signer text with 3. An empty string comes back for a completed document with a null
   * list, for any unmatched status, and for a declined document with no declined recipient.
   */
  public String calculatePendingStatusForDocPreview(Context applicationContext) {

    Context currentActivityContext = applicationContext;
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(currentActivityContext);
    String currentUserEmailId = pref.getString("SessionUser", "");


    String firstName;
    String lastName;
    String mEmail;
    if(getmPendingStatus().equalsIgnoreCase("canceled")) {
      return currentActivityContext.getString(R.string.cancelled);
    }else if(getmPendingStatus().equalsIgnoreCase("complete")) {
      ArrayList<RecipientInfo> allRecipients = getAllRecipients();
      if (allRecipients != null) {
        int totalRecipientsSize = allRecipients.size();
        // An empty list has size 0, so it also takes the count branch.
        if (totalRecipientsSize == 1) {
          return currentActivityContext.getString(R.string.completed_by_one);
        } else {

          return String.format(currentActivityContext.getString(R.string.completed_by_more_than_one), totalRecipientsSize);
        }
      }
    }else if(getmPendingStatus().equalsIgnoreCase("recipient_declined")){
      List<RecipientInfo> allRecipients = getAllRecipients();
      if(allRecipients!=null){
        for(RecipientInfo recipientInfo : allRecipients){
          if(recipientInfo.getmStatus().equals("declined")){
            mEmail = recipientInfo.getmEmailId();
            if(mEmail.equalsIgnoreCase(currentUserEmailId)){
              return currentActivityContext.getString(R.string.doc_declined_by_you);
            }else{
              firstName = recipientInfo.getmFirstName();
              lastName = recipientInfo.getmLastName();
              if(firstName == null || firstName.equals("") ||
                 firstName.equalsIgnoreCase("null")){
                return String.format(currentActivityContext.getString(R.string.declined_by_someone), mEmail);
              }else if(lastName == null || lastName.equals("") ||
                       lastName.equalsIgnoreCase("null")){
                return String.format(currentActivityContext.getString(R.string.declined_by_someone),
                        firstName);
              }else {
                return String.format(currentActivityContext.getString(R.string.declined_by_someone),
                        firstName + " " + lastName);
              }
            }
          }
        }
      }
    }
    return "";
  }

  /**
   * Returns true only when isPendingForYou is set, the status is exactly "incomplete", and exactly
   * one recipient has a status other than "finalized". For example, statuses finalized, finalized,
   * pending give a count of 1 and true, while two unfinalized recipients give false.
   * isPendingForYou must already be current, as SequentialPendingDocument.calculateIsPendingForMe
   * leaves it.
   */
  public boolean isRecipientLastSigner(Context currentActivityContext){
    if(getIsPendingForYou() && getmPendingStatus().equals("incomplete")){
      List<RecipientInfo> allRecipients = getAllRecipients();
      int notFinalizedRecipientCount = 0;
      for (RecipientInfo recipient : allRecipients){
        if(!recipient.getmStatus().equals("finalized")){
          notFinalizedRecipientCount++;
        }
      }
      if(notFinalizedRecipientCount == 1){
        return true;
      }
    }
    return false;
  }

  /**
   * checks if exactly one recipient of an incomplete document is left to sign
   * @return  true if only one recipient has not finalized, false otherwise
   */
  public boolean isLastSigner(Context currentActivityContext){
    // Same count as isRecipientLastSigner, but ignores whether the document is pending for the
    // current user.
    if(getmPendingStatus().equals("incomplete")){
      List<RecipientInfo> allRecipients = getAllRecipients();
      int notFinalizedRecipientCount = 0;
      for (RecipientInfo recipient : allRecipients){
        if(!recipient.getmStatus().equals("finalized")){
          notFinalizedRecipientCount++;
        }
      }
      if(notFinalizedRecipientCount == 1){
        return true;
      }
    }
    return false;
  }

  /**
   * Subclasses decide here, from the session user and the next signer id, whether the current user
   * signs next.
   */
  public abstract boolean isRecipientNextSigner(Context currentActivityContext);

  /**
   * SequentialPendingDocument's version also stores its answer through setIsPendingForYou.
   */
  public abstract boolean calculateIsPendingForMe(Context currentActivityContext);
}
