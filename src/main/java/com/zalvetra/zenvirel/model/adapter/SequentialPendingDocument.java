/*
 * Pending document whose recipients sign one after another, so the current user can act only when
 * their recipient id equals the next signer id. It answers the who-signs-next questions from the
 * session user's email and the recipient list. For "incomplete" documents it replaces the base
 * status text with the next signer's name or a count of signers left, and defers to
 * PendingDocument for everything else.
 */
package com.zalvetra.zenvirel.model.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.R;

import java.util.List;

public class SequentialPendingDocument extends PendingDocument implements Parcelable {

	/**
	 * Marks the document as ordered; the parcelling constructor restores the flag from the parcel
	 * instead.
	 */
	public SequentialPendingDocument() {
		this.isOrderedFlow = true;
	}


	/**
	 * checks whether the doc is pending for current user or not.
	 * @param currentActivityContext the context
	 * @return true if doc is pending for current user, false otherwise.
	 */
	@Override
	public boolean isRecipientNextSigner(Context currentActivityContext){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(currentActivityContext);
		String USER_ID = pref.getString("SessionUser", "");
		List<RecipientInfo> allRecipients = getAllRecipients();
		String mNextSignerId = getmNextSignerId();
		String mEmail;
		// Walks recipients in list order. At the session user's entry it answers whether that
		// entry is the next signer; if it meets the next signer's entry first, it stops and
		// returns false. Example: the list [A next, B user] breaks at A and gives false.
		for (RecipientInfo recipientInfo : allRecipients) {
			mEmail = recipientInfo.getmEmailId();
			if (mEmail.equalsIgnoreCase(USER_ID)) {
				return recipientInfo.getmRecipientId().equalsIgnoreCase(mNextSignerId);
			}else if(recipientInfo.getmRecipientId().equalsIgnoreCase(mNextSignerId)){
				break;
			}
		}
		return false;
	}

	@Override
	public boolean calculateIsPendingForMe(Context currentActivityContext) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(currentActivityContext);
		String USER_ID = pref.getString("SessionUser", "");

		List<RecipientInfo> allRecipients = getAllRecipients();
		String mNextSignerId = getmNextSignerId();
		String mEmail;
		// Unlike isRecipientNextSigner, it does not stop at the next signer's entry. Every path
		// stores the result in isPendingForYou, including when the session user is not a
		// recipient.
		for (RecipientInfo recipientInfo : allRecipients) {
			mEmail = recipientInfo.getmEmailId();
			if (mEmail.equalsIgnoreCase(USER_ID)) {
				if (recipientInfo.getmRecipientId().equalsIgnoreCase(mNextSignerId)) {
					setIsPendingForYou(true);
					return true;
				} else {
					setIsPendingForYou(false);
					return false;
				}
			}
		}
		setIsPendingForYou(false);
		return false;
	}

	@Override
	public String calculatePendingStatus(Context applicationContext){
		Context currentActivityContext = applicationContext;

		// Status text is computed here only for "incomplete" in any case. If no recipient matches
		// the next signer id, the base method runs, and it returns "" for this status.
		if (getmPendingStatus().equalsIgnoreCase("incomplete")) {

			String mNextSignerId = getmNextSignerId();
			String firstName;
			String lastName;

			int totalRecipientsSize = getAllRecipients().size();
			for (RecipientInfo recipientInfo : getAllRecipients()) {
				if (recipientInfo.getmRecipientId().equals(mNextSignerId)) {
					// Counts signers left from the next signer's order id. With 4 recipients and
					// order id 3, 4 - 3 + 1 = 2 are left and the pending-count text is shown;
					// order id 4 gives 1, and the next signer's name is shown instead. The order
					// id must parse as an integer.
					int recipientsLeftToSign = totalRecipientsSize
							- Integer.parseInt(recipientInfo.getmOrderId()) + 1;
					if (recipientsLeftToSign == 1) {
						firstName = recipientInfo.getmFirstName();
						lastName = recipientInfo.getmLastName();
						// Same name fallback as PendingDocument: the email, then the first name
						// alone, then the first and last name.
						if (firstName == null || firstName.equals("") ||
							firstName.equalsIgnoreCase("null")) {
							return String.format(currentActivityContext
									.getString(R.string.left_to_sign),
									recipientInfo.getmEmailId());
						} else if (lastName == null || lastName.equals("") ||
								   lastName.equalsIgnoreCase("null")) {
							return String.format(currentActivityContext
									.getString(R.string.left_to_sign), firstName);
						} else {
							return String.format(currentActivityContext
									.getString(R.string.left_to_sign), firstName + " " + lastName);
						}
					} else {
						return String.format(currentActivityContext
								.getString(R.string.doc_is_pending), recipientsLeftToSign);
					}
				}
			}
		}
		return super.calculatePendingStatus(applicationContext);
	}

	@Override
	public String calculatePendingStatusForDocPreview(Context applicationContext){
		Context currentActivityContext = applicationContext;

		if(getmPendingStatus().equalsIgnoreCase("incomplete")){

			String mNextSignerId = getmNextSignerId();
			String firstName;
			String lastName;

			// Names the recipient whose id equals the next signer id, using the same email,
			// first-name and full-name fallback. With no match it defers to the base preview text.
			for(RecipientInfo recipient : getAllRecipients()){
				if(recipient.getmRecipientId().equals(mNextSignerId)){
					firstName = recipient.getmFirstName();
					lastName = recipient.getmLastName();
					if(firstName == null || firstName.equals("") ||
					   firstName.equalsIgnoreCase("null") ){
						return String.format(currentActivityContext.getString(R.string.pending_with_others),
								recipient.getmEmailId());
					}else if(lastName == null || lastName.equals("") ||
							 lastName.equalsIgnoreCase("null")){
						return String.format(currentActivityContext.getString(R.string.pending_with_others),
								firstName);
					}else {
						String fullname = firstName + " " +lastName;
						return String.format(currentActivityContext.getString(R.string.pending_with_others)
								, fullname);
					}
				}
			}
		}
		return super.calculatePendingStatusForDocPreview(applicationContext);
	}

	/**
	 * PendingDocument's constructor already reads isOrderedFlow; this reads the extra trailing
	 * byte that writeToParcel appends, so the two overrides must stay paired.
	 */
	protected SequentialPendingDocument(Parcel in) {
		super(in);
		this.isOrderedFlow = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByte((byte) (isOrderedFlow ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}
	public static final Creator<SequentialPendingDocument> CREATOR = new Creator<SequentialPendingDocument>() {
		@Override
		public SequentialPendingDocument createFromParcel(Parcel in) {
			return new SequentialPendingDocument(in);
		}

		@Override
		public SequentialPendingDocument[] newArray(int size) {
			return new SequentialPendingDocument[size];
		}
	};
}
