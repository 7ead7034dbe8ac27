/*
 * Reads a shared remote configuration through the ConfigFetcher singleton and turns its entries
 * into update prompts, server-status snackbars and stored preference values. Each public check
 * starts its own thread to fetch the configuration text, does nothing when that text is null or
 * empty, and then either writes to the default SharedPreferences or posts back to the activity's
 * UI thread for dialogs and snackbars. The optional-update path must run shouldShowUpdateMessage
 * before showUpdateMessage, because the first sets latestVersion and the dialog buttons later save
 * it as "appVersion". checkForceUpdate stores minimum and faulty version limits and sends a local
 * broadcast when the running build falls under either rule.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import com.google.android.material.snackbar.Snackbar;
import android.view.View;

import java.math.BigInteger;

import com.zalvetra.zenvirel.util.ZenviRelUtil;
import app.util.ConfigFetcher;

/**
 * 最新のアップデートのチェックを行う
 */
public class CheckUpdates {

    /** メインアクティビティ */
    private Activity activity;
    /** 最新バージョン */
    private String latestVersion;

    /**
     * コンストラクタ
     */
    public CheckUpdates(Activity activity) {
        // Every check dereferences this activity, including from background threads after the call
        // has returned: it supplies the UI thread, the context for the default SharedPreferences
        // and the package manager that gives the installed version name.
        this.activity = activity;
    }

