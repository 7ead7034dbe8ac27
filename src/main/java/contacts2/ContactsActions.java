/*
 * Actions a contacts settings screen can invoke: starting Google or Outlook sign-in and passing
 * their results back, syncing Outlook, and managing the phone contacts permission.
 */
package contacts2;

import android.content.Intent;

public interface ContactsActions {
    abstract public void syncOutlookContacts();
   abstract public void handleGoogleAuthResult(Intent data);
   abstract public void requestPhoneContactsPermission();
   abstract public void startGoogleAuth();
   abstract public boolean hasPhoneContactsPermission();
   abstract public void handleOutlookAuthResult(Intent data);
   abstract public void startOutlookAuth();
   abstract public void enablePhoneContacts();
   abstract public void onPermissionResult(int[] grantResults);
}
