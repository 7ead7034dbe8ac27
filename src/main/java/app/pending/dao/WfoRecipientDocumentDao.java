package app.pending.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * Recipients of the documents in zenvirel_waiting_for_others, joined on pending_file_id. Deleting the parent document deletes its recipients (ON
 * DELETE CASCADE). Rows are added through BaseDao.insert.
 */
@Dao
public interface WfoRecipientDocumentDao extends BaseDao {

    @Query("SELECT recipient_id from zenvirel_wfo_recipient_document where pending_file_id = :pendingFileId")
    List<String> getRecipientIds(String pendingFileId);

    /**
     * The file id comes first and the recipient id second.
     */
    @Query("DELETE from zenvirel_wfo_recipient_document where recipient_id=:recipientId and pending_file_id = :pendingFileId")
    void deleteById(String pendingFileId, String recipientId);

    /**
     * Rewrites one recipient row, found by recipientId and pendingFileId. A null String clears its
     * column.
     */
    @Query("UPDATE zenvirel_wfo_recipient_document SET verification_time=:verificationTime, verification_status=:verificationStatus, phone_number=:phoneNumber, country_code=:countryCode, otp_type=:otpType, recipient_email=:recipientEmail, recipient_user_id=:recipientUserId, signed_status=:signedStatus, order_id=:orderId, recipient_last_name=:recipientLastName, recipient_first_name=:recipientFirstName, modified_time=:modifiedTime, created_time=:createdTime, attachments_count=:attachmentsCount where recipient_id=:recipientId and pending_file_id = :pendingFileId")
    void updateRecipient(String createdTime, String modifiedTime, String recipientFirstName, String recipientLastName, String orderId, String signedStatus, String recipientUserId, String recipientEmail, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount, String pendingFileId, String recipientId);
}
