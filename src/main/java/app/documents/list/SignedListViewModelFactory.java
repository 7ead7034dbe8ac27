package app.documents.list;

import app.document.mapping.DocumentEntityMapper;

import app.lists.SignedListLoader;

import com.google.gson.Gson;

import hh.DependencyProvider;

import xf.Factory;

/**
 * Builds SignedListViewModel instances. Each get() call constructs a new view model from the three
 * providers.
 */
public final class SignedListViewModelFactory implements Factory {
   private final DependencyProvider gsonProvider;

   private final DependencyProvider mapperProvider;

   private final DependencyProvider useCaseProvider;

   public SignedListViewModelFactory(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
      this.mapperProvider = mapperProvider;
   }

   /**
    * Arguments go in the order gson, use case, mapper. All providers share a type, so swapped
    * arguments compile and fail only at the casts.
    */
   public static SignedListViewModelFactory create(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      return new SignedListViewModelFactory(gsonProvider, useCaseProvider, mapperProvider);
   }

   public static SignedListViewModel provide(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      return new SignedListViewModel((Gson) gsonProvider.get(), (SignedListLoader) useCaseProvider.get(), (DocumentEntityMapper) mapperProvider.get());
   }

   @Override
   public SignedListViewModel get() {
      return provide(this.gsonProvider, this.useCaseProvider, this.mapperProvider);
   }
}
