/*
 * Declares eight transaction calls returning untyped Single; start, complete and cancel take
 * documentId and requestId, resumeTransaction takes start and end, and four take nothing.
 */
package app.purchase.data;

public interface TransactionApi {

  io.reactivex.Single startTransaction(long documentId,
      long requestId);

  io.reactivex.Single completeTransaction(long documentId,
      long requestId);

  io.reactivex.Single cancelTransaction(long documentId,
      long requestId);

  io.reactivex.Single fetchTransactionStatus();

  io.reactivex.Single fetchTransactionList();

  io.reactivex.Single fetchTransactionHistory();

  io.reactivex.Single fetchTransactionSummary();

  io.reactivex.Single resumeTransaction(long start, long end);
}
