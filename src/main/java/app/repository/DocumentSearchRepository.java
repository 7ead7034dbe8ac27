/*
 * Provides document search and per-user search history backed by the local database. Each public
 * method first reads the user email from secure preferences, using an empty string when none is
 * stored, and scopes every query to that email. History calls run one DAO operation and reshape or
 * discard its result. searchDocuments zips eight DAO queries that share one LIKE pattern and
 * passes their lists to combineAllFiles. That method converts each list with its mapper, removes
 * repeated pending files and returns every document sorted newest first.
 */
package app.repository;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.cache.Document;
import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.cache.SearchHistory;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.api.SearchCache;
import app.entity.UserText;
import app.mapping.DraftDocumentMapper;
import app.mapping.OriginalDocumentMapper;
import app.mapping.PendingDocumentMapper;
import app.mapping.SignedDocumentMapper;
import app.mapping.TemplateDocumentMapper;
import app.prefs.SecurePreferences;
import signing.tupple.TemplateHolder;

public final class DocumentSearchRepository implements SearchCache {
    /**
     * Read again on every public call rather than cached, so a change of logged-in email applies
     * to the next query.
     */
    private final SecurePreferences sharedPref;
    private final SignEasyDatabase signEasyDatabase;
    private final OriginalDocumentMapper originalMapper;
    private final DraftDocumentMapper draftMapper;
    private final PendingDocumentMapper pendingMapper;
    private final SignedDocumentMapper signedMapper;
    private final TemplateDocumentMapper templateMapper;

    public DocumentSearchRepository(SecurePreferences sharedPref, 
            SignEasyDatabase signEasyDatabase, OriginalDocumentMapper originalMapper, 
            DraftDocumentMapper draftMapper, PendingDocumentMapper pendingMapper, 
            SignedDocumentMapper signedMapper, TemplateDocumentMapper templateMapper) {
        // Each check throws at construction if a dependency is null, so the methods below never
        // meet a null field.
        Intrinsics.checkNotNullParameter(sharedPref, "sharedPref");
        Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
        Intrinsics.checkNotNullParameter(originalMapper, "originalMapper");
        Intrinsics.checkNotNullParameter(draftMapper, "draftMapper");
        Intrinsics.checkNotNullParameter(pendingMapper, "pendingMapper");
        Intrinsics.checkNotNullParameter(signedMapper, "signedMapper");
        Intrinsics.checkNotNullParameter(templateMapper, "templateMapper");
        this.sharedPref = sharedPref;
        this.signEasyDatabase = signEasyDatabase;
        this.originalMapper = originalMapper;
        this.draftMapper = draftMapper;
        this.pendingMapper = pendingMapper;
        this.signedMapper = signedMapper;
        this.templateMapper = templateMapper;
    }

    /**
     * Discards the deleted-row count, so the completable completes the same way for 0 rows as for
     * 1.
     */
    private static final CompletableSource onSearchHistoryDeleted(Integer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Completable.complete();
    }

    /**
     * The inserted row id is discarded; callers only learn whether the insert succeeded or failed.
     */
    private static final CompletableSource onSearchTextSaved(Long it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Completable.complete();
    }

    /**
     * Copies each UserText's id and text into a SearchHistory, keeping the DAO's order; an empty
     * list gives an empty list.
     */
    private static final List toSearchHistoryList(List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        List searchHistories = new ArrayList();
        for (UserText userText : (List<UserText>) it) {
            searchHistories.add(new SearchHistory(userText.getId(), 
                    userText.getText()));
        }
        return searchHistories;
    }

