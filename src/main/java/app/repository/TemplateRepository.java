/*
 * Loads template rows for the stored user's email and converts them for callers. Each public
 * method issues one Single query through signedDocumentDao and maps the emitted list through a
 * private static helper, then returns the result. Every helper forwards to toTemplateItems, which
 * runs each TemplateHolder through TemplateDocumentMapper.toTemplateDocument and keeps the list
 * order.
 */
package app.repository;

import api.TemplatesSource;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.mapping.TemplateDocumentMapper;
import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import signing.tupple.TemplateHolder;

public final class TemplateRepository implements TemplatesSource {
   private final SignEasyDatabase database;
   /**
    * Holds the stored email, or an empty string when none is stored; it is read once at
    * construction and passed to every query.
    */
   private final String userId;
   private final TemplateDocumentMapper templateMapper;

   public TemplateRepository(SecurePreferences sharedPref, SignEasyDatabase signEasyDatabase, TemplateDocumentMapper templateMapper) {
      Intrinsics.checkNotNullParameter(sharedPref, "sharedPref");
      Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
      Intrinsics.checkNotNullParameter(templateMapper, "templateMapper");
      this.database = signEasyDatabase;
      this.templateMapper = templateMapper;
      String email = sharedPref.getUserEmail();
      if (email == null) {
         email = "";
      }

      this.userId = email;
   }

   /**
    * Each of the eight map helpers has this same body: it null-checks the emitted list and
    * delegates to toTemplateItems.
    */
   private static final List mapTemplatesInRange(TemplateRepository repository, List it) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(it, "it");
      return repository.toTemplateItems(it);
   }

   @Override
   public Single templatesInRange(long startTime, long endTime) {
       // signedDocumentDao() is called on every request rather than kept in a field. The map step runs
       // once on the single emitted list.
       Single result = this.database.signedDocumentDao().countRecordsInRange(this.userId, startTime, endTime).map(templates -> mapTemplatesInRange(this, (List) templates));
      Intrinsics.checkNotNullExpressionValue(result, "signEasyDatabase.templat\u2026ent(it)\n                }");
      return result;
   }

   private static final List mapTemplatesForRange(TemplateRepository repository, List it) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(it, "it");
      return repository.toTemplateItems(it);
   }

   @Override
   public Single templatesForRange(long startTime, long endTime) {
       // Single.map runs only on success; a query error passes straight to the subscriber without
       // calling the mapper.
       Single result = this.database.signedDocumentDao().getRecordsInRange(this.userId, startTime, endTime).map(templates -> mapTemplatesForRange(this, (List) templates));
      Intrinsics.checkNotNullExpressionValue(result, "signEasyDatabase.templat\u2026ent(it)\n                }");
      return result;
   }

   private static final List mapAllTemplates(TemplateRepository repository, List it) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(it, "it");
      return repository.toTemplateItems(it);
   }

   @Override
   public Single templatesAll() {
       // Has no time bounds, so the whole list returned for userId is converted.
       Single result = this.database.signedDocumentDao().getPendingDocuments(this.userId).map(templates -> mapAllTemplates(this, (List) templates));
      Intrinsics.checkNotNullExpressionValue(result, "signEasyDatabase.templat\u2026ent(it)\n                }");
      return result;
   }

   private static final List mapTemplatesBetween(TemplateRepository repository, List it) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(it, "it");
      return repository.toTemplateItems(it);
   }

   @Override
   public Single templatesBetween(long startTime, long endTime) {
       // startTime and endTime are forwarded unchanged; the conversion matches every other method
       // here.
       Single result = this.database.signedDocumentDao().getRecordsSince(this.userId, startTime, endTime).map(templates -> mapTemplatesBetween(this, (List) templates));
      Intrinsics.checkNotNullExpressionValue(result, "signEasyDatabase.templat\u2026ent(it)\n                }");
      return result;
   }

   private static final List mapRecentTemplates(TemplateRepository repository, List it) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(it, "it");
      return repository.toTemplateItems(it);
   }

   @Override
   public Single templatesRecent() {
       // Keyed only by userId; the emitted list is converted item by item in query order.
       Single result = this.database.signedDocumentDao().getFileById(this.userId).map(templates -> mapRecentTemplates(this, (List) templates));
      Intrinsics.checkNotNullExpressionValue(result, "signEasyDatabase.templat\u2026ent(it)\n                }");
      return result;
   }

   private static final List mapPendingTemplates(TemplateRepository repository, List it) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(it, "it");
      return repository.toTemplateItems(it);
   }

   @Override
   public Single templatesPending() {
       // Also keyed only by userId; an empty result maps to an empty list.
       Single result = this.database.signedDocumentDao().getDocumentRecordsByLatest(this.userId).map(templates -> mapPendingTemplates(this, (List) templates));
      Intrinsics.checkNotNullExpressionValue(result, "signEasyDatabase.templat\u2026ent(it)\n                }");
      return result;
   }

   private static final List mapTemplatesSince(TemplateRepository repository, List it) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(it, "it");
      return repository.toTemplateItems(it);
   }

   @Override
   public Single templatesSince(long startTime, long endTime) {
       // toTemplateItems keeps the order in which the query emits rows, so the result follows the
       // query's ordering.
       Single result = this.database.signedDocumentDao().getRecordsInRangeSortedByName(this.userId, startTime, endTime).map(templates -> mapTemplatesSince(this, (List) templates));
      Intrinsics.checkNotNullExpressionValue(result, "signEasyDatabase.templat\u2026ent(it)\n                }");
      return result;
   }

   private static final List mapOverdueTemplates(TemplateRepository repository, List it) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(it, "it");
      return repository.toTemplateItems(it);
   }

   @Override
   public Single templatesOverdue() {
       // Keyed only by userId and converted with the same helper as the other queries.
       Single result = this.database.signedDocumentDao().getDocumentRecord(this.userId).map(templates -> mapOverdueTemplates(this, (List) templates));
      Intrinsics.checkNotNullExpressionValue(result, "signEasyDatabase.templat\u2026ent(it)\n                }");
      return result;
   }

   private final List toTemplateItems(List templates) {
      Iterable items = templates;
      // collectionSizeOrDefault uses the input size as the initial capacity, falling back to 10
      // only for a non-Collection Iterable. Here the input is a List, so the capacity equals its
      // size.
      ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));

      // Each element is cast to TemplateHolder as it is read, so a row of another type throws
      // ClassCastException partway through. An empty input yields an empty ArrayList.
      for(TemplateHolder item : (Iterable<TemplateHolder>) items) {
         // Produces one output per input, in input order, with no filtering or deduplication.
         destination.add(this.templateMapper.toTemplateDocument(item));
      }

      // Returns a new ArrayList on each call, so changes to it do not affect the list the query
      // emitted.
      return destination;
   }
}
