/*
 * Declares the per-user record store. Most methods hand back untyped Single, Completable or
 * Flowable sources that callers subscribe to and cast. hasEntry, fetchAllForUser and the four void
 * update or delete methods return directly instead. Five methods take an email plus lowerLimit and
 * upperLimit longs.
 */
package app.pending.dao;

import java.util.List;

import signing.tupple.DocumentSummary;

/**
 * zenvirel_completed_document_V2 as CompletedDocumentDaoImpl implements it (the database hands it
 * out as recordDao()).
 */
public interface RecordDao extends BaseDao {

    void updateHistory(String fileSize, String pageCount, String fileName, String loggedInUserEmail, String signedSourceFileId);

    io.reactivex.Single fetchByUser(String loggedInUserEmail);

    io.reactivex.Single fetchPage(String loggedInUserEmail, long lowerLimit, long upperLimit);

    io.reactivex.Single fetchLatest(String loggedInUserEmail);

    io.reactivex.Single fetchPageByDate(String loggedInUserEmail, long lowerLimit, long upperLimit);

    io.reactivex.Single countEntries(String loggedInUserEmail, long lowerLimit, long upperLimit);

    io.reactivex.Single deleteOlderThan(String loggedInUserEmail, long lowerLimit, long upperLimit);

    io.reactivex.Single clearForUser(String loggedInUserEmail);

    /**
     * Answers with a plain boolean rather than an Rx source, so the lookup has finished on the
     * calling thread by the time it returns.
     */
    boolean hasEntry(String signedSourceFileId, String loggedInUserEmail);

    io.reactivex.Completable saveEntry(String totalPages, String filePath, String signedSourceFileId);

    /**
     * Typed as List<DocumentSummary>, unlike UserEntryDao's raw List, so elements need no cast.
     */
    List<DocumentSummary> fetchAllForUser(String filePath);

    void replaceEntry(String docFileId, String oldData, String loggedInUserEmail);

    void deleteEntry(String updatedPath, String loggedInUserEmail, String updatedName);

    io.reactivex.Flowable findEntry(String loggedInEmail, String namePattern);

    io.reactivex.Single fetchRange(String loggedInUserEmail, long lowerLimit, long upperLimit);

    io.reactivex.Single fetchRecent(String loggedInUserEmail);

    io.reactivex.Single removeForUser(String loggedInUserEmail);

    void updateText(String oldData, String loggedInUserEmail);
}
