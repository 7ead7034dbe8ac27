/*
 * Wires the networking graph for Dagger. A SharedPreferences-backed HeaderProvider and an
 * ErrorHandler go into a CustomHttpInterceptor, which together with the base URL and build flag
 * produces one Retrofit, from which each service interface is created. Every provider here is
 * @Singleton, so within a component each object is made once and shared.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.SharedPreferences;

import app.ui.AppConfig;

import com.zalvetra.zenvirel.data.repository.session.ErrorHandler;
import com.zalvetra.zenvirel.data.repository.session.HeaderProvider;
import com.zalvetra.zenvirel.remote.factory.CustomHttpInterceptor;
import com.zalvetra.zenvirel.remote.factory.RetrofitFactory;
import com.zalvetra.zenvirel.remote.service.ContactsService;
import com.zalvetra.zenvirel.remote.service.FilesService;
import com.zalvetra.zenvirel.remote.service.IntercomService;
import com.zalvetra.zenvirel.remote.service.ProductService;
import com.zalvetra.zenvirel.remote.service.PurchaseService;
import com.zalvetra.zenvirel.remote.service.SignatureService;
import com.zalvetra.zenvirel.remote.service.UserService;
import com.zalvetra.zenvirel.session.CommonHeaderProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * <p>
 * All network related service calls and configuration are implemented in this
 * class
 * </p>
 */

@Module
public class RemoteModule {

  /**
   * Each service binding asks Retrofit to implement the interface, so all services share that
   * client's base URL and interceptor.
   */
  @Provides
  @Singleton
  public UserService provideLoginService(Retrofit retrofit) {
    return retrofit.create(UserService.class);
  }

  @Provides
  @Singleton
  public FilesService provideFilesService(Retrofit retrofit) {
    return retrofit.create(FilesService.class);
  }

  @Provides
  @Singleton
  public PurchaseService providePurchaseService(Retrofit retrofit) {
    return retrofit.create(PurchaseService.class);
  }

  @Provides
  @Singleton
  public IntercomService provideIntercomService(Retrofit retrofit) {
    return retrofit.create(IntercomService.class);
  }

  @Provides
  @Singleton
  public SignatureService provideSignatureService(Retrofit retrofit) {
    return retrofit.create(SignatureService.class);
  }

  @Provides
  @Singleton
  public ProductService provideProductService(Retrofit retrofit) {
      return retrofit.create(ProductService.class);
  }

  @Provides
  @Singleton
  public ContactsService provideContactsService(Retrofit retrofit) {
    return retrofit.create(ContactsService.class);
  }

  /**
   * Creates the Retrofit client for the given base URL.
   *
   * @return Retrofit
   */
  @Provides
  @Singleton
  public Retrofit provideRetrofit(String baseUrl, Boolean buildType, CustomHttpInterceptor interceptor) {
    // Its unqualified String and Boolean parameters are filled by provideBaseUrl and
    // provideBuildType in this module, and the interceptor comes from
    // provideCustomHttpInterceptor.
    return RetrofitFactory.createNetworkClient(baseUrl, buildType, interceptor);
  }

  @Provides
  @Singleton
  public CustomHttpInterceptor provideCustomHttpInterceptor(HeaderProvider headerProvider, ErrorHandler errorHandler) {
    return new CustomHttpInterceptor(headerProvider, errorHandler);
  }

  @Provides
  @Singleton
  public HeaderProvider provideTokenProvider(SharedPreferences preferences) {
    // The header provider reads from the injected SharedPreferences, which the component must be
    // able to supply.
    return new CommonHeaderProvider(preferences);
  }

  @Provides
  @Singleton
  public Boolean provideBuildType() {
    // Always false, so provideRetrofit receives false for buildType.
    return false;
  }

  @Provides
  @Singleton
  public Gson provideGson() {
    // No builder options are set, so this Gson uses default settings; as a singleton, the same
    // instance goes to every injection point in the component.
    return new GsonBuilder()
            .create();
  }

  @Provides
  @Singleton
  public String provideBaseUrl() {
    // The base URL is whatever AppConfig.onServer returns for this literal; because the String
    // binding has no qualifier, any String injected by type in the component receives it.
    return AppConfig.onServer("https://api.docs-service.example/");
  }
}
