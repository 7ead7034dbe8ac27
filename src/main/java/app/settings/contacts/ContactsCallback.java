/*
 * Declares a one-method callback whose implementers act when onRefresh is called.
 */
package app.settings.contacts;

public interface ContactsCallback {
    void onRefresh();
}
