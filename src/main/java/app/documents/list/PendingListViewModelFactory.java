package app.documents.list;

import app.document.mapping.DocumentEntityMapper;

import app.lists.PendingListLoader;

import com.google.gson.Gson;

import hh.DependencyProvider;

import xf.Factory;

/**
 * Builds PendingListViewModel instances. Each get() call returns a new view model made from the
 * providers.
 */
public final class PendingListViewModelFactory implements Factory {
   private final DependencyProvider gsonProvider;

   private final DependencyProvider mapperProvider;

   private final DependencyProvider useCaseProvider;

   public PendingListViewModelFactory(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
      this.mapperProvider = mapperProvider;
   }

   /**
    * Arguments go in the order gson, use case, mapper. Because every provider has the same type,
    * swapping the last two still compiles.
    */
   public static PendingListViewModelFactory create(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      return new PendingListViewModelFactory(gsonProvider, useCaseProvider, mapperProvider);
   }

   public static PendingListViewModel provide(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      return new PendingListViewModel((Gson) gsonProvider.get(), (PendingListLoader) useCaseProvider.get(), (DocumentEntityMapper) mapperProvider.get());
   }

   @Override
   public PendingListViewModel get() {
      return provide(this.gsonProvider, this.useCaseProvider, this.mapperProvider);
   }
}
