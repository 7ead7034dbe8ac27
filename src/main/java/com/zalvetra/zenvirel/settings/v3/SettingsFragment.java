/*
 * Fetches the settings document from a web service when the fragment is created, copies its fields
 * into the default shared preferences, and shows a settings list through a RecyclerView adapter.
 * GetSettingsFromServer sends the request on a background thread and keeps the returned XML in its
 * key/value fields. Back on the main thread it stores that XML under "settings", then splits it
 * into separate preference entries in syncSettingsPreference. A TaskListener ties the task to the
 * fragment: it sets isTaskRunning and drives the shared ProgressDialog, which onActivityCreated
 * shows again while the task runs and onDetach dismisses. setFromSubSettings must be called before
 * onCreate to stop the fetch.
 */
package com.zalvetra.zenvirel.settings.v3;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.util.XmlUtil;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends Fragment {
    /**
     * The one wait dialog, shared by the listener callbacks and the lifecycle methods below.
     */
    ProgressDialog dialog;
    RecyclerView mRecyclerView;
    SettingsMainActivity mSettingsMainActivity;
    GetSettingsFromServer settingsFromServer;
    private SettingsAdapter settingsAdapter;
    /**
     * Set and cleared by the task listener, read in onActivityCreated to decide whether the wait
     * dialog must be shown again.
     */
    private boolean isTaskRunning = false;
    /**
     * False by default, so the server fetch runs unless setFromSubSettings(true) was called before
     * onCreate.
     */
    private boolean isFromSubSettings = false;
    private final String TAG_CLASS_NAME = this.getClass()
            .getSimpleName();

    @Override
    public void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes the host activity is a SettingsMainActivity; any other host throws
        // ClassCastException here.
        mSettingsMainActivity = (SettingsMainActivity) getActivity();

        // Only onCreate reads this flag, so changing it later has no effect on the fetch.
        if (!isFromSubSettings)
        {
            settingsFromServer = new GetSettingsFromServer(new TaskListener() {

                @Override
                public void onTaskStarted()
                {
                    isTaskRunning = true;

                    // When no dialog exists yet this only constructs one; the message, the
                    // non-cancelable flag and show() are applied only when a dialog was already
                    // held.
                    if (dialog == null)
                        dialog = new ProgressDialog(getActivity());
                    else
                    {
                        dialog.setMessage(getActivity().getString(
                                R.string.txt_please_wait));
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }

                @Override
                public void onTaskFinished() {
                    isTaskRunning = false;

                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            // execute() runs onPreExecute on the main thread straight away, so onTaskStarted fires
            // before onCreate returns.
            settingsFromServer.execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View mRootView = inflater.inflate(
                R.layout.fragment_settings,
                container,
                false);

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.list_settings);
        mRecyclerView.setHasFixedSize(true);

        // The adapter gets both the host activity and this fragment; getSettingsAdapter and
        // resetAdapter later hand out and reattach this same instance.
        settingsAdapter = new SettingsAdapter(mSettingsMainActivity, this);
        mRecyclerView.setAdapter(settingsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return mRootView;
    }

    @Override
    public void onActivityCreated(
            Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the view is rebuilt while the fetch is still running, the wait dialog is restored,
        // with the same create-or-show rule as onTaskStarted.
        if (isTaskRunning)
        {
            if (dialog == null)
                dialog = new ProgressDialog(getActivity());
            else
            {
                dialog.setMessage(getActivity().getString(
                        R.string.txt_please_wait));
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dismissed here so the dialog is not left tied to the window of an activity the fragment
        // has left.
        if (dialog != null)
            dialog.dismiss();
    }

    public void setFromSubSettings(
            boolean isFromSubSettings) {
        this.isFromSubSettings = isFromSubSettings;
    }

    public SettingsAdapter getSettingsAdapter() {
        return settingsAdapter;
    }

    /**
     * Reattaches the existing adapter and forces a full rebind; it does nothing before
     * onCreateView has built the adapter.
     */
    public void resetAdapter() {
        if (settingsAdapter != null)
        {
            mRecyclerView.setAdapter(settingsAdapter);
            settingsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both callbacks run on the main thread, from onPreExecute and onPostExecute of
     * GetSettingsFromServer.
     */
    public interface TaskListener {
        public void onTaskStarted();

        public void onTaskFinished();
    }

    /**
     * An inner (non-static) class, so it reaches the fragment's getActivity and TAG_CLASS_NAME
     * directly.
     */
    public class GetSettingsFromServer extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; key stays null unless a 200
         * response yielded settings_xml_string.
         */
        String key, value;
        TaskListener mTaskListener;
        /**
         * Captured on the main thread in onPreExecute, then used for the request and for every
         * preference read and write.
         */
        Activity context;

        public GetSettingsFromServer(
                TaskListener mTaskListener) {
            this.mTaskListener = mTaskListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mTaskListener != null)
                mTaskListener.onTaskStarted();

            context = getActivity();
        }

        @Override
        protected void onPostExecute(
                Void result) {
            super.onPostExecute(result);

            // The listener is told first, so the dialog closes before the preference writes below.
            if (mTaskListener != null)
                mTaskListener.onTaskFinished();

            // The fetched XML is stored only on success; syncSettingsPreference runs either way
            // and works from whatever XML is stored, or from its built-in default document.
            if (key != null)
                storeInPreferences(
                        key,
                        value);

            syncSettingsPreference();
        }

        @Override
        protected Void doInBackground(Void... param) {
            WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();

            try
            {
                HttpResponse response = webserviceManager.v4GetSettingsFromServer(context);

                // With no response the task returns at once and key stays null, so onPostExecute
                // only re-syncs from the stored or default XML.
                if (response == null)
                {
                    PreferenceManager.getDefaultSharedPreferences(context)
                            .getString(
                            "settings",
                            "<?xml version=\"1.0\" ?>" + "<settings>"
                            + "<premium>"
                            + "<email_footer></email_footer>"
                            + "<cc_email_address></cc_email_address>"
                            + "</premium>"
                            + "<business><alternate_email_addresses><alternate_email_address></alternate_email_address><verified>0</verified></alternate_email_addresses></business>"
                            + "<default_settings>" + "<signature_color>Black</signature_color>" + "<date_format>MM/dd/yyyy</date_format>"
                            + "<hello_text>Hello!!!</hello_text>"
                            + "<font_size>17</font_size>"
                            + "<font_style>Normal</font_style>" + "<font_color>Black</font_color>" + "</default_settings>" +
                            "<personal><name/><initial/><email/><company/>"
                            + "</personal>"
                            + "<custom_settings/></settings>");
                    return null;
                }

                DebugHelper.logRequest(
                        TAG_CLASS_NAME,
                        "Response Code : " + response.getStatusLine()
                                .getStatusCode());
                String responseString = null;

                // Only a 200 response has its body parsed; a 401 is logged as unauthorised, and
                // any other code is only logged below.
                if (response.getStatusLine()
                        .getStatusCode() == 200)
                {
                    // all ok
                    responseString = webserviceManager.getResponseData(response);

                    DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + responseString);

                    // After getting settings Stored it in preference
                    try
                    {
                        // The body must be a JSON object whose "settings_xml_string" member holds
                        // the XML; if the member is missing, get throws JSONException, which is
                        // caught below and leaves key null.
                        JSONObject jsonObject = new JSONObject(responseString);
                        String settingXML = jsonObject.get("settings_xml_string")
                                .toString();

                        key = "settings";
                        value = settingXML;
                        Log.i(
                                "ZenviRelLog",
                                "SETTINGS_URL RETRIEVED FROM SERVER , "
                                        + settingXML);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        DebugHelper.logRequest(
                                TAG_CLASS_NAME,
                                "Exception : " + e.getMessage(),
                                1);
                    }
                }
                else if (response.getStatusLine()
                        .getStatusCode() == 401)
                {
                    DebugHelper.logRequest(
                            TAG_CLASS_NAME,
                            "Unauthorised ",
                            1);
                }
                Log.i(
                        "ZenviRelLog",
                        "SETTINGS STATUS CODE "
                                + response.getStatusLine()
                                .getStatusCode());
                JSONObject jsonObject = new JSONObject(responseString);
                Log.i(
                        "ZenviRelLog",
                        "SETTINGS Response Data " + jsonObject);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any failure in the request is logged with error level 1 and the task still ends
                // normally, with key unchanged.
                DebugHelper.logRequest(
                        TAG_CLASS_NAME,
                        "Exception : " + e.getMessage(),
                        1);
            }

            return null;
        }

        public void storeInPreferences(
                String key,
                String value) {
            // commit() writes at once on the calling thread, here the main thread from
            // onPostExecute; its boolean result is ignored.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                    .edit();
            editor.putString(
                    key,
                    value);
            editor.commit();
        }

        public void storeBooleanPreferences(
                String key,
                boolean value) {
            // Same synchronous commit as storeInPreferences, for boolean values.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                    .edit();
            editor.putBoolean(
                    key,
                    value);
            editor.commit();
        }

        /**
         * Reads the stored settings XML, or a built-in default document when none is stored, and
         * copies each known field into its own preference key; each write is committed separately.
         */
        public void syncSettingsPreference() {
            String settingsXML = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(
                    "settings",
                    "<?xml version=\"1.0\" ?>" + "<settings>"
                    + "<premium>"
                    + "<email_footer></email_footer>"
                    + "<cc_email_address></cc_email_address>"
                    + "</premium>"
                    + "<business><alternate_email_addresses><alternate_email_address></alternate_email_address><verified>0</verified></alternate_email_addresses></business>"
                    + "<default_settings>" + "<signature_color>Black</signature_color>" + "<date_format>MM/dd/yyyy</date_format>"
                    + "<hello_text>Hello!!!</hello_text>"
                    + "<font_size>17</font_size>"
                    + "<font_style>Normal</font_style>" + "<font_color>Black</font_color>" + "</default_settings>" +
                    "<personal><name/><initial/><email/><company/>"
                    + "</personal>"
                    + "<custom_settings/></settings>");

            // XmlUtil.parseConfiguration takes the XML, the element name and the parent section it
            // sits under, here default_settings.
            storeInPreferences(
                    context.getString(R.string.pref_key_signature_color),
                    XmlUtil.parseConfiguration(
                            settingsXML,
                            "signature_color",
                            "default_settings"));
            storeInPreferences(
                    context.getString(R.string.pref_key_date_format),
                    XmlUtil.parseConfiguration(
                            settingsXML,
                            "date_format",
                            "default_settings"));
            storeInPreferences(
                    context.getString(R.string.pref_key_text_style),
                    XmlUtil.parseConfiguration(
                            settingsXML,
                            "font_style",
                            "default_settings"));

            // The element name comes from a string resource, and that same resource string is the
            // key for the boolean written below.
            String isNoteVisible = XmlUtil.parseConfiguration(
                    settingsXML,
                    context.getString(R.string.my_signature_note),
                    "default_settings");
            // Empty or "1" gives true, anything else false; for example "0" stores false, and ""
            // stores true.
            boolean isNoteHidden = (isNoteVisible.isEmpty() || isNoteVisible.equals("1")) ? true : false;
            storeBooleanPreferences(
                    context.getString(R.string.my_signature_note),
                    isNoteHidden);

            storeInPreferences(
                    context.getString(R.string.pref_key_cc_email_address),
                    XmlUtil.parseConfiguration(
                            settingsXML,
                            "cc_email_address",
                            "premium"));
            storeInPreferences(
                    context.getString(R.string.pref_key_email_footer),
                    XmlUtil.parseConfiguration(
                            settingsXML,
                            "email_footer",
                            "premium"));

            // Two-level lookup under business, then alternate_email_addresses; these two entries
            // use literal keys rather than resource keys.
            storeInPreferences(
                    "alternate_email_address",
                    XmlUtil.parseConfigForTwoLevels(
                            settingsXML,
                            "alternate_email_address",
                            "alternate_email_addresses",
                            "business"));
            storeInPreferences(
                    "verified",
                    XmlUtil.parseConfigForTwoLevels(
                            settingsXML,
                            "verified",
                            "alternate_email_addresses",
                            "business"));

            storeInPreferences(
                    context.getString(R.string.pref_key_name),
                    XmlUtil.parseConfiguration(
                            settingsXML,
                            "name",
                            "personal"));
            storeInPreferences(
                    context.getString(R.string.pref_key_initial),
                    XmlUtil.parseConfiguration(
                            settingsXML,
                            "initial",
                            "personal"));
            storeInPreferences(
                    context.getString(R.string.pref_key_email),
                    XmlUtil.parseConfiguration(
                            settingsXML,
                            "email",
                            "personal"));
            storeInPreferences(
                    context.getString(R.string.pref_key_company),
                    XmlUtil.parseConfiguration(
                            settingsXML,
                            "company",
                            "personal"));

            // Each custom row is stored under the custom prefix plus its row key, and keys
            // collects the row keys with a trailing comma, e.g. rows a and b give "a,b,".
            String keys = "";
            String key = context.getString(R.string.pref_key_custom);
            HashMap<String, String> rows = XmlUtil.parseConfigurationToMap(
                    settingsXML,
                    "custom_settings");
            // Order follows HashMap iteration, not document order; with no custom rows, keys stays
            // "" and only that empty list is stored.
            for (String rowKey : rows.keySet())
            {
                storeInPreferences(
                        key + rowKey,
                        rows.get(rowKey));
                keys += rowKey + ",";
            }
            storeInPreferences(
                    context.getString(R.string.pref_key_custom_array),
                    keys);
        }
    }
}
