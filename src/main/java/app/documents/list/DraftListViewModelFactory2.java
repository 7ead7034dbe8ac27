/*
 * Builds a SearchViewModel for the dependency-injection graph from three providers: a Gson
 * instance, a SearchListLoader and a DocumentEntityMapper. get passes the stored providers to the
 * static provide, which reads each provider once and hands the three values to a new view model,
 * so every get call returns a separate instance.
 */
package app.documents.list;

import app.document.mapping.DocumentEntityMapper;

import app.lists.SearchListLoader;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DraftListViewModelFactory2 implements Factory {
   private final Provider gsonProvider;

   private final Provider mapperProvider;

   private final Provider useCaseProvider;

   public DraftListViewModelFactory2(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
      this.mapperProvider = mapperProvider;
   }

   public static DraftListViewModelFactory2 create(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      return new DraftListViewModelFactory2(gsonProvider, useCaseProvider, mapperProvider);
   }

   /**
    * Each provided value is cast to its concrete type; a provider bound to some other type fails
    * here with a ClassCastException.
    */
   public static SearchViewModel provide(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      return new SearchViewModel((Gson) gsonProvider.get(), (SearchListLoader) useCaseProvider.get(), (DocumentEntityMapper) mapperProvider.get());
   }

   @Override
   public SearchViewModel get() {
      return provide(this.gsonProvider, this.useCaseProvider, this.mapperProvider);
   }
}
