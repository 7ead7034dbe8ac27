package app.documents.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The sort choice and the date filter of the document lists: a stored sort index maps to its
 * criterion and a bad index falls back to newest first; the date filter covers the last 7 or 30
 * days up to now and has no range for other choices.
 */
public class ListSortFilterRulesTest {

    @Test
    public void sortIndexMapsToCriterionAndBadIndexFallsBackToNewestFirst() {
        assertEquals(SortCriteriaLookup.SortCriteria.SORT_BY_MODIFIED_DATE_ASC, SortCriteriaLookup.fromIndex(1));
        assertEquals(SortCriteriaLookup.SortCriteria.SORT_BY_NAME_DSC, SortCriteriaLookup.fromIndex(3));
        assertEquals(SortCriteriaLookup.SortCriteria.SORT_BY_MODIFIED_DATE_DSC, SortCriteriaLookup.fromIndex(4));
        assertEquals(SortCriteriaLookup.SortCriteria.SORT_BY_MODIFIED_DATE_DSC, SortCriteriaLookup.fromIndex(-1));
    }

    @Test
    public void dateFilterCoversLastWeekOrMonthUpToNowAndNothingElse() {
        long before = System.currentTimeMillis() / 1000;
        DateRangeProvider.DateRange week = DateRangeProvider.instance.getRange(0);
        DateRangeProvider.DateRange month = DateRangeProvider.instance.getRange(1);
        long after = System.currentTimeMillis() / 1000;

        assertTrue(week.getEndDate() >= before && week.getEndDate() <= after);
        assertEquals(7L * 24 * 60 * 60, week.getEndDate() - week.getStartDate());
        assertEquals(30L * 24 * 60 * 60, month.getEndDate() - month.getStartDate());
        assertNull(DateRangeProvider.instance.getRange(2));
    }
}