    /**
     * The eight list parameters are bound by position to the eight sources of the zip in
     * searchDocuments, so reordering those sources changes which mapper receives which query's
     * rows.
     */
    private static final List combineAllFiles(DocumentSearchRepository documentSearchRepository, 
            String loggedInUserEmail, List originals, List drafts, List nysFiles, 
            List wfoFiles, List inPersonFiles, List signedFiles, List templateFiles,
                    List lapsedFiles) {
        Intrinsics.checkNotNullParameter(documentSearchRepository, "documentSearchRepository");
        Intrinsics.checkNotNullParameter(loggedInUserEmail, "loggedInUserEmail");
        Intrinsics.checkNotNullParameter(originals, "originals");
        Intrinsics.checkNotNullParameter(drafts, "drafts");
        Intrinsics.checkNotNullParameter(nysFiles, "nysFiles");
        Intrinsics.checkNotNullParameter(wfoFiles, "wfoFiles");
        Intrinsics.checkNotNullParameter(inPersonFiles, "inPersonFiles");
        Intrinsics.checkNotNullParameter(signedFiles, "signedFiles");
        Intrinsics.checkNotNullParameter(templateFiles, "templateFiles");
        Intrinsics.checkNotNullParameter(lapsedFiles, "lapsedFiles");
        // Documents are appended in the order originals, drafts, pending, signed, templates; the
        // final sort is stable, so documents with equal modified times keep this order.
        List combinedDocuments = new ArrayList();
        // Each isEmpty guard skips the mapper call when its query returned nothing.
        if (!originals.isEmpty()) {
            combinedDocuments.addAll(documentSearchRepository.originalMapper.toOriginalDocuments(originals));
        }
        if (!drafts.isEmpty()) {
            combinedDocuments.addAll(documentSearchRepository.draftMapper.toDraftDocuments(drafts));
        }
        // Pending kinds are gathered apart from the rest so duplicate removal runs only among
        // them, in the order NYS, waiting-for-others, in-person, lapsed.
        List pendingDocuments = new ArrayList();
        if (!nysFiles.isEmpty()) {
            // Unlike the other mappers, the pending mapper also gets the pending DAO and the user
            // email for each list.
            pendingDocuments.addAll(documentSearchRepository.pendingMapper
                    .toNysRecipientDocuments(nysFiles, documentSearchRepository.signEasyDatabase.pendingDao(), 
                            loggedInUserEmail));
        }
        if (!wfoFiles.isEmpty()) {
            pendingDocuments.addAll(documentSearchRepository.pendingMapper
                    .toWaitingForOthersDocuments(wfoFiles, documentSearchRepository.signEasyDatabase.pendingDao(), 
                            loggedInUserEmail));
        }
        if (!inPersonFiles.isEmpty()) {
            pendingDocuments.addAll(documentSearchRepository.pendingMapper
                    .toCsiRecipientDocuments(inPersonFiles, documentSearchRepository.signEasyDatabase.pendingDao(), 
                            loggedInUserEmail));
        }
        if (!lapsedFiles.isEmpty()) {
            pendingDocuments.addAll(documentSearchRepository.pendingMapper
                    .toLapsedRecipientDocuments(lapsedFiles, documentSearchRepository.signEasyDatabase.pendingDao(), 
                            loggedInUserEmail));
        }
        // Only the pending lists are deduplicated; a file appearing in both the signed and
        // template results would stay twice.
        if (!pendingDocuments.isEmpty()) {
            // The same file can show up in several pending lists; keep its first occurrence only
            HashSet seenIds = new HashSet();
            List distinctPendingFiles = new ArrayList();
            for (Object pendingDocument : (Iterable) pendingDocuments) {
                // HashSet.add returns false for a file id already seen; for example, if file 7 is
                // in both the NYS and waiting-for-others lists, only the NYS entry is kept because
                // it was added first.
                if (seenIds.add(((PendingDocument) pendingDocument).getFileId())) {
                    distinctPendingFiles.add(pendingDocument);
                }
            }
            combinedDocuments.addAll(distinctPendingFiles);
        }
        if (!signedFiles.isEmpty()) {
            combinedDocuments.addAll(documentSearchRepository.signedMapper.toSignedDocuments(signedFiles));
        }
        if (!templateFiles.isEmpty()) {
            Iterable templates = (Iterable) templateFiles;
            // collectionSizeOrDefault returns the list's size here, so the result list is presized
            // to the number of templates.
            Collection templateDocuments = new ArrayList(CollectionsKt.collectionSizeOrDefault(templates, 10));
            for (TemplateHolder template : (Iterable<TemplateHolder>) templates) {
                templateDocuments.add(documentSearchRepository.templateMapper
                    .toTemplateDocument(template));
            }
            combinedDocuments.addAll(templateDocuments);
        }
        // Most recently modified documents first
        Comparator<Document> comparatorDescending = (first, second) -> kotlin.comparisons.ComparisonsKt.compareValues(second.getFileModifiedTime(),
                first.getFileModifiedTime());
        // sortedWith returns a new list and leaves combinedDocuments untouched. The comparator
        // compares second before first, which reverses the order: times 100 and 200 come out 200
        // then 100. Kotlin's compareValues ranks null as smallest, so documents with a null
        // modified time end up last.
        return CollectionsKt.sortedWith(combinedDocuments, comparatorDescending);
    }

