/*
 * Checks which pending-documents query the pending list view model calls for each sort and filter.
 * PendingDocumentsSource is replaced by a proxy that records the name of each abstract method
 * called and returns a Single that never emits. The loader and the cache wrapper between them are
 * real, so the recorded name is the one the whole chain chooses.
 */
package app.documents.list;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.PendingDocumentsSource;
import app.document.mapping.DocumentEntityMapper;
import app.documents.sort.DocumentSortDetails;
import app.documents.sort.SortCriteriaLookup.SortCriteria;
import app.lists.PendingListLoader;
import cache.listing.PendingCacheListingWrapper;
import io.reactivex.Single;

/**
 * Each sort of the pending tab reaches the pending query whose ORDER BY gives it
 * (PendingDocumentDaoImpl: All = name ASC, Recent = name DESC, Pending = modified ASC,
 * Overdue = modified DESC; with a date range Between, InRange, Since and ForRange in the same order).
 */
@RunWith(RobolectricTestRunner.class)
public class PendingListSortTest {

    /**
     * The proxy handler fills this list, and it is cleared before each load.
     */
    private final List<String> queries = new ArrayList<>();

    private String queryFor(SortCriteria sort, int filter) {
        InvocationHandler handler = (proxy, method, args) -> {
            // Default methods run their own bodies through invokeDefault, so only the abstract
            // query they end up calling is recorded.
            if (method.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            queries.add(method.getName());
            // Single.never() keeps the load from ever emitting, so the test observes only which
            // query was chosen.
            return Single.never();
        };
        PendingDocumentsSource source = (PendingDocumentsSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PendingDocumentsSource.class}, handler);
        // The mapper proxy returns null for every call; the load never emits, so the mapper's
        // output is not checked.
        DocumentEntityMapper mapper = (DocumentEntityMapper) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DocumentEntityMapper.class}, (proxy, method, args) -> null);
        // queries is shared by every call of this helper, so old names are cleared before the
        // load.
        queries.clear();
        new PendingListViewModel(new Gson(), new PendingListLoader(new PendingCacheListingWrapper(source)), mapper)
                .load(new DocumentSortDetails(sort, filter));
        // Exactly one query must be called per load; any other count fails here before a name is
        // returned.
        assertEquals(1, queries.size());
        return queries.get(0);
    }

    @Test
    public void everySortReadsTheQueryOfThatOrder() {
        // -1 means no date filter, and 0 is the last-week choice, which switches each sort to its
        // ranged query.
        int none = -1;
        int lastWeek = 0;
        assertEquals("pendingDetailsAll", queryFor(SortCriteria.SORT_BY_NAME_ASC, none));
        assertEquals("pendingDetailsRecent", queryFor(SortCriteria.SORT_BY_NAME_DSC, none));
        assertEquals("pendingDetailsPending", queryFor(SortCriteria.SORT_BY_MODIFIED_DATE_ASC, none));
        assertEquals("pendingDetailsOverdue", queryFor(SortCriteria.SORT_BY_MODIFIED_DATE_DSC, none));
        // With a filter, the same four sorts map to the ranged queries, in the same order as the
        // unfiltered ones.
        assertEquals("pendingDetailsBetween", queryFor(SortCriteria.SORT_BY_NAME_ASC, lastWeek));
        assertEquals("pendingDetailsInRange", queryFor(SortCriteria.SORT_BY_NAME_DSC, lastWeek));
        assertEquals("pendingDetailsSince", queryFor(SortCriteria.SORT_BY_MODIFIED_DATE_ASC, lastWeek));
        assertEquals("pendingDetailsForRange", queryFor(SortCriteria.SORT_BY_MODIFIED_DATE_DSC, lastWeek));
    }
}
