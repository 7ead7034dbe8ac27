// Stand-in for com.google.android.gms.drive.query.Filters (play-services-drive, not served):
// builds Filter trees (comparisons joined by and/or/not). They are only held and printed, since
// the stand-in never sends a query.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.SearchableMetadataField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Filters here only hold their parts and print them, so and(eq(f, 1), eq(g, 2)) prints as and[f =
 * 1, g = 2] when the fields are named f and g; unlike the Drive API, no query is ever run on them,
 * and only eq, and, or and not are offered.
 */
public class Filters {

    private Filters() {
    }

    public static <T> Filter eq(SearchableMetadataField<T> field, T value) {
        return new Comparison("=", field, value);
    }

    public static Filter and(Filter filter, Filter... additionalFilters) {
        return new Logical("and", join(filter, additionalFilters));
    }

    public static Filter and(Iterable<Filter> filters) {
        return new Logical("and", toList(filters));
    }

    public static Filter or(Filter filter, Filter... additionalFilters) {
        return new Logical("or", join(filter, additionalFilters));
    }

    public static Filter or(Iterable<Filter> filters) {
        return new Logical("or", toList(filters));
    }

    public static Filter not(Filter toNegate) {
        return new Not(toNegate);
    }

    private static List<Filter> join(Filter filter, Filter[] additionalFilters) {
        List<Filter> filters = new ArrayList<>();
        filters.add(filter);
        filters.addAll(Arrays.asList(additionalFilters));
        return filters;
    }

    private static List<Filter> toList(Iterable<Filter> filters) {
        List<Filter> list = new ArrayList<>();
        for (Filter filter : filters) {
            list.add(filter);
        }
        return list;
    }

    private static final class Comparison implements Filter {
        private final String operator;
        private final SearchableMetadataField<?> field;
        private final Object value;

        Comparison(String operator, SearchableMetadataField<?> field, Object value) {
            this.operator = operator;
            this.field = field;
            this.value = value;
        }

        @Override
        public String toString() {
            return field.getName() + " " + operator + " " + value;
        }
    }

    private static final class Logical implements Filter {
        private final String operator;
        private final List<Filter> filters;

        Logical(String operator, List<Filter> filters) {
            this.operator = operator;
            this.filters = Collections.unmodifiableList(filters);
        }

        @Override
        public String toString() {
            return operator + filters;
        }
    }

    private static final class Not implements Filter {
        private final Filter filter;

        Not(Filter filter) {
            this.filter = filter;
        }

        @Override
        public String toString() {
            return "not(" + filter + ")";
        }
    }
}
