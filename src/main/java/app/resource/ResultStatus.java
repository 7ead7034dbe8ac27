package app.resource;

/**
 * Outcome carried by a Resource.
 */
public enum ResultStatus {
    SUCCESS,
    FAILURE
}
