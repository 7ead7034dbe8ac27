package twofa;

import com.google.gson.Gson;

import hh.a_2;

import twofa.repository.TwoFaCoordinator;

import xf.b_2;

public final class TwoFaViewModelProvider implements b_2 {
   private final a_2 gsonProvider;
   private final a_2 useCaseProvider;

   public TwoFaViewModelProvider(a_2 gsonProvider, a_2 useCaseProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
   }

   public static TwoFaViewModelProvider create(a_2 gsonProvider, a_2 useCaseProvider) {
      return new TwoFaViewModelProvider(gsonProvider, useCaseProvider);
   }

   public static TwoFaViewModel createViewModel(a_2 gsonProvider, a_2 useCaseProvider) {
      return new TwoFaViewModel((Gson) gsonProvider.get(), (TwoFaCoordinator) useCaseProvider.get());
   }

   @Override
   public TwoFaViewModel get() {
      return createViewModel(this.gsonProvider, this.useCaseProvider);
   }
}
