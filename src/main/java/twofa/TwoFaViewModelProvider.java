/*
 * Dagger factory that builds a new TwoFaViewModel on every get, taking the Gson and the
 * TwoFaCoordinator from its two providers at that moment. The static createViewModel does the same
 * work without needing a factory instance.
 */
package twofa;

import com.google.gson.Gson;

import javax.inject.Provider;

import twofa.repository.TwoFaCoordinator;

import dagger.internal.Factory;

public final class TwoFaViewModelProvider implements Factory {
   private final Provider gsonProvider;
   private final Provider useCaseProvider;

   public TwoFaViewModelProvider(Provider gsonProvider, Provider useCaseProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
   }

   public static TwoFaViewModelProvider create(Provider gsonProvider, Provider useCaseProvider) {
      return new TwoFaViewModelProvider(gsonProvider, useCaseProvider);
   }

   public static TwoFaViewModel createViewModel(Provider gsonProvider, Provider useCaseProvider) {
      // The providers are untyped, so the casts are unchecked; a provider of the wrong type fails
      // here with a ClassCastException.
      return new TwoFaViewModel((Gson) gsonProvider.get(), (TwoFaCoordinator) useCaseProvider.get());
   }

   @Override
   public TwoFaViewModel get() {
      return createViewModel(this.gsonProvider, this.useCaseProvider);
   }
}
