/*
 * Row kinds for the contacts list. Each code is the integer view type the adapter reports to
 * RecyclerView.
 */
package app.contacts;

public enum ContactViewType {
    LINK_ACCOUNTS(0),
    ADD_YOURSELF(1),
    CONTACTS_LIST(2);

    private final int code;

    ContactViewType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
