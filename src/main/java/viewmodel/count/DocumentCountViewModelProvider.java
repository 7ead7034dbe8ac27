/*
 * Builds DocumentCountViewModel for Dagger, pulling a Gson and a use case from its two providers.
 */
package viewmodel.count;

import com.google.gson.Gson;

import app.attachment.DocumentsCountUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DocumentCountViewModelProvider implements Factory {
   private final Provider gsonProvider;
   private final Provider useCaseProvider;

   public DocumentCountViewModelProvider(Provider gsonProvider, Provider useCaseProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
   }

   @Override
   public DocumentCountViewModel get() {
      return newInstance(this.gsonProvider, this.useCaseProvider);
   }

   public static DocumentCountViewModelProvider create(Provider gsonProvider, Provider useCaseProvider) {
      return new DocumentCountViewModelProvider(gsonProvider, useCaseProvider);
   }

   /**
    * The providers are raw, so a provider that yields the wrong type fails here with a
    * ClassCastException.
    */
   public static DocumentCountViewModel newInstance(Provider gsonProvider, Provider useCaseProvider) {
      return new DocumentCountViewModel((Gson)gsonProvider.get(), (DocumentsCountUseCase)useCaseProvider.get());
   }
}