    @Override
    public Completable addSearchHistory(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // A missing email becomes an empty string, so the entry is stored under that empty key
        // rather than failing.
        String userEmail = this.sharedPref.getUserEmail();
        String loggedInUserEmail = userEmail == null ? "" : userEmail;
        Completable completable = this.signEasyDatabase.searchHistoryDao()
                .insert(new UserText(0L, text, loggedInUserEmail))
                .flatMapCompletable(id -> onSearchTextSaved((Long) id));
        // Throws if the built chain is null, which guards the non-null return the interface
        // promises.
        Intrinsics.checkNotNullExpressionValue(completable, "signEasyDatabase.searchH\u2026plete()\n                }");
        return completable;
    }

    @Override
    public Single getSearchHistory() {
        String userEmail = this.sharedPref.getUserEmail();
        String loggedInUserEmail = userEmail == null ? "" : userEmail;
        // Only history rows saved under the current email are returned, mapped to SearchHistory in
        // the DAO's order.
        Single searchHistoryList = this.signEasyDatabase.searchHistoryDao()
                .getSearchHistory(loggedInUserEmail)
                .map(histories -> toSearchHistoryList((List) histories));
        Intrinsics.checkNotNullExpressionValue(searchHistoryList, "signEasyDatabase.searchH\u2026oryList\n                }");
        return searchHistoryList;
    }

    @Override
    public Flowable searchDocuments(String queryString) {
        Intrinsics.checkNotNullParameter(queryString, "queryString");
        // Wrapping the query in % makes it a substring match for SQL LIKE; for example, "tax"
        // becomes "%tax%".
        String searchPattern = "%" + queryString + "%";
        String userEmail = this.sharedPref.getUserEmail();
        if (userEmail == null) {
            userEmail = "";
        }
        // A separate copy is needed because userEmail is reassigned above and so cannot be
        // captured by the zip lambda.
        String loggedInUserEmail = userEmail;
        // Flowable.zip combines the nth emission of all eight sources, so a combined list appears
        // only once every query has emitted. The zip completes as soon as any one source
        // completes, and an error from any query ends the whole stream with that error.
        Flowable zipSingle = Flowable.zip(this.signEasyDatabase.nysRecipientDao().findRecipient(userEmail, searchPattern),
                this.signEasyDatabase.recipientDocumentDao().findDocumentByIds(userEmail, searchPattern),
                this.signEasyDatabase.lapsedRecipientDocumentDao().findRecipient(userEmail, searchPattern),
                this.signEasyDatabase.wfoRecipientDocumentQueries().findRecipient(userEmail, searchPattern),
                this.signEasyDatabase.signingDocumentDao().findDocument(userEmail, searchPattern),
                this.signEasyDatabase.signedDao().findEntry(userEmail, searchPattern),
                this.signEasyDatabase.signedDocumentDao().findRecipientById(userEmail, searchPattern),
                this.signEasyDatabase.lapsedDao().findRecipient(userEmail, searchPattern),
                (originals, drafts, nysFiles, wfoFiles, inPersonFiles, signedFiles, templateFiles, lapsedFiles) ->
                        combineAllFiles(this, loggedInUserEmail, (List) originals, (List) drafts,
                                (List) nysFiles, (List) wfoFiles, (List) inPersonFiles, (List) signedFiles,
                                (List) templateFiles, (List) lapsedFiles));
        Intrinsics.checkNotNullExpressionValue(zipSingle, "zip(\n                sig\u2026odifiedTime() }\n        }");
        return zipSingle;
    }

    @Override
    public Completable deleteSearchHistory(long id) {
        // The row count emitted by delete is discarded by onSearchHistoryDeleted, so an id with no
        // matching row still completes normally.
        Completable deleteSearchHistory = this.signEasyDatabase.searchHistoryDao()
                .delete(id)
                .flatMapCompletable(count -> onSearchHistoryDeleted((Integer) count));
        Intrinsics.checkNotNullExpressionValue(deleteSearchHistory, "signEasyDatabase.searchH\u2026plete()\n                }");
        return deleteSearchHistory;
    }
}
