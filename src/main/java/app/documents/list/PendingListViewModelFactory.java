/*
 * Builds a PendingListViewModel for the dependency-injection graph from providers of Gson, a
 * PendingListLoader and a DocumentEntityMapper. create forwards to the constructor, and get calls
 * the static provide, which reads each provider once and constructs a new view model each time.
 */
package app.documents.list;

import app.document.mapping.DocumentEntityMapper;

import app.lists.PendingListLoader;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PendingListViewModelFactory implements Factory {
   private final Provider gsonProvider;

   private final Provider mapperProvider;

   private final Provider useCaseProvider;

   public PendingListViewModelFactory(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
      this.mapperProvider = mapperProvider;
   }

   public static PendingListViewModelFactory create(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      return new PendingListViewModelFactory(gsonProvider, useCaseProvider, mapperProvider);
   }

   /**
    * Constructor arguments are taken in the order Gson, loader, mapper, matching the view model's
    * constructor; the casts fail with a ClassCastException if a provider supplies another type.
    */
   public static PendingListViewModel provide(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      return new PendingListViewModel((Gson) gsonProvider.get(), (PendingListLoader) useCaseProvider.get(), (DocumentEntityMapper) mapperProvider.get());
   }

   @Override
   public PendingListViewModel get() {
      return provide(this.gsonProvider, this.useCaseProvider, this.mapperProvider);
   }
}
