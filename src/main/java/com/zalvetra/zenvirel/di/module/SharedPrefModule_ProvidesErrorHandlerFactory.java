/*
 * Supplies an ErrorHandler from SharedPrefModule.providesErrorHandler. get passes the stored
 * module and Context provider to provideInstance, which resolves the Context and calls
 * proxyProvidesErrorHandler. That proxy calls the module and rejects a null result, so each get
 * yields a fresh CommonErrorHandler.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import com.zalvetra.zenvirel.data.repository.session.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvidesErrorHandlerFactory implements Factory<ErrorHandler> {
  private final SharedPrefModule module;

  /**
   * Asked for a Context on every get, since the module needs one to build the handler.
   */
  private final Provider<Context> contextProvider;

  public SharedPrefModule_ProvidesErrorHandlerFactory(
      SharedPrefModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorHandler get() {
    return provideInstance(module, contextProvider);
  }

  public static ErrorHandler provideInstance(
      SharedPrefModule module, Provider<Context> contextProvider) {
    // The Context is resolved before the module runs, so a failing Context provider stops the call
    // here.
    return proxyProvidesErrorHandler(module, contextProvider.get());
  }

  public static SharedPrefModule_ProvidesErrorHandlerFactory create(
      SharedPrefModule module, Provider<Context> contextProvider) {
    return new SharedPrefModule_ProvidesErrorHandlerFactory(module, contextProvider);
  }

  public static ErrorHandler proxyProvidesErrorHandler(
      SharedPrefModule instance, Context context) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providesErrorHandler(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
