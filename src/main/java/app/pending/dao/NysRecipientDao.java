package app.pending.dao;

import hg.b_2;
import hg.i_2;
import hg.w_2;

import java.util.List;

public interface NysRecipientDao extends BaseDao {
  w_2 observeRecipientsInRange(String recipientId, long startTime, long endTime);

  w_2 observeStatus(String recipientId);

  w_2 observeAttachments(String recipientId, long startTime, long endTime);

  w_2 observeOrders(String recipientId);

  w_2 observeIds(String groupId);

  /**
   * Four Strings in a row; a swap still compiles, so callers must keep this order.
   */
  void updateStatus(String pendingOrderId, String recipientUserId, String recipientId,
      String status);

  w_2 observeVerification(String recipientId, long startTime, long endTime);

  i_2 observeRecipient(String pendingOrderId, String recipientId);

  /**
   * Recipient id first, pending order id second, the reverse of
   * LapsedRecipientDocumentDao.deleteRecipient.
   */
  void deleteRecipient(String recipientId, String pendingOrderId);

  b_2 insertRecipient(String pendingOrderId, String recipientUserId, String recipientId);

  void updateRecipient(String pendingOrderId, String recipientUserId, String recipientId);

  void updateVerification(String pendingOrderId, String recipientId, String verificationStatus);

  /**
   * Raw List, so elements need a cast at the call site.
   */
  List getRecipientIds(String pendingOrderId);

  boolean hasRecipient(String pendingOrderId, String recipientId);

  w_2 observeRecipients(String recipientId);

  boolean exists(String pendingOrderId, String recipientId);

  w_2 observeRecipientsByTime(String recipientId, long startTime, long endTime);
}
