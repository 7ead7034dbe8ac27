package app.pending;

/**
 * Document lists that FetchFilesService can refresh. The action name is the intent action the
 * service's onHandleIntent matches: the numeric ones are the document type codes ("1" signed,
 * "2" draft, "4" pending).
 */
public enum DocumentSource {
    ALL("ACTION_FETCH_FILES"),
    ORIGINAL("ACTION_FETCH_ORIGINAL"),
    SIGNED("1"),
    DRAFT("2"),
    PENDING("4"),
    TEMPLATE("ACTION_FETCH_TEMPLATE");

    private final String actionName;

    DocumentSource(String actionName) {
        this.actionName = actionName;
    }

    public final String getActionName() {
        return this.actionName;
    }
}
