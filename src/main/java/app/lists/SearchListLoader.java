package app.lists;

import app.purchase.data.DocumentSyncApi;

import fh.a_2;

import hg.b_2;
import hg.p_2;
import hg.w_2;

import app.util2.j_2;

/**
 * The method applied after each call follows the result type, each given a_2.c(): i0 for p_2, B
 * for w_2 and t for b_2.
 */
public final class SearchListLoader {
    private final DocumentSyncApi repository;

    public SearchListLoader(DocumentSyncApi searchListRepository) {
        j_2.f(searchListRepository, "searchListRepository");
        this.repository = searchListRepository;
    }

    public final p_2 searchByQuery(String queryString) {
        // queryString goes through j_2.f before the repository is called. saveText does the same
        // for text, while deleteById passes its long straight through.
        j_2.f(queryString, "queryString");
        p_2 result = this.repository.fetchSyncState(queryString).i0(a_2.c());
        j_2.e(result, "searchListRepository.sea…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatest() {
        w_2 result = this.repository.syncAllDocuments().B(a_2.c());
        j_2.e(result, "searchListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final b_2 saveText(String text) {
        j_2.f(text, "text");
        b_2 result = this.repository.syncDocument(text).t(a_2.c());
        j_2.e(result, "searchListRepository.sav…scribeOn(Schedulers.io())");
        return result;
    }

    public final b_2 deleteById(long id) {
        b_2 result = this.repository.syncById(id).t(a_2.c());
        j_2.e(result, "searchListRepository.del…scribeOn(Schedulers.io())");
        return result;
    }
}
