/*
 * Sets the two injected fields of InAppMessageService by direct assignment, which works because
 * those fields are package-private and this class shares their package.
 */
package com.zalvetra.zenvirel.in_app_message;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.domain.usecases.in_app_message.InAppMessageUseCase;

public final class InAppMessageService_MembersInjector {
  public static void injectSharedPreferences(
      InAppMessageService instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectInAppMessageUseCase(
      InAppMessageService instance, InAppMessageUseCase inAppMessageUseCase) {
    instance.inAppMessageUseCase = inAppMessageUseCase;
  }
}
