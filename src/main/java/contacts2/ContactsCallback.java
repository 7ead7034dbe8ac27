/*
 * Reports the outcome of connecting or disconnecting a contact source, identified by ContactType,
 * with an ErrorResponse describing any failure.
 */
package contacts2;

import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;

public interface ContactsCallback {
    abstract public void onConnected(ContactType type);
    abstract public void onConnectFailed(ContactType type, ErrorResponse error);
    abstract public void onDisconnected(ContactType type);
    abstract public void onDisconnectFailed(ContactType type, ErrorResponse error);
}
