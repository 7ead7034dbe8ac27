package app.documents.sort;

public final class SortCriteriaLookup {
    public static final SortCriteriaLookup instance = new SortCriteriaLookup();

    private SortCriteriaLookup() {
    }

    /**
     * from index will use a integer to map it to a Sort Criteria value, if index is
     * invalid the expected return is SORT_BY_MODIFIED_DATE_DSC
     *
     * @return SortCriteria: SORT_BY_MODIFIED_DATE_DSC = 0,
     * SORT_BY_MODIFIED_DATE_ASC = 1,
     * SORT_BY_NAME_ASC = 2,
     * SORT_BY_NAME_DSC = 3
     */
    public static final SortCriteria fromIndex(int index) {
        SortCriteria criteria;
        try {
            SortCriteria[] values = SortCriteria.values();
            criteria = values[index];
        } catch (Exception e) {
            criteria = SortCriteria.SORT_BY_MODIFIED_DATE_DSC;
        }

        return criteria;
    }

    public enum SortCriteria {
        SORT_BY_MODIFIED_DATE_DSC(0),
        SORT_BY_MODIFIED_DATE_ASC(1),
        SORT_BY_NAME_ASC(2),
        SORT_BY_NAME_DSC(3);

        private final int index;

        SortCriteria(int index) {
            this.index = index;
        }

        public final int getIndex() {
            return this.index;
        }
    }
}
