/*
 * Turns a filter index into a time window ending now, counted in whole seconds since the epoch.
 * Callers use the shared instance, and getRange builds a new DateRange on each call, so two calls
 * a second apart can return different ends.
 */
package app.documents.sort;

public final class DateRangeProvider {
    public static final DateRangeProvider instance = new DateRangeProvider();

    private DateRangeProvider() {
    }

    /**
     * Get Date range by a indexPosition. Supported values for this param:
     *  - Last 7 days 0
     *  - Last 30 days 1
     * Any other value returns null.
     * @return a date range with startDay in seconds and EndDay in seconds
     */
    public final DateRange getRange(int indexPosition) {
        // Integer division drops the milliseconds, so both ends of every range are whole seconds.
        long today = System.currentTimeMillis() / 1000;
        //in seconds
        int oneHour  = 60 * 60;
        int oneDay   = oneHour * 24;
        int oneWeek  = oneDay * 7;
        int oneMonth = oneDay * 30;

        switch (indexPosition) {
            // Index 0 looks back 604,800 seconds, so with today at 1,000,000 the range runs from
            // 395,200 to 1,000,000.
            case 0: return new DateRange(today - oneWeek, today);
            // A month is a flat 30 days (2,592,000 seconds), not a calendar month.
            case 1: return new DateRange(today - oneMonth, today);
            default: return null;
        }
    }

    /**
     * Immutable value holder whose equality and hash both use the two ends.
     */
    public static final class DateRange {
        private final long startDate;
        private final long endDate;

        public DateRange(long startDate, long endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public final long getEndDate() {
            return this.endDate;
        }

        public final long getStartDate() {
            return this.startDate;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof DateRange)) {
                return false;
            } else {
                DateRange range = (DateRange)other;
                if (this.startDate != range.startDate) {
                    return false;
                } else {
                    return this.endDate == range.endDate;
                }
            }
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.startDate) * 31 + Long.hashCode(this.endDate);
        }

        @Override
        public String toString() {
            return "DateRange(startDate=" + this.startDate + ", endDate=" + this.endDate + ')';
        }
    }
}
