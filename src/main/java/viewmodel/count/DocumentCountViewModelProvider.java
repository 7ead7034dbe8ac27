package viewmodel.count;

import com.google.gson.Gson;

import app.attachment.DocumentsCountUseCase;

import hh.a_2;

import xf.b_2;

/**
 * Each get() builds a new DocumentCountViewModel and reads Gson and the use case from their
 * providers anew.
 */
public final class DocumentCountViewModelProvider implements b_2 {
   private final a_2 gsonProvider;
   private final a_2 useCaseProvider;

   public DocumentCountViewModelProvider(a_2 gsonProvider, a_2 useCaseProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
   }

   @Override
   public DocumentCountViewModel get() {
      return newInstance(this.gsonProvider, this.useCaseProvider);
   }

   public static DocumentCountViewModelProvider create(a_2 gsonProvider, a_2 useCaseProvider) {
      return new DocumentCountViewModelProvider(gsonProvider, useCaseProvider);
   }

   /**
    * The providers must give a Gson and a DocumentsCountUseCase, or these casts throw
    * ClassCastException.
    */
   public static DocumentCountViewModel newInstance(a_2 gsonProvider, a_2 useCaseProvider) {
      return new DocumentCountViewModel((Gson)gsonProvider.get(), (DocumentsCountUseCase)useCaseProvider.get());
   }
}
