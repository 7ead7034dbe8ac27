package com.zalvetra.zenvirel.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Shares a link on the user's Facebook wall through Facebook's web share page, so no SDK or login
 * is needed: the page opens in the browser (or the Facebook app, when it handles the link) with
 * the link filled in.
 */
public class FacebookManager {

    /** Shared when the parameters name no "link". */
    public static final String DEFAULT_LINK = "http://market.android.com/details?id=com.zalvetra.zenvirel&hl=en";

    private static final String SHARER_URL = "https://www.facebook.com/sharer/sharer.php";

    private final Context context;
    private final String appId;

    public FacebookManager(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * Builds the share page address: "u" is the link ("link" parameter, else the store page);
     * a non-empty app id and a "quote" parameter are passed on.
     */
    public Uri buildShareUri(Bundle params) {
        String link = params != null ? params.getString("link") : null;
        Uri.Builder builder = Uri.parse(SHARER_URL).buildUpon()
                .appendQueryParameter("u", TextUtils.isEmpty(link) ? DEFAULT_LINK : link);
        String quote = params != null ? params.getString("quote") : null;
        if (!TextUtils.isEmpty(quote)) {
            builder.appendQueryParameter("quote", quote);
        }
        if (!TextUtils.isEmpty(appId)) {
            builder.appendQueryParameter("app_id", appId);
        }
        return builder.build();
    }

    /**
     * Opens the share page. Returns false when no app on the device can open it.
     */
    public boolean postOnUserWall(Bundle params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, buildShareUri(params));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
