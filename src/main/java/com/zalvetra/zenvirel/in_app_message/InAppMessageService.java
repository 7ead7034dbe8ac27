/*
 * Asks the use case for an in-app message for the device locale and the last stored message id,
 * then stores the returned message in preferences or clears it there. onCreate injects the shared
 * preferences and use case, and onHandleIntent then calls the use case. Only a 200 response
 * reaches onMessageReceived; any other code maps to false. The observer logs the outcome and sends
 * the local broadcast "inapp_message_received" only when the result is true.
 */
package com.zalvetra.zenvirel.in_app_message;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.domain.usecases.in_app_message.InAppMessageUseCase;
import com.zalvetra.zenvirel.model.remote.in_app_message.InAppMessageResponse;
import com.zalvetra.zenvirel.model.remote.in_app_message.InAppMessageServerResponse;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import dagger.android.AndroidInjection;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Locale;

import javax.inject.Inject;

public class InAppMessageService extends IntentService {

    private final String TAG_CLASS_NAME = getClass().getSimpleName();

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    InAppMessageUseCase inAppMessageUseCase;

    public InAppMessageService(){
        super("InAppMessageService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come after super.onCreate and before onHandleIntent runs, or both
        // injected fields would still be null when the intent is handled.
        AndroidInjection.inject(this);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // The locale string is sent as Locale.toString gives it, for example "en_US", and the
        // stored id falls back to -1 when "INAPP_MSG_MESSAGE_ID" has never been written.
        inAppMessageUseCase.inAppMessageForAndroid(Locale.getDefault().toString()
                ,sharedPreferences.getInt("INAPP_MSG_MESSAGE_ID", -1))
                .flatMap(new Function<InAppMessageResponse, SingleSource<Boolean>>() {
                    @Override
                    public SingleSource<Boolean> apply(InAppMessageResponse inAppMessageResponse) throws Exception {
                        // Any code other than 200 gives false, so preferences are left as they
                        // were and no broadcast is sent.
                        if (inAppMessageResponse.getResponseCode() == 200)
                            return Single.just(InAppMessageService.this.onMessageReceived(inAppMessageResponse));
                        else
                            return Single.just(false);
                    }
                }).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Response success: " + aBoolean);
                // Only onMessageReceived can produce true, so the broadcast always follows a
                // completed store or clear of the preferences.
                if(aBoolean){
                    ZenviRelUtil.sendLocalBroadcast(InAppMessageService.this, new Intent("inapp_message_received"));
                }
            }

            @Override
            public void onError(Throwable e) {
                // The throwable itself is not logged, and on error nothing is stored, cleared or
                // broadcast.
                DebugHelper.logRequest(TAG_CLASS_NAME, "Response error: ");
            }
        });
    }

    /**
     * Returns true in both branches, so a 200 response without a message still triggers the
     * broadcast after clearing the stored message.
     */
    private Boolean onMessageReceived(InAppMessageResponse res){

        InAppMessageServerResponse response = res.getInAppMessage();

        if(response != null){
            // storing all in app preferences
            ZenviRelUtil.storeInAppMessageInPreferences(this, InAppResponseMapper.mapToInAppMessage(response));
        }

        else{

            // clear inApp preferences
            ZenviRelUtil.clearInAppMessageFromPreferences(this);
        }

        return true;
    }
}
