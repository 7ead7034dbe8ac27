package app.documents.list;

import app.document.mapping.DocumentEntityMapper;

import app.lists.SearchListLoader;

import com.google.gson.Gson;

import hh.DependencyProvider;

import xf.Factory;

/**
 * Supplies a SearchViewModel built from three dependency providers. Every get() call creates a new
 * instance; nothing is cached here.
 */
public final class DraftListViewModelFactory2 implements Factory {
   private final DependencyProvider gsonProvider;

   private final DependencyProvider mapperProvider;

   private final DependencyProvider useCaseProvider;

   public DraftListViewModelFactory2(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
      this.mapperProvider = mapperProvider;
   }

   /**
    * Arguments go in the order gson, use case, mapper. Swapping the last two still compiles
    * because all providers share one type, so keep the order.
    */
   public static DraftListViewModelFactory2 create(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      return new DraftListViewModelFactory2(gsonProvider, useCaseProvider, mapperProvider);
   }

   public static SearchViewModel provide(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      return new SearchViewModel((Gson) gsonProvider.get(), (SearchListLoader) useCaseProvider.get(), (DocumentEntityMapper) mapperProvider.get());
   }

   @Override
   public SearchViewModel get() {
      return provide(this.gsonProvider, this.useCaseProvider, this.mapperProvider);
   }
}
