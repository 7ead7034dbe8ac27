/*
 * Two-way outcome of a purchase query.
 */
package app.billing;

public enum QueryState {

    QUERY_SUCCESS,
    QUERY_FAILED
}
