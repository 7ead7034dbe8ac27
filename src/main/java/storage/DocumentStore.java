/*
 * Declares clearing the store, reading its ClientMetrics, and recording a count with a reason and
 * a name.
 */
package storage;

public interface DocumentStore {

   void clear();

   com.google.android.datatransport.runtime.firebase.transport.ClientMetrics getIndex();

   void insertEntry(long count, com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason kind, String name);
}
