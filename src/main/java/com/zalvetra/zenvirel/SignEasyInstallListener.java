/*
 * Receives a broadcast and forwards the same context and intent unchanged to a new InstallListener
 * from io.branch.referral.
 */
package com.zalvetra.zenvirel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.branch.referral.InstallListener;

public class SignEasyInstallListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Branch.io library.
        new InstallListener().onReceive(context, intent);
    }
}
