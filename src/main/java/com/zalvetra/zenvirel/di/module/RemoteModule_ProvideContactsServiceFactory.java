/*
 * Builds a ContactsService on demand from a RemoteModule and a Retrofit. get passes the stored
 * module and provider to provideInstance. That method takes a Retrofit from the provider and hands
 * it to proxyProvideContactsService, which calls the module and turns a null result into an
 * exception.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.remote.service.ContactsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideContactsServiceFactory implements Factory<ContactsService> {
  private final RemoteModule module;

  /**
   * Queried once on each get call, so how often a new Retrofit is built depends on this provider.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvideContactsServiceFactory(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContactsService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ContactsService provideInstance(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved before the module method runs, so a failure in the Retrofit provider
    // surfaces from this call.
    return proxyProvideContactsService(module, retrofitProvider.get());
  }

  public static RemoteModule_ProvideContactsServiceFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideContactsServiceFactory(module, retrofitProvider);
  }

  public static ContactsService proxyProvideContactsService(
      RemoteModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideContactsService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
