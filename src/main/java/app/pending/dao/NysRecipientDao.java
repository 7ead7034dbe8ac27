package app.pending.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface NysRecipientDao extends BaseDao {
  Single observeRecipientsInRange(String recipientId, long startTime, long endTime);

  Single observeStatus(String recipientId);

  Single observeAttachments(String recipientId, long startTime, long endTime);

  Single observeOrders(String recipientId);

  Single observeIds(String groupId);

  /**
   * Four Strings in a row; a swap still compiles, so callers must keep this order.
   */
  void updateStatus(String pendingOrderId, String recipientUserId, String recipientId,
      String status);

  Single observeVerification(String recipientId, long startTime, long endTime);

  Flowable observeRecipient(String pendingOrderId, String recipientId);

  /**
   * Recipient id first, pending order id second, the reverse of
   * LapsedRecipientDocumentDao.deleteRecipient.
   */
  void deleteRecipient(String recipientId, String pendingOrderId);

  Completable insertRecipient(String pendingOrderId, String recipientUserId, String recipientId);

  void updateRecipient(String pendingOrderId, String recipientUserId, String recipientId);

  void updateVerification(String pendingOrderId, String recipientId, String verificationStatus);

  /**
   * Raw List, so elements need a cast at the call site.
   */
  List getRecipientIds(String pendingOrderId);

  boolean hasRecipient(String pendingOrderId, String recipientId);

  Single observeRecipients(String recipientId);

  boolean exists(String pendingOrderId, String recipientId);

  Single observeRecipientsByTime(String recipientId, long startTime, long endTime);
}
