package app.documents.list;

import app.document.mapping.DocumentEntityMapper;

import app.lists.SignedListLoader;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds SignedListViewModel instances. Each get() call constructs a new view model from the three
 * providers.
 */
public final class SignedListViewModelFactory implements Factory {
   private final Provider gsonProvider;

   private final Provider mapperProvider;

   private final Provider useCaseProvider;

   public SignedListViewModelFactory(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
      this.mapperProvider = mapperProvider;
   }

   /**
    * Arguments go in the order gson, use case, mapper. All providers share a type, so swapped
    * arguments compile and fail only at the casts.
    */
   public static SignedListViewModelFactory create(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      return new SignedListViewModelFactory(gsonProvider, useCaseProvider, mapperProvider);
   }

   public static SignedListViewModel provide(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      return new SignedListViewModel((Gson) gsonProvider.get(), (SignedListLoader) useCaseProvider.get(), (DocumentEntityMapper) mapperProvider.get());
   }

   @Override
   public SignedListViewModel get() {
      return provide(this.gsonProvider, this.useCaseProvider, this.mapperProvider);
   }
}
