package app.pending.dao;

import io.reactivex.Flowable;
import io.reactivex.Single;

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

  Single insertRecipient(String taskId, String recipientId, String recipientSetId);

  void updateRecipient(String taskId, String recipientId, String recipientSetId);

  void deleteByPendingFile(String pendingFileId);

  Single observeRecipient(String documentId, String signeeId);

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

  Single observeRecipientsInRange(String verificationStatus, long startTime, long endTime);

  Flowable observeVerification(String recipientId, String verificationStatus);

  Single observeSigned(String recipientId);

  Flowable observeAttachments(String recipientId);

  Single observeStatus(String recipientId);

  Single observeSignedInRange(String verificationStatus, long startTime, long endTime);

  Single observeOrders(String recipientId);

  Single observeEmail(String recipientId);

  Single observeStatusInRange(String verificationStatus, long startTime, long endTime);

  Single observeIds(String recipientId);

  Single observeOrdersInRange(String verificationStatus, long startTime, long endTime);

  Single observeAttachmentsInRange(String verificationStatus, long startTime, long endTime);
}
