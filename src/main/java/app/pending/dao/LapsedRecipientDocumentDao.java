package app.pending.dao;

import hg.i_2;
import hg.w_2;

import java.util.List;

public interface LapsedRecipientDocumentDao extends BaseDao {
  /**
   * Raw List, so elements come back as Object and need a cast where they are used.
   */
  List getRecipientIds(String documentId);

  /**
   * Document id comes first, recipient id second.
   */
  void deleteRecipient(String documentId, String recipientId);

  w_2 insertRecipient(String taskId, String recipientId, String recipientSetId);

  void updateRecipient(String taskId, String recipientId, String recipientSetId);

  void deleteByPendingFile(String pendingFileId);

  w_2 observeRecipient(String documentId, String signeeId);

  boolean hasRecipient(String taskId, String recipientId);

  /**
   * Twenty-two positional arguments, mostly String. Two swapped Strings still compile, so call
   * sites must follow this order exactly.
   */
  void updateRecipientDocument(String documentId, String documentName, String status,
      String createdTime, String modifiedTime, int pageCount, int recipientCount, int signedCount,
      String senderId, String senderName, String senderEmail, String orderId, String message,
      String expiryTime, String reminderTime, String signingType, int attachmentsCount,
      String recipientId, String recipientEmail, String recipientFirstName,
      String recipientLastName, String pendingFileId);

  w_2 observeRecipientsInRange(String verificationStatus, long startTime, long endTime);

  i_2 observeVerification(String recipientId, String verificationStatus);

  w_2 observeSigned(String recipientId);

  i_2 observeAttachments(String recipientId);

  w_2 observeStatus(String recipientId);

  w_2 observeSignedInRange(String verificationStatus, long startTime, long endTime);

  w_2 observeOrders(String recipientId);

  w_2 observeEmail(String recipientId);

  w_2 observeStatusInRange(String verificationStatus, long startTime, long endTime);

  w_2 observeIds(String recipientId);

  w_2 observeOrdersInRange(String verificationStatus, long startTime, long endTime);

  w_2 observeAttachmentsInRange(String verificationStatus, long startTime, long endTime);
}
