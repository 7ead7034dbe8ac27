package app.purchase.data;

public interface TransactionApi {

  /**
   * start, complete and cancel take the same pair of longs: documentId first, then requestId.
   */
  hg.w_2 startTransaction(long documentId,
      long requestId);

  hg.w_2 completeTransaction(long documentId,
      long requestId);

  hg.w_2 cancelTransaction(long documentId,
      long requestId);

  hg.w_2 fetchTransactionStatus();

  hg.w_2 fetchTransactionList();

  hg.w_2 fetchTransactionHistory();

  hg.w_2 fetchTransactionSummary();

  hg.w_2 resumeTransaction(long start, long end);
}
