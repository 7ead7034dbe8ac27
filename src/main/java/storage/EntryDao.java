package storage;

import java.io.Closeable;

import storage.k_2;
import t9.o_2;

/**
 * Closeable, so a holder should close it after use, for example with try-with-resources.
 */
public interface EntryDao extends Closeable {

   Iterable loadAll();

   void updateTime(o_2 key, long time);

   long insertRow(o_2 key);

   boolean exists(o_2 key);

   int size();

   void deleteAll(Iterable entries);

   Iterable findAllBy(o_2 key);

   void saveAll(Iterable entries);

   k_2 queryWith(o_2 key, t9.i_2 entry);
}
