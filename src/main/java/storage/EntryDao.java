/*
 * Declares reading, writing and removing persisted events grouped by TransportContext, along with
 * per-key time updates, existence checks and a total size; it is also Closeable.
 */
package storage;

import java.io.Closeable;

import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.TransportContext;

public interface EntryDao extends Closeable {

   Iterable loadAll();

   void updateTime(TransportContext key, long time);

   long insertRow(TransportContext key);

   boolean exists(TransportContext key);

   int size();

   void deleteAll(Iterable entries);

   Iterable findAllBy(TransportContext key);

   void saveAll(Iterable entries);

   PersistedEvent queryWith(TransportContext key, com.google.android.datatransport.runtime.EventInternal entry);
}
