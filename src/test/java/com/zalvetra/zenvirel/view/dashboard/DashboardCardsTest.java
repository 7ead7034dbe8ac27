package com.zalvetra.zenvirel.view.dashboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.cache.DocumentsCount;
import com.zalvetra.zenvirel.model.cache.PendingDocumentsCount;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;

import org.junit.Test;

import app.resource.Result;

/**
 * The dashboard cards: a count result becomes the numbers {waiting for you, waiting for others,
 * in person, drafts} (failure zeroes them, loading keeps them), and each card opens its list tab.
 */
public class DashboardCardsTest {

    @Test
    public void countResultsBecomeCardNumbersAndCardsOpenTheirTab() {
        DocumentsCount counts = new DocumentsCount(new PendingDocumentsCount(2, 5, 1), 3);
        assertArrayEquals(new int[]{5, 1, 2, 3}, DashBoardFragment.countsOf(new Result.Success<>(counts)));
        // No pending counts yet: pending cards read zero, drafts still count.
        assertArrayEquals(new int[]{0, 0, 0, 4}, DashBoardFragment.countsOf(new Result.Success<>(new DocumentsCount(null, 4))));
        assertArrayEquals(new int[]{0, 0, 0, 0}, DashBoardFragment.countsOf(new Result.Failure<>(new ErrorResponse(500, null))));
        assertNull(DashBoardFragment.countsOf(new Result.Loading<>()));

        assertEquals("tab_pending", DashBoardFragment.tabForCard(R.id.dashboard_card_waiting_for_you));
        assertEquals("tab_pending", DashBoardFragment.tabForCard(R.id.dashboard_card_in_person));
        assertEquals("tab_drafts", DashBoardFragment.tabForCard(R.id.dashboard_card_drafts));
        assertNull(DashBoardFragment.tabForCard(R.id.dashboard_fab_import));
    }
}
