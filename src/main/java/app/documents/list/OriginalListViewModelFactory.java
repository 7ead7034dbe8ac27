package app.documents.list;

import app.document.mapping.DocumentEntityMapper;

import app.lists.OriginalListLoader;

import com.google.gson.Gson;

import hh.DependencyProvider;

import xf.Factory;

/**
 * Builds OriginalListViewModel instances. get() creates a new one from the providers on each call
 * rather than holding a single instance.
 */
public final class OriginalListViewModelFactory implements Factory {
   private final DependencyProvider gsonProvider;

   private final DependencyProvider mapperProvider;

   private final DependencyProvider useCaseProvider;

   public OriginalListViewModelFactory(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
      this.mapperProvider = mapperProvider;
   }

   /**
    * Arguments go in the order gson, use case, mapper. The providers share one type, so swapping
    * the last two compiles but casts the wrong object.
    */
   public static OriginalListViewModelFactory create(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      return new OriginalListViewModelFactory(gsonProvider, useCaseProvider, mapperProvider);
   }

   public static OriginalListViewModel provide(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      return new OriginalListViewModel((Gson) gsonProvider.get(), (OriginalListLoader) useCaseProvider.get(), (DocumentEntityMapper) mapperProvider.get());
   }

   @Override
   public OriginalListViewModel get() {
      return provide(this.gsonProvider, this.useCaseProvider, this.mapperProvider);
   }
}
