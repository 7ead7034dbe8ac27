/*
 * Compares two Document objects by getFileModifiedTime for DocumentRepository's recent-document
 * sort.
 */
package app.repository;

import com.zalvetra.zenvirel.model.cache.Document;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders documents by modification time, newest first.
public final class ModifiedTimeComparator implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      Comparable secondTime = ((Document)b).getFileModifiedTime();
      Comparable firstTime = ((Document)a).getFileModifiedTime();
      // Swapped arguments reverse the order; compareValues ranks null lowest, so null times sort
      // last.
      return ComparisonsKt.compareValues(secondTime, firstTime);
   }
}
