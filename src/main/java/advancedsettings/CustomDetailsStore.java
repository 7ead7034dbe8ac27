/*
 * Keeps user-defined custom details in SharedPreferences in two parts. Each detail has one string
 * entry, keyed by a resource prefix plus its title with spaces turned into "__". A second resource
 * key holds one comma-separated list of those names. saveCustomDetail and removeCustomDetail
 * rewrite both parts, and getCustomDetailsJson reads the list back and pairs each name with its
 * stored value in one JSON object. isValidTitle stands apart; the save path runs no check of its
 * own.
 */
package advancedsettings;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.R;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CustomDetailsStore {
    private final SharedPreferences sharedPref;
    private final Context context;

    /**
     * The context is used only to read the two preference-key resources, and a null argument fails
     * at once.
     */
    public CustomDetailsStore(Context context, SharedPreferences sharedPref) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sharedPref, "sharedPref");
        this.context = context;
        this.sharedPref = sharedPref;
    }

    public final boolean isValidTitle(String title, String subtitle) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        // A title passes only if it is non-empty after trimming, has none of these punctuation marks, and is all
        // ASCII. The subtitle is never checked.
        Pattern specialCharPattern = Pattern.compile("[!~`%^*+()={}<>\\\\./$&+,:;=?@#|\\[\\]]");
        Matcher specialCharMatcher = specialCharPattern.matcher(title);
        // Example: "Tax ID" and "Tax-ID" pass, "Tax/ID" fails on the slash, "   " fails the trim
        // check, and "Café" fails the ASCII match, which must span the whole title.
        return !Intrinsics.areEqual("", StringsKt.trim(title).toString()) && !specialCharMatcher.find() ? (new Regex("\\A\\p{ASCII}*\\z")).matches(title) : false;
    }

    /**
     * Replaces the detail named key with one named by the trimmed title. The old value entry is
     * removed, the new one is written, and the list is rebuilt without key and with the new name
     * appended. key is compared with stored names as they are, so a key still holding spaces
     * matches nothing.
     */
    public final void saveCustomDetail(String key, String title, String subtitle) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        SharedPreferences.Editor ed = this.sharedPref.edit();
        Intrinsics.checkNotNullExpressionValue(ed, "sharedPref.edit()");
        String prp = this.context.getString(R.string.custom_detail_prp_prefix);
        Intrinsics.checkNotNullExpressionValue(prp, "context.getString(R.stri…custom_detail_prp_prefix)");
        // The remove comes before the put, so saving again under an unchanged title leaves the new
        // subtitle stored.
        ed.remove(prp + key);
        ed.apply();
        String keyPrp = prp + StringsKt.trim(title).toString().replace(" ", "__");
        ed.putString(keyPrp, subtitle);
        ed.apply();
        String actionsKey = this.context.getString(R.string.custom_details_add_action_key);
        Intrinsics.checkNotNullExpressionValue(actionsKey, "context.getString(R.stri…m_details_add_action_key)");
        String stored = this.sharedPref.getString(actionsKey, "");
        String customDetailsActions = stored == null ? "" : stored;
        // Kotlin's split keeps empty pieces, so "" gives [""] and ",b" gives ["", "b"]; the length
        // check below drops them.
        List items = new Regex(",").split(customDetailsActions, 0);

        // Keep every other non-empty action, each prefixed with a comma.
        customDetailsActions = "";
        int size = items.size();
        for (int i = 0; i < size; ++i) {
            String item = (String) items.get(i);
            if (!StringsKt.equals(key, item, true) && item.length() > 0) {
                customDetailsActions = customDetailsActions + "," + item;
            }
        }

        // This must be the same transform as the value key above, or getCustomDetailsJson would
        // look up a name with no entry.
        String newAction = StringsKt.trim(title).toString().replace(" ", "__");
        // Example: stored "a,b", key "A" and title " New Name " leave ",b" after the loop, which
        // then becomes ",b,New__Name". With nothing left the name is stored bare, as "New__Name".
        // The leading comma does no harm, since every reader skips empty pieces.
        customDetailsActions = customDetailsActions + (customDetailsActions.length() == 0 ? newAction : "," + newAction);
        SharedPreferences.Editor ed1 = this.sharedPref.edit();
        Intrinsics.checkNotNullExpressionValue(ed1, "sharedPref.edit()");
        ed1.putString(actionsKey, customDetailsActions);
        // commit writes the list synchronously before the method returns.
        ed1.commit();
    }

    /**
     * Drops the value entry for key and rewrites the list without it, matching names
     * case-insensitively. A key not in the list keeps every name, but the rewrite still adds a
     * leading comma, so "a,b" becomes ",a,b".
     */
    public final void removeCustomDetail(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor ed = this.sharedPref.edit();
        Intrinsics.checkNotNullExpressionValue(ed, "sharedPref.edit()");
        String prp = this.context.getString(R.string.custom_detail_prp_prefix);
        Intrinsics.checkNotNullExpressionValue(prp, "context.getString(R.stri…custom_detail_prp_prefix)");
        ed.remove(prp + key);
        ed.apply();
        String actionsKey = this.context.getString(R.string.custom_details_add_action_key);
        Intrinsics.checkNotNullExpressionValue(actionsKey, "context.getString(R.stri…m_details_add_action_key)");
        String stored = this.sharedPref.getString(actionsKey, "");
        String customDetailsActions = stored == null ? "" : stored;
        List items = new Regex(",").split(customDetailsActions, 0);

        // Keep every other non-empty action, each prefixed with a comma.
        customDetailsActions = "";
        int size = items.size();
        for (int i = 0; i < size; ++i) {
            String item = (String) items.get(i);
            if (!StringsKt.equals(key, item, true) && item.length() > 0) {
                customDetailsActions = customDetailsActions + "," + item;
            }
        }

        SharedPreferences.Editor ed1 = this.sharedPref.edit();
        Intrinsics.checkNotNullExpressionValue(ed1, "sharedPref.edit()");
        ed1.putString(actionsKey, customDetailsActions);
        ed1.commit();
    }

    /**
     * Builds an object whose property names are the listed names and whose values are their stored
     * subtitles, read under the same prefix the save path used. A name with no stored entry maps
     * to "", and an empty or absent list gives "{}".
     */
    public final String getCustomDetailsJson() {
        JsonObject jsonObject = new JsonObject();
        String prp = this.context.getString(R.string.custom_detail_prp_prefix);
        Intrinsics.checkNotNullExpressionValue(prp, "context.getString(R.stri…custom_detail_prp_prefix)");
        String key = this.context.getString(R.string.custom_details_add_action_key);
        Intrinsics.checkNotNullExpressionValue(key, "context.getString(R.stri…m_details_add_action_key)");
        String stored = this.sharedPref.getString(key, "");
        String customDetailsActions = stored == null ? "" : stored;

        for (String item : new Regex(",").split(customDetailsActions, 0)) {
            if (item.length() > 0) {
                String value = this.sharedPref.getString(prp + item, "");
                jsonObject.addProperty(item, value == null ? "" : value);
            }
        }

        String json = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(json, "jsonObject.toString()");
        return json;
    }
}