    /**
     * システムアップデート情報の有無をチェックし
     * 該当アップデートがある場合はダイアログ表示にてアップデートを促す
     */
    public void checkSystemupdates() {
        // The configuration is fetched on a new thread so the caller returns at once; Android
        // dialogs must be created on the UI thread, so that work is posted back below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String configXml = ConfigFetcher.getInstance().getContent();
                // A null or empty configuration ends the check silently, with no dialog and no
                // preference change.
                if (isValidConfig(configXml)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // configXml is final so the inner Runnable can capture it; the update
                            // decision and the dialog both read this same snapshot.
                            checkSystemUpdate(configXml);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * アプリレーダーを表示するかどうかの有無をチェックし、
     * ユーザーへの制限をセットする。
     */
    public void checkAppRaterLimits() {
        // Whenever the configuration is valid, the rater limits are written, because the write
        // sits in the finally block: parsed values when available, otherwise the defaults.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String configXml = ConfigFetcher.getInstance().getContent();

                if (isValidConfig(configXml)) {

                    // Defaults kept when an entry is missing or cannot be parsed.
                    int mFirstLimit = 3;
                    int mSecondLimit = 6;

                    try {
                        String firstLimit = ConfigFetcher.getInstance()
                                            .extractValue(configXml, "appRaterAndroid", "firstLimit");
                        String secondLimit = ConfigFetcher.getInstance()
                                            .extractValue(configXml, "appRaterAndroid", "secondLimit");
                        // Each limit replaces its default only when present; a non-numeric value
                        // throws NumberFormatException and leaves that limit and any later one
                        // unchanged. Example: firstLimit "5" and secondLimit "x" store 5 and 6.
                        if (null != firstLimit) {
                            mFirstLimit = Integer.parseInt(firstLimit);
                        }
                        if (null != secondLimit) {
                            mSecondLimit = Integer.parseInt(secondLimit);
                        }
                    } catch (Exception e) {
                        // The error is only logged; the finally block still saves whatever limits
                        // were reached.
                        e.printStackTrace();
                    } finally {
                        SharedPreferences.Editor mEditor = PreferenceManager
                                .getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                        mEditor.putInt("PREFS_APPRATER_FIRST_LIMIT", mFirstLimit);
                        mEditor.putInt("PREFS_APPRATER_SECOND_LIMIT", mSecondLimit);
                        // commit writes synchronously on this background thread, so the values are
                        // stored before the thread ends.
                        mEditor.commit();
                    }
                }
            }
        }).start();
    }

    /**
     * Proトライアルメッセージの有無をチェックし、プリファレンスにセットする
     */
    public void checkProTrialMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String configXml = ConfigFetcher.getInstance().getContent();

                if (isValidConfig(configXml)) {

                    // Both keys are overwritten on every run with a valid configuration, with
                    // whatever extractValue returned, including null.
                    String mProTrialMessage = null;
                    String mProTrialTitle = null;
                    try {
                        mProTrialTitle = ConfigFetcher.getInstance().extractValue(configXml,
                                "ProTrialNotification",
                                "AndroidTitle");
                        mProTrialMessage = ConfigFetcher.getInstance().extractValue(configXml,
                                "ProTrialNotification",
                                "AndroidMessage");

                        // プリファレンスにセット
                        final SharedPreferences mPrefs = PreferenceManager.
                                getDefaultSharedPreferences(activity.getApplicationContext());
                        mPrefs.edit().putString("PRO_TRIAL_MESSAGE", mProTrialMessage).apply();
                        mPrefs.edit().putString("PRO_TRIAL_TITLE", mProTrialTitle).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 設定ファイルのチェック
     * @param configXml 設定ファイル
     * @return true:正常, false:異常
     */
    private boolean isValidConfig(String configXml) {
        // Valid only means non-null with at least one character; malformed but non-empty text
        // still reaches the extractors.
        return configXml != null && configXml.length() > 0;
    }

    /**
     * バージョン文字列をドット区切りの要素ごとに比較する
     * @param a バージョン
     * @param b バージョン
     * @return aが小さい場合は負、等しい場合は0、大きい場合は正
     */
    private static int compareVersions(String a, String b) {
        // split takes a regular expression, so the dot is escaped; "2.10.1" becomes ["2", "10",
        // "1"].
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Loops to the length of the longer array and pads the shorter side with "0", so "1.2" and
        // "1.2.0" compare equal.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            // Parts made only of digits compare as numbers, so "10" is greater than "9" where
            // string order says the reverse, and BigInteger accepts digit runs too long for int or
            // long. If either part has a non-digit, plain string order is used: "10" against "2a"
            // compares '1' with '2' and gives negative.
            int c = x.matches("\\d+") && y.matches("\\d+")
                    ? new BigInteger(x).compareTo(new BigInteger(y)) : x.compareTo(y);
            if (c != 0) {
                // The first differing part decides: "1.10" against "1.9" is equal at index 0, then
                // 10 > 9 gives a positive result.
                return c;
            }
        }
        return 0;
    }

    /**
     * システムアップデートのチェックを行う
     * @param configXml 設定ファイル
     */
    private void checkSystemUpdate(String configXml) {
        // The check has to come first because it sets latestVersion, which the dialog's button
        // handlers save.
        if (shouldShowUpdateMessage(configXml)) {
            showUpdateMessage(configXml);
        }
    }

    /**
     * システムアップデートの情報を表示するかどうかのチェック
     * @param configXml 設定ファイル
     * @return 更新が必要な場合はtrue
     */
    private boolean shouldShowUpdateMessage(String configXml) {
        // ＸＭＬから最新バージョンをチェック
        latestVersion = ConfigFetcher.getInstance().extractValue(configXml, "version",
                "androidUpdate");
        // Any testMode other than TEST_MODE_OFF, ignoring case and including null, suppresses the
        // prompt.
        String testmode = ConfigFetcher.getInstance().extractValue(configXml, "testMode",
                "androidUpdate");

        // テストモードがOFFの時のみ通知を表示する
        if (ZenviRelConstant.TEST_MODE_OFF.equalsIgnoreCase(testmode)) {
            // The lookup is for this app's own package; if it throws, the exception is logged and
            // the method returns false.
            try {
            // 最新バージョンと現在のバージョンが異なり
            // かつプリファレンスのバージョンと設定ファイルの最新バージョンが異なる時のみ表示する
                String versionName= activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                 // No prompt when the configured version is null or equals the installed version
                 // name, ignoring case.
                 if (latestVersion != null && !latestVersion.equalsIgnoreCase(versionName)) {
                // "appVersion" holds the last version the user already answered; when unset it
                // defaults to the installed version name, which is already known to differ here,
                // so the first check prompts. Example: installed 2.0, config 2.1, nothing stored
                // gives a prompt; after a button press 2.1 is stored and the prompt stops until
                // the configuration names 2.2.
                String preferenceVersion = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).
                        getString("appVersion", versionName);
                    // This comparison is case-sensitive, unlike the one against the installed
                    // version.
                    if (!preferenceVersion.equals(latestVersion)) {
                        return true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * アップデートダイアログの表示
     * @param configXml 設定ファイル
     */
    private void showUpdateMessage(String configXml) {
        // URL and message come from the same androidUpdate section that shouldShowUpdateMessage
        // read.
        final String updateUrl = ConfigFetcher.getInstance().extractValue(configXml, "updateUrl",
                "androidUpdate");
        final String updateMessage = ConfigFetcher.getInstance().extractValue(configXml, "updateMessage",
                "androidUpdate");

        AlertDialog.Builder alert  = new AlertDialog.Builder(activity);

        alert.setTitle("Update available!");
        alert.setMessage(updateMessage);
        // A non-cancelable dialog ignores back presses and outside taps, so the user must pick a
        // button, and both buttons record latestVersion.
        alert.setCancelable(false);
        // 「保留」ボタン押下時の動作
        alert.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Storing latestVersion as "appVersion" makes shouldShowUpdateMessage return false
                // until the configuration names a different version.
                dialog.dismiss();

                // プリファレンスの最新バージョンを更新
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("appVersion", latestVersion).apply();
            }
        });

        // 「アップデート」ボタン押下時の動作
        alert.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without an update URL the button only closes the dialog and records the version.
                if (updateUrl != null) {
                    // The literal action is the standard ACTION_VIEW, so the system picks an app
                    // to open the URL.
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(updateUrl));
                    activity.startActivity(viewIntent);
                }
                dialog.cancel();
                dialog.dismiss();

                // ポップアップの2回以上表示されるのを防ぐために保留ボタンと同じ動作をする
                PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                        .putString("appVersion", latestVersion).apply();
            }
        });

        // The helper receives the dialog returned by show, after its buttons have been created.
        AlertDialog alert11 = alert.show();
        ZenviRelUtil.setDialogButtonSize(alert11);
    }

    /**
     * サーバーヘルスアイコンのチェックを行う
     * @param v ビュー
     */
    public void checkHealth(final View v) {
        // v is used only as the anchor for Snackbar.make on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String configXml = ConfigFetcher.getInstance().getContent();
                if (isValidConfig(configXml)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A snackbar appears only when the status is not available; a healthy
                            // server shows nothing.
                            if (!checkSystemHealth(configXml)) {
                                String serverDownMsg = ConfigFetcher.getInstance()
                                        .extractValue(configXml, "serverStatusMessage", "serverHealthStatus");
                                Snackbar.make(v, serverDownMsg, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * ヘルスアイコンのチェック
     * @param configXml 設定ファイル
     * @return true:正常, false:異常
     */
    private boolean checkSystemHealth(String configXml) {
        final String serverHealthStatusCode =
                ConfigFetcher.getInstance().extractValue(configXml, "serverStatusCode", "serverHealthStatus");
        Log.i("ZenviRelLog", "-HealthStatusCode-:" + serverHealthStatusCode);

        // Matching ignores case; a missing status code is null and therefore counts as
        // unavailable.
        return ZenviRelConstant.SERVER_AVAILABLE.equalsIgnoreCase(serverHealthStatusCode);
    }

    /**
     * 署名依頼機能の表示設定
     */
    public void checkRequestSignatureRestriction() {
        // Runs off the UI thread and only writes a preference; nothing is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String configXml = ConfigFetcher.getInstance().getContent();

                if (isValidConfig(configXml)) {

                    String requestSignature = null;
                    try {
                        requestSignature = ConfigFetcher.getInstance().extractNestedValue(configXml,
                                "RequestSignatureCreation", "android", "features");
                        if (requestSignature != null) {
                            SharedPreferences.Editor editor = PreferenceManager
                                    .getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                            // "True" and "False" match in any case and an empty value also
                            // disables the feature; any other text leaves the stored flag
                            // unchanged, though apply still runs with no edits.
                            if (requestSignature.equalsIgnoreCase("True")) {
                                editor.putBoolean("PREFS_REQUEST_SIGNATURE_CREATION_ENABLED", true);
                            } else if (requestSignature.equalsIgnoreCase("False") || requestSignature.equals("")) {
                                editor.putBoolean("PREFS_REQUEST_SIGNATURE_CREATION_ENABLED", false);
                            }
                            editor.apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 機能説明動画のアドレスの取得
     */
    public void checkFeaturePreviewVideo() {
        // Stores the video address only when present, so a URL saved earlier survives a
        // configuration without the entry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String configXml = ConfigFetcher.getInstance().getContent();

                if (isValidConfig(configXml)) {
                    String videoUrl;
                    try {
                        videoUrl = ConfigFetcher.getInstance().extractValue(configXml, "FeaturePreview", "android");
                        if (videoUrl != null) {
                            // プリファレンスにセット
                            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                                    .putString("PREFS_FEATURE_PREVIEW_URL", videoUrl).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * VPPバナーの表示設定
     */
    public void checkVPPBanner() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String configXml = ConfigFetcher.getInstance().getContent();
                if (isValidConfig(configXml)) {

                    String enable;
                    String link;
                    try {
                        enable = ConfigFetcher.getInstance()
                                .extractNestedValue(configXml, "enable", "android", "VPPBanner");
                        link = ConfigFetcher.getInstance()
                                .extractNestedValue(configXml, "link", "android", "VPPBanner");
                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                        if (enable != null) {
                            // Only the exact value "1" enables the banner; "0", "true" or any
                            // other text stores false, while an absent entry leaves the earlier
                            // stored flag.
                            editor.putBoolean("IS_VPP_ENABLED", enable.equalsIgnoreCase("1"));
                        }
                        if (link != null) {
                            editor.putString("VPP_LINK", link);
                        }
                        // Flag and link are saved together in one apply.
                        editor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 強制アップデートのチェックを行う
     * @param localBuildVersion ローカルバージョン
     * @param forceDownload 強制的に設定ファイルをダンロードするフラグ
     */
    public void checkForceUpdate(final String localBuildVersion, final boolean forceDownload) {

        // Unlike the other checks, this one calls fetchContent with the caller's forceDownload
        // flag instead of getContent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String configXml = ConfigFetcher.getInstance().fetchContent(forceDownload);
                if (isValidConfig(configXml)) {

                    String callForAppVersion;
                    String callForApiVersion;
                    String updateApp;
                    String updateApi;
                    String configUpdateMessageSupport;
                    String configUpdateMessageForce;
                    String configUpdateUrl;
                    try {
                        // Two rule sets are read from androidUpdate, NotSupportedBelowVersion and
                        // FaultyVersion, each with its own app version, API level and message.
                        callForApiVersion = ConfigFetcher.getInstance().extractNestedValue(configXml,
                                "minRequiredAndroidAPIVersion", "NotSupportedBelowVersion", "androidUpdate");
                        callForAppVersion = ConfigFetcher.getInstance().extractNestedValue(configXml,
                                "minRequiredAppVersion", "NotSupportedBelowVersion", "androidUpdate");
                        updateApp = ConfigFetcher.getInstance().extractNestedValue(configXml,
                                "minRequiredAppVersion", "FaultyVersion", "androidUpdate");
                        updateApi = ConfigFetcher.getInstance().extractNestedValue(configXml,
                                "minRequiredAndroidAPIVersion", "FaultyVersion", "androidUpdate");
                        configUpdateMessageSupport = ConfigFetcher.getInstance().extractNestedValue(configXml,
                                "message", "NotSupportedBelowVersion", "androidUpdate");
                        configUpdateMessageForce = ConfigFetcher.getInstance().extractNestedValue(configXml,
                                "message", "FaultyVersion", "androidUpdate");
                        configUpdateUrl = ConfigFetcher.getInstance().extractValue(configXml, "updateUrl", "androidUpdate");

                        // All puts below are staged on one editor and saved only by the apply at
                        // the end; an exception before then, such as NumberFormatException from a
                        // non-numeric or missing API level, or NullPointerException when
                        // callForAppVersion is null and compareVersions splits it, discards every
                        // staged value and any broadcast not yet sent.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                                activity.getApplicationContext()).edit();

                        if (callForApiVersion != null) {
                            editor.putString("MIN_REQ_AND_VERSION", callForApiVersion);
                        }
                        if (callForAppVersion != null) {
                            editor.putString("MIN_REQ_APP_VERSION", callForAppVersion);
                        }
                        if (updateApp != null) {
                            editor.putString("MIN_REQ_APP_VERSION_FORCED", updateApp);
                        }
                        if (updateApi != null) {
                            editor.putString("MIN_REQ_AND_VERSION_FORCED", updateApi);
                        }
                        if (configUpdateUrl != null) {
                            editor.putString("UPDATE_URL_FORCED", configUpdateUrl);
                        }

                        // One intent serves both branches; only its extras differ.
                        Intent localIntent = new Intent().setAction("BROADCAST_FILTER_FORCE_UPDATE");
                        // The faulty-version rule needs an exact string match of the local build
                        // version with updateApp and a device API level at or above updateApi, and
                        // it is tested before the minimum-version rule. Example: local "3.4.0",
                        // updateApp "3.4.0" and updateApi "26" on API 30 send the faulty-version
                        // message.
                        if (updateApp != null && updateApi != null
                                && localBuildVersion.compareTo(updateApp) == 0
                                && Integer.parseInt(updateApi) <= Build.VERSION.SDK_INT) {
                            if (configUpdateMessageForce != null) {
                                editor.putString("UPDATE_MESSAGE_FORCED", configUpdateMessageForce);
                            }
                            localIntent.putExtra(
                                    "BROADCAST_FILTER_FORCE_UPDATE_MSG", configUpdateMessageForce
                            );
                            localIntent.putExtra("BROADCAST_FILTER_FORCE_UPDATE_URL", configUpdateUrl);
                            // Message and URL travel with the broadcast, while the message is also
                            // staged under UPDATE_MESSAGE_FORCED.
                            ZenviRelUtil.sendLocalBroadcast(activity.getApplicationContext(), localIntent);
                        } else if (compareVersions(localBuildVersion, callForAppVersion) < 0
                                && Integer.parseInt(callForApiVersion) <= Build.VERSION.SDK_INT) {
                            // Reached when compareVersions puts the local version below
                            // callForAppVersion and the device API level is at least
                            // callForApiVersion. Example: local "3.1.0" against "3.2" is equal at
                            // 3, then 1 < 2, so a device on API 30 with a minimum of "24" gets the
                            // unsupported-version message.
                            if (configUpdateMessageSupport != null) {
                                editor.putString(
                                        "UPDATE_MESSAGE_FORCED", configUpdateMessageSupport
                                );
                            }
                            localIntent.putExtra(
                                    "BROADCAST_FILTER_FORCE_UPDATE_MSG", configUpdateMessageSupport
                            );
                            localIntent.putExtra("BROADCAST_FILTER_FORCE_UPDATE_URL", configUpdateUrl);
                            ZenviRelUtil.sendLocalBroadcast(activity.getApplicationContext(), localIntent);
                        }
                        // Runs whether or not a broadcast was sent, so the limits read above are
                        // saved even for builds that are up to date.
                        editor.apply();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
