package app.documents.list;

import app.document.mapping.DocumentEntityMapper;

import app.lists.RecentListLoader;

import com.google.gson.Gson;

import hh.DependencyProvider;

import xf.Factory;

/**
 * Builds RecentListViewModel instances. Each get() call creates a new view model from the
 * providers.
 */
public final class RecentListViewModelFactory implements Factory {
   private final DependencyProvider gsonProvider;

   private final DependencyProvider mapperProvider;

   private final DependencyProvider useCaseProvider;

   public RecentListViewModelFactory(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
      this.mapperProvider = mapperProvider;
   }

   /**
    * Arguments go in the order gson, use case, mapper. All providers share a type, so swapping the
    * last two compiles without complaint.
    */
   public static RecentListViewModelFactory create(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      return new RecentListViewModelFactory(gsonProvider, useCaseProvider, mapperProvider);
   }

   public static RecentListViewModel provide(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      return new RecentListViewModel((Gson) gsonProvider.get(), (RecentListLoader) useCaseProvider.get(), (DocumentEntityMapper) mapperProvider.get());
   }

   @Override
   public RecentListViewModel get() {
      return provide(this.gsonProvider, this.useCaseProvider, this.mapperProvider);
   }
}
