/*
 * Builds an OriginalListViewModel for the dependency-injection graph from providers of Gson, an
 * OriginalListLoader and a DocumentEntityMapper. create only wraps the constructor, and get defers
 * to the static provide, which reads each provider once and constructs a fresh view model on every
 * call.
 */
package app.documents.list;

import app.document.mapping.DocumentEntityMapper;

import app.lists.OriginalListLoader;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OriginalListViewModelFactory implements Factory {
   private final Provider gsonProvider;

   private final Provider mapperProvider;

   private final Provider useCaseProvider;

   public OriginalListViewModelFactory(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
      this.mapperProvider = mapperProvider;
   }

   public static OriginalListViewModelFactory create(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      return new OriginalListViewModelFactory(gsonProvider, useCaseProvider, mapperProvider);
   }

   /**
    * The casts tie each provider to its expected type; a mismatched binding surfaces as a
    * ClassCastException at this point.
    */
   public static OriginalListViewModel provide(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      return new OriginalListViewModel((Gson) gsonProvider.get(), (OriginalListLoader) useCaseProvider.get(), (DocumentEntityMapper) mapperProvider.get());
   }

   @Override
   public OriginalListViewModel get() {
      return provide(this.gsonProvider, this.useCaseProvider, this.mapperProvider);
   }
}
