/*
 * Builds a RecentListViewModel for the dependency-injection graph from providers of Gson, a
 * RecentListLoader and a DocumentEntityMapper. create wraps the constructor, and get calls the
 * static provide, which reads each provider once and returns a new view model per call.
 */
package app.documents.list;

import app.document.mapping.DocumentEntityMapper;

import app.lists.RecentListLoader;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RecentListViewModelFactory implements Factory {
   private final Provider gsonProvider;

   private final Provider mapperProvider;

   private final Provider useCaseProvider;

   public RecentListViewModelFactory(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
      this.mapperProvider = mapperProvider;
   }

   public static RecentListViewModelFactory create(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      return new RecentListViewModelFactory(gsonProvider, useCaseProvider, mapperProvider);
   }

   /**
    * The casts bind each provider to its expected type; a provider of another type fails here with
    * a ClassCastException.
    */
   public static RecentListViewModel provide(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      return new RecentListViewModel((Gson) gsonProvider.get(), (RecentListLoader) useCaseProvider.get(), (DocumentEntityMapper) mapperProvider.get());
   }

   @Override
   public RecentListViewModel get() {
      return provide(this.gsonProvider, this.useCaseProvider, this.mapperProvider);
   }
}
