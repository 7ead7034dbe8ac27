/*
 * Keeps the app's settings in two mirrored forms inside the default SharedPreferences: one XML
 * document stored under the key "settings", and individual preference entries keyed by string
 * resources. updateSettings, addSetting and removeSetting each parse the stored XML (or a built-in
 * default document when it is blank), edit it through DOM, serialize it with docToString and write
 * it back, so every call is a full read-modify-write. syncSettingsPreference copies XML values out
 * into individual preferences, and updateSettingsPreference pushes them back into the XML. Two
 * background-thread methods fetch or upload the settings through WebserviceManager. The clear
 * methods reset preferences on logout while keeping selected values, and sign the user out of
 * linked services.
 */
package com.zalvetra.zenvirel.settings.v2;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.box.androidsdk.content.auth.BoxAuthentication;
import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.InvalidAuthenticationException;
import com.zalvetra.zenvirel.ZenviRelConstant;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.evernote.EvernoteHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.inapp_messaging.InAppMessage;
import com.zalvetra.zenvirel.oneDrive.OneDriveHelper;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.XmlUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Helper {

    /**
     * Tag passed to DebugHelper in the background requests; it comes from the runtime class, so a
     * subclass logs under its own simple name.
     */
    private final String TAG_CLASS_NAME = getClass().getSimpleName();

    /**
     * Context used for every preferences lookup, string resource, system service and sign-out
     * call; all settings live in the default SharedPreferences of this context.
     */
    private Context context;
    /**
     * Built lazily by logoutFromDrive and kept in the field, so a later logout reconnects the same
     * client instead of building another one.
     */
    private GoogleApiClient mGoogleApiClient;

    public Helper(Context context) {
        this.context = context;
    }

    /**
     * Writes one string preference; commit writes to storage before returning, so a later read
     * sees the new value, including the next settings edit that re-reads "settings".
     */
    public void storeInPreferences(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Boolean counterpart of storeInPreferences, also committed synchronously.
     */
    public void storeBooleanPreferences(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Sets the value of every child named id under the group nodes of the
     * stored settings XML; adds the setting if no such child exists.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void updateSettings(String group, String id, String value) {
        // The group lookup uses getElementsByTagName, which matches every descendant of the root
        // with that exact, case-sensitive tag, however deeply nested, while the child name is
        // compared ignoring case; so group "alternate_email_addresses" is found inside "business".
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        // A missing or blank stored string falls back to the default document below, so the very
        // first edit builds the full default tree.
        String xmlString = PreferenceManager.getDefaultSharedPreferences(context).getString("settings", "");
        // Set when at least one matching child was updated; it decides between saving here and
        // handing the work to addSetting.
        boolean flag = false;

        if (xmlString == null || ("").equals((xmlString.trim()))) {
            xmlString = "<?xml version=\"1.0\" ?>"
                    + "<settings>" + "<premium>"
                        + "<email_footer></email_footer>" + "<cc_email_address></cc_email_address>"
                    +"</premium>" + "<business>"
                        + "<alternate_email_addresses>"
                            + "<alternate_email_address></alternate_email_address>" +
                            "<verified>0</verified>" +
                        "</alternate_email_addresses>"
                    + "</business>" + "<default_settings>" + "" +
                    "<signature_color>Black</signature_color>" +
                    "<date_format>MM/dd/yyyy</date_format>" +
                    "<hello_text>Hello!!!</hello_text>" +
                    "<font_size>17</font_size>" + "<font_style>Normal</font_style>" +
                    "<font_color>Black</font_color>" + "</default_settings>"
                    + "<personal>" + "<name/>"
                        + "<initial/>" + "<email/>" + "<company/>"
                    + "</personal>" + "<custom_settings/>" + "</settings>";
        }
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            // The whole document is parsed on every call; a stored string that is not well-formed
            // XML raises SAXException and the edit is dropped.
            Document doc = db.parse(is);
            Element element = doc.getDocumentElement();
            NodeList nodes = element.getElementsByTagName(group);
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                NodeList childNodes = node.getChildNodes();
                for (int j = 0; j < childNodes.getLength(); j++) {
                    Node childNode = childNodes.item(j);
                    if (childNode.getNodeName().equalsIgnoreCase(id)) {
                        // setTextContent replaces all children of the node with one text node, so
                        // setting a container such as alternate_email_addresses to "" drops its
                        // nested elements.
                        childNode.setTextContent(value);
                        flag = true;
                    }
                }
            }
            // Nothing matched, so doc is unchanged; addSetting re-reads the stored XML and appends
            // the element, which means a missing group or id is created rather than skipped.
            // Example: id "hello" with no such child under custom_settings ends up as
            // <custom_settings><hello>value</hello></custom_settings>.
            if (flag == false) {
                addSetting(group, id, value);
            } else {
                String finalString = docToString(doc);
                Log.i("ZenviRelLog", "Final String:" + finalString);
                // The edited document is saved back under "settings" in full, replacing the
                // earlier string.
                storeInPreferences("settings", finalString);
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a child element id holding the given value under each group node
     * of the stored settings XML, creating the group node if it is missing.
     */

    public void addSetting(String group, String id, String value) {
        // Same default-document fallback as updateSettings, so addSetting also works on first use.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        String xmlString = PreferenceManager.getDefaultSharedPreferences(context).getString("settings", "");
        if (xmlString == null || ("").equals(xmlString.trim())) {
            xmlString = "<?xml version=\"1.0\" ?>"
                    + "<settings>" + "<premium>"
                        + "<email_footer></email_footer>" + "<cc_email_address></cc_email_address>"
                    +"</premium>" + "<business>"
                        + "<alternate_email_addresses>"
                            + "<alternate_email_address></alternate_email_address>" +
                            "<verified>0</verified>" +
                        "</alternate_email_addresses>"
                    + "</business>" + "<default_settings>" + "" +
                    "<signature_color>Black</signature_color>" +
                    "<date_format>MM/dd/yyyy</date_format>" +
                    "<hello_text>Hello!!!</hello_text>" +
                    "<font_size>17</font_size>" + "<font_style>Normal</font_style>" +
                    "<font_color>Black</font_color>" + "</default_settings>"
                    + "<personal>" + "<name/>"
                        + "<initial/>" + "<email/>" + "<company/>"
                    + "</personal>" + "<custom_settings/>" + "</settings>";
        }

        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            Document doc = db.parse(is);
            Element element = doc.getDocumentElement();
            NodeList nodes = element.getElementsByTagName(group);
            // A group found nowhere is created as a direct child of the root element and looked up
            // again, so the loop below has one node to fill.
            if (nodes.getLength() == 0) {
                element.appendChild(doc.createElement(group));
                nodes = element.getElementsByTagName(group);
            }
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                // hasChild prevents duplicates: a group that already holds the id, in any letter
                // case, is left alone and its value is not changed; only updateSettings overwrites
                // values.
                if (!hasChild(node, id)) {
                    Element e = doc.createElement(id);
                    node.appendChild(e);
                    e.appendChild(doc.createTextNode(value));
                }

            }

            // The document is saved even when no node was added, which rewrites the stored XML in
            // the indented form docToString produces.
            String finalString = docToString(doc);
            Log.i("ZenviRelLog", "Final String: " + finalString);
            storeInPreferences("settings", finalString);
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
        } catch (SAXException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }

    }

    /**Remove a particular attribute entry from the xml
     * @param group
     * @param id
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void removeSetting(String group, String id) {
        // A blank store is replaced by the default document, and the result is saved even when
        // nothing is removed, so removing from an empty store writes the defaults.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        String xmlString = PreferenceManager.getDefaultSharedPreferences(context).getString("settings", "");
        if (xmlString == null || ("").equalsIgnoreCase(xmlString.trim())) {
            xmlString = "<?xml version=\"1.0\" ?>"
                    +"<settings>"
                    + "<premium><email_footer></email_footer><cc_email_address></cc_email_address></premium>"
                    + "<business><alternate_email_addresses><alternate_email_address></alternate_email_address><verified>0</verified></alternate_email_addresses></business>"
                    + "<default_settings>" + "" +
                    "<signature_color>Black</signature_color>" +
                    "<date_format>MM/dd/yyyy</date_format>" +
                    "<hello_text>Hello!!!</hello_text>" +
                    "<font_size>17</font_size>" + "<font_style>Normal</font_style>" +
                    "<font_color>Black</font_color></default_settings>"
                    + "<personal>" +
                    "<name/>"
                    + "<initial/>" + "<email/>" + "<company/>"
                    + "</personal>" +
                    "<custom_settings/>" + "</settings>";
        }

        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            Document doc = db.parse(is);
            Element element = doc.getDocumentElement();
            // Every matching group anywhere under the root is visited, and each child whose name
            // equals id ignoring case is removed from it.
            NodeList nodes = element.getElementsByTagName(group);

            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                NodeList childNodes = node.getChildNodes();
                for (int j = 0; j < childNodes.getLength(); j++) {
                    Node childNode = childNodes.item(j);
                    if (childNode.getNodeName().equalsIgnoreCase(id)) {
                        node.removeChild(childNode);
                    }
                }
            }

            String finalString = docToString(doc);
            Log.i("ZenviRelLog", "finalString:" + finalString);
            // Stored whether or not anything matched.
            storeInPreferences("settings", finalString);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the node has a child with the given name (case-insensitive).
     */
    public boolean hasChild(Node node, String id) {
        // Element and text children are both scanned; text nodes, such as the indentation
        // whitespace docToString adds, are named "#text" and so only match that literal id.
        NodeList childNodes = node.getChildNodes();
        for (int j = 0; j < childNodes.getLength(); j++) {
            Node childNode = childNodes.item(j);
            if (childNode.getNodeName().equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Serializes the root element with indentation turned on; "indent-amount" is the Apache Xalan
     * extension property that sets two spaces per level. Callers store the result under
     * "settings", so after any edit the stored document parses with whitespace text nodes between
     * elements.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public String docToString(Document doc) throws TransformerException {
        Transformer transformer = null;
        transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", Integer.toString(2));
        StringWriter sw = new StringWriter();
        StreamResult result = new StreamResult(sw);
        DOMSource source = new DOMSource(doc.getDocumentElement());
        transformer.transform(source, result);
        return sw.toString();


    }

    /**
     * The default document here is used only when the "settings" key is absent; a stored empty
     * string is passed to XmlUtil as it is.
     */
    public void syncSettingsPreference() {
        String settingsXml = PreferenceManager.getDefaultSharedPreferences(context).getString("settings", "<?xml version=\"1.0\" ?>"
                + "<settings>" + "<premium>"
                    + "<email_footer></email_footer>" + "<cc_email_address></cc_email_address>"
                +"</premium>" + "<business>"
                    + "<alternate_email_addresses>"
                        + "<alternate_email_address></alternate_email_address>" +
                        "<verified>0</verified>" +
                    "</alternate_email_addresses>"
                + "</business>" + "<default_settings>" + "" +
                "<signature_color>Black</signature_color>" +
                "<date_format>MM/dd/yyyy</date_format>" +
                "<hello_text>Hello!!!</hello_text>" +
                "<font_size>17</font_size>" + "<font_style>Normal</font_style>" +
                "<font_color>Black</font_color>" + "</default_settings>"
                + "<personal>" + "<name/>"
                    + "<initial/>" + "<email/>" + "<company/>"
                + "</personal>" + "<custom_settings/>" + "</settings>");

        // Each call copies one value from the XML into its own preference:
        // XmlUtil.parseConfiguration gets the element name and the group that holds it, and the
        // preference key comes from a string resource.
        storeInPreferences(context.getString(R.string.default_signature_color),
                XmlUtil.parseConfiguration(settingsXml, "signature_color",
                        "default_settings"));
        storeInPreferences(context.getString(R.string.default_date_format),
                XmlUtil.parseConfiguration(settingsXml, "date_format",
                        "default_settings"));
        storeInPreferences(context.getString(R.string.default_font_style),
                XmlUtil.parseConfiguration(settingsXml, "font_style",
                        "default_settings"));

        // defaults to true when the setting is missing
        String sendToPrimaryStr = XmlUtil.parseConfiguration(settingsXml, context.getString(R.string.key_send_copy_to_primary_email), "default_settings");
        // "" or "1" gives true and any other value, such as "0", gives false;
        // updateSettingsPreference writes the boolean back as "1" or "0".
        boolean sendToPrimary = sendToPrimaryStr.isEmpty() || sendToPrimaryStr.equals("1");
        storeBooleanPreferences(context.getString(R.string.key_send_copy_to_primary_email), sendToPrimary);

        storeInPreferences(context.getString(R.string.default_cc_email_address),
                XmlUtil.parseConfiguration(settingsXml, "cc_email_address", "premium"));
        storeInPreferences(context.getString(R.string.default_email_footer),
                XmlUtil.parseConfiguration(settingsXml, "email_footer", "premium"));
        // The alternate address and its verified flag sit two levels down, in business then
        // alternate_email_addresses, and are stored under literal keys rather than string
        // resources.
        storeInPreferences("alternate_email_address",
                XmlUtil.parseConfigForTwoLevels(settingsXml, "alternate_email_address",
                        "alternate_email_addresses", "business"));
        storeInPreferences("verified",
                XmlUtil.parseConfigForTwoLevels(settingsXml, "verified",
                        "alternate_email_addresses", "business"));
        storeInPreferences(
                context.getString(R.string.default_personal_name),
                XmlUtil.parseConfiguration(settingsXml, "name", "personal")
        );
        storeInPreferences(
                context.getString(R.string.default_personal_initial),
                XmlUtil.parseConfiguration(settingsXml, "initial", "personal")
        );
        storeInPreferences(
                context.getString(R.string.default_personal_email),
                XmlUtil.parseConfiguration(settingsXml, "email", "personal")
        );
        storeInPreferences(
                context.getString(R.string.default_personal_company),
                XmlUtil.parseConfiguration(settingsXml, "company", "personal")
        );

        String customSettingKey = context.getString(R.string.custom_setting_prefix);
        HashMap<String, String> customSetting = XmlUtil.parseConfigurationToMap(settingsXml, "custom_settings");
        // Each custom setting is stored under the prefix plus its id, and the ids are joined with
        // a trailing comma: ids "a" and "b" give "a,b," in HashMap order, which is unspecified. No
        // custom settings gives "". updateSettingsPreference splits this list to rebuild the XML.
        String customSettingIds = "";
        for (String id : customSetting.keySet()) {
            storeInPreferences(customSettingKey + id, customSetting.get(id));
            customSettingIds += id + ",";
        }
        storeInPreferences(context.getString(R.string.custom_setting_identifiers), customSettingIds);
    }

    /**
     * Reverse of syncSettingsPreference: writes each individual preference back into the stored
     * XML. Each updateSettings call parses and saves the whole document, so the calls run strictly
     * in sequence and each one sees the result of the one before.
     */
    public void updateSettingsPreference() {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        // Both signature_color and font_color get the value stored under the signature color key.
        updateSettings("default_settings", "signature_color",
                sharedPref.getString(context.getString(R.string.default_signature_color), ""));
        updateSettings("default_settings", "font_color",
                sharedPref.getString(context.getString(R.string.default_signature_color), ""));

        String settingsFormat = sharedPref.getString(context.getString(R.string.default_date_format), "");
        Log.i("ZenviRelLog", "format text entering : "+settingsFormat);
        updateSettings("default_settings", "date_format",
                settingsFormat);
        updateSettings("default_settings", "font_style",
                sharedPref.getString(context.getString(R.string.default_font_style), ""));
        // The boolean is written as "1" or "0", the form syncSettingsPreference reads back; a
        // missing preference counts as true.
        updateSettings("default_settings", "send_signed_copy_to_primary_email",
                sharedPref.getBoolean(context.getString(R.string.key_send_copy_to_primary_email), true) ? "1" : "0");
        updateSettings("premium", "cc_email_address",
                sharedPref.getString(context.getString(R.string.default_cc_email_address), ""));
        updateSettings("premium", "email_footer",
                sharedPref.getString(context.getString(R.string.default_email_footer), ""));
        //remove previous alternate mail settings
        updateSettings("business", "alternate_email_addresses", "");
        // Order matters: the call above emptied alternate_email_addresses, so these two find no
        // children and go through addSetting, leaving one address and one verified element per
        // container. Example: a container with two old addresses ends up holding only the stored
        // address and the stored flag, or "0" if none is stored.
        updateSettings("alternate_email_addresses",
                "alternate_email_address",
                sharedPref.getString("alternate_email_address", ""));
        updateSettings("alternate_email_addresses",
                "verified",
                sharedPref.getString("verified", "0"));

        updateSettings("personal", "name",
                sharedPref.getString(context.getString(R.string.default_personal_name), ""));
        updateSettings("personal", "initial",
                sharedPref.getString(context.getString(R.string.default_personal_initial), ""));
        updateSettings("personal", "email",
                sharedPref.getString(context.getString(R.string.default_personal_email), ""));
        updateSettings("personal", "company",
                sharedPref.getString(context.getString(R.string.default_personal_company), ""));

        // remove all previous custom settings from the settings XML
        String settingsXml = PreferenceManager.getDefaultSharedPreferences(context).getString("settings", "");
        // Read after the earlier updates were committed, so the ids reflect the current XML;
        // removing them all first means a custom setting deleted from preferences disappears from
        // the XML instead of lingering.
        HashMap<String, String> customSettingXml = XmlUtil.parseConfigurationToMap(settingsXml, "custom_settings");
        for (String identifier : customSettingXml.keySet()) {
            removeSetting("custom_settings", identifier);
        }
        // write the current custom settings into the settings XML
        String customSettingKey = context.getString(R.string.custom_setting_prefix);
        String customSettingIds = sharedPref.getString(context.getString(R.string.custom_setting_identifiers), "");
        // Splitting "a,b," gives "a" and "b"; splitting "" gives one empty string, which the
        // length check skips, so an empty id list writes nothing. Each id goes through
        // updateSettings, which adds the element because the removals above emptied the group.
        for (String id : customSettingIds.split(",")) {
            if (id.length() != 0) {
                updateSettings("custom_settings", id,
                        sharedPref.getString(customSettingKey + id, ""));
            }
        }
    }

    /**
     * Fetches the settings on a new thread so the network call does not block the caller; the
     * method returns at once, and the caller gets no signal when the fetch finishes.
     */
    public void refreshSettingsInBackground() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
                try {

                    HttpResponse response = webserviceManager.v4GetSettingsFromServer(context);
                    // With no response, the stored settings are left as they are.
                    if (response == null) {
                        PreferenceManager.getDefaultSharedPreferences(context).getString("settings", "<?xml version=\"1.0\" ?>" +
                                "<settings>" + "<premium>" +
                                "<email_footer></email_footer><cc_email_address></cc_email_address></premium>" +
                                "<business>" +
                                "<alternate_email_addresses>" +
                                "<alternate_email_address></alternate_email_address>" +
                                "<verified>0</verified></alternate_email_addresses></business>" +
                                "<default_settings>" + "" + "<signature_color>Black</signature_color>" +
                                "<date_format>MM/dd/yyyy</date_format><hello_text>Hello!!!</hello_text>" +
                                "<font_size>17</font_size><font_style>Normal</font_style>" +
                                "<font_color>Black</font_color></default_settings><personal>" +
                                "<name/><initial/><email/><company/></personal>" +
                                "<custom_settings/></settings>");
                    } else {
                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + response.getStatusLine().getStatusCode());
                        String responseData = null;
                        // Only a 200 replaces the stored XML: the "settings_xml_string" field of
                        // the JSON body becomes the whole "settings" value, then
                        // syncSettingsPreference copies its values into the individual preferences
                        // so both forms match the server.
                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            responseData = webserviceManager.getResponseData(response);
                            DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : "+responseData);
                            try {
                                JSONObject jsonResp = new JSONObject(responseData);
                                String settingsUrl = jsonResp.get("settings_xml_string").toString();

                                storeInPreferences("settings", settingsUrl);
                                Log.i("ZenviRelLog", "SETTINGS_URL RETRIEVED FROM SERVER , " + settingsUrl);
                                //update SharedPreferences
                                syncSettingsPreference();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
                            }
                        } else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED ){
                            DebugHelper.logRequest(TAG_CLASS_NAME, "Unauthorised ", 1);
                        }
                        Log.i("ZenviRelLog", "SETTINGS STATUS CODE " + response.getStatusLine().getStatusCode());
                        Log.i("ZenviRelLog", "SETTINGS Response Data " + new JSONObject(responseData));
                    }
                } catch (Exception e) {
                    Log.e("ZenviRelLog", "");
                }
            }
        });
        thread.start();
    }

    /**
     * Uploads the settings on a new thread through v4SyncUserSettings, which takes only the
     * context; nothing is returned to the caller, and the outcome only reaches the logs.
     */
    public void saveSettingsOnServer() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
                try {
                    HttpResponse response = webserviceManager.v4SyncUserSettings(context);
                    Log.i("ZenviRelLog", "SETTINGS_URL STORED IN SERVER : " + response.getStatusLine().getStatusCode());
                    DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + response.getStatusLine().getStatusCode());

                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : "+webserviceManager.getResponseData(response));
                        Log.i("ZenviRelLog", "ERROR " + webserviceManager.getResponseData(response));
                    }
                } catch (Exception e) {
                    DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
                    Log.e("ZenviRelLog", e.getLocalizedMessage());
                }
            }
        });
        thread.start();
    }

    /**
     * Logout reset. The values to keep are read first; then editor.clear() and the puts are
     * applied together on commit. SharedPreferences applies clear before the puts whatever the
     * call order, so the saved values survive. Tutorial and what's-new flags are set to true, the
     * app rater is turned off, and the last purchase SKU is removed, since putString with null
     * removes a key.
     */
    public void clearSharedPreferences(){
        // Clear shared preferences, keeping the values that must survive logout
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String currentSignatureUser = sharedPreferences.getString("SessionUser", "");
        String previousAppVersion = sharedPreferences.getString("appVersion", "");
        // Modification times are keyed by the session user: for user "u1" the keys are
        // "signature_local_modified_time" + "u1" and "initials_local_modified_time" + "u1" +
        // "_initials". The same keys are rewritten below, so the times survive for that user.
        Long prevSigModTime = sharedPreferences.getLong("signature_local_modified_time" + currentSignatureUser, 0);
        Long prevInModTime = sharedPreferences.getLong("initials_local_modified_time" + currentSignatureUser + "_initials", 0);
        boolean hasPerformedFirstAction = sharedPreferences.getBoolean(ZenviRelConstant.HAS_PERFORMED_FIRST_ACTION, false);
        boolean receiptsSent = sharedPreferences.getBoolean("IAP_RECEIPTS_SENT_TO_SERVER", false);
        String prevGuestHash = sharedPreferences.getString("GUEST_HASH", "");
        // The dismissed in-app message is read before the reset and written back through
        // ZenviRelUtil's own helper rather than through this editor.
        InAppMessage dismissedInAppMessage = ZenviRelUtil.getInAppMessageFromPreferences(context);
        int dismissedInAppMessageID = sharedPreferences.getInt("INAPP_DISMISSED_MESSAGE_ID", -1);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long signCount = sharedPreferences.getLong("signCount", 0);
        boolean hasShownMarkerNextArrowTutorial = sharedPreferences.getBoolean("MARKER_NEXT_ARROW_TUTORIAL", false);
        boolean hasShownFirstMarkerTutorial = sharedPreferences.getBoolean("FIRST_MARKER_TUTORIAL", false);
        editor.clear();
        editor.putBoolean(ZenviRelConstant.IS_FIRST_LAUNCH, false);
        editor.putString("SessionUser", currentSignatureUser);
        editor.putBoolean("REFRESH_TUTORIAL_SHOWN", true); // true so new tutorial are not displayed on log out
        editor.putBoolean("DASHBOARD_TUTORIAL_SHOWN", true); // true so new tutorial are not displayed on log out
        editor.putBoolean("SIGN_DOC_FIRST_TUTORIAL_SHOWN_4_0_0", true); // true so new tutorial are not displayed on log out
        editor.putBoolean("SIGN_DOC_SECOND_TUTORIAL_SHOWN_4_0_0", true); // true so new tutorial are not displayed on log out
        editor.putBoolean("is_whats_new_450_shown", true); // true so whats new dialog is not displayed on log out
        editor.putBoolean("MARKER_NEXT_ARROW_TUTORIAL", hasShownMarkerNextArrowTutorial); // retain this tutorial's first show status after logout
        editor.putBoolean("FIRST_MARKER_TUTORIAL", hasShownFirstMarkerTutorial); // retain this tutorial's first show status after logout
        editor.putLong("signature_local_modified_time" + currentSignatureUser, prevSigModTime);
        editor.putLong("initials_local_modified_time" + currentSignatureUser + "_initials", prevInModTime);
        editor.putString("appVersion", previousAppVersion);
        editor.putBoolean("DONT_SHOW_APP_RATER_AGAIN", true);
        editor.putLong("signCount",signCount);
        editor.putBoolean("IAP_RECEIPTS_SENT_TO_SERVER", receiptsSent);
        editor.putString("IAP_LAST_PURCHASE_SKU", null);//reset last purchase after logout

        editor.putBoolean(ZenviRelConstant.HAS_PERFORMED_FIRST_ACTION, hasPerformedFirstAction);
        ZenviRelUtil.storeInAppMessageInPreferences(context, dismissedInAppMessage);
        editor.putInt("INAPP_DISMISSED_MESSAGE_ID", dismissedInAppMessageID);
        // The guest hash is kept only when one existed; an empty value leaves the key cleared.
        if (!prevGuestHash.equals("")) {
            editor.putString("GUEST_HASH", prevGuestHash).apply();
        }
        editor.commit();
        Log.i("ZenviRelLog", "preferences cleared");

        // After the preferences, credits are cleared, all of the app's notifications are
        // cancelled, and then each linked service is signed out in turn.
        CreditsManager.clearCredits(context);
        Log.i("ZenviRelLog", "credits cleared");

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Log.i("ZenviRelLog", "database cleared");

        // Evernote logout runs only when a session is logged in; an invalid authentication is
        // printed, and the remaining sign-outs still run.
        try {
            EvernoteSession evernoteSession = EvernoteHelper.getEvernoteSession(context);
            if (evernoteSession.isLoggedIn()) {
                evernoteSession.logOut(context);
            }
        } catch (InvalidAuthenticationException e) {
            e.printStackTrace();
        }
        logoutFromBox();
        logoutFromDrive();
        logoutFromOneDrive();
        logoutFromIntercom();
        Log.i("ZenviRelLog", "local files cleared");
    }

    /**
     * Ends the Intercom user session.
     */
    private void logoutFromIntercom() {
        Intercom.client().logout();
    }

    /**
     * Registers a listener that only logs each Box auth event, then logs out every Box user for
     * this context; a new listener is added on every call.
     */
    private void logoutFromBox() {
        final BoxAuthentication.AuthListener listener = new BoxAuthentication.AuthListener() {
            @Override
            public void onRefreshed(final BoxAuthentication.BoxAuthenticationInfo info) {
                Log.d("Helper", "onRefreshed");
            }
            @Override
            public void onAuthCreated(final BoxAuthentication.BoxAuthenticationInfo info) {
                Log.d("Helper", "onAuthCreated");
            }
            @Override
            public void onAuthFailure(final BoxAuthentication.BoxAuthenticationInfo info, final Exception ex) {
                Log.d("Helper", "onAuthFailure");
            }
            @Override
            public void onLoggedOut(final BoxAuthentication.BoxAuthenticationInfo info, final Exception ex) {
                Log.d("Helper", "Logged out.");
            }
        };

        // Listen for when logout completely.
        BoxAuthentication.getInstance().addListener(listener);
        BoxAuthentication.getInstance().logoutAllUsers(context);
    }

    /**
     * Drive sign-out happens asynchronously: connect() returns at once, and once connected the
     * callback clears the default account and reconnects, so the next Drive use asks for an
     * account again. A failed connection is only logged.
     */
    private void logoutFromDrive() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addScope(Drive.SCOPE_APPFOLDER)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            Log.d("Helper", "GDrive onConnected.");
                            mGoogleApiClient.clearDefaultAccountAndReconnect();
                        }
                        @Override
                        public void onConnectionSuspended(int i) {
                            Log.d("Helper", "GDrive suspended.");
                        }
                    })
            .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    Log.d("Helper", "GDrive disconnected.");
                }
            })
                    .build();
        }
        mGoogleApiClient.connect();

    }

    /**
     * Signs out of OneDrive only when the shared helper reports an open session.
     */
    private void logoutFromOneDrive() {
        if (OneDriveHelper.getInstance().hasSession()) {
            OneDriveHelper.getInstance().signOut();
        }
    }


    /**
     * Fuller reset than clearSharedPreferences: it keeps only the first-launch flag (set to false)
     * and the session user, keeps no tutorial or purchase state, clears credits and deletes the
     * local database; linked services stay signed in.
     */
    public void clearDbAndSharedPreferences() {
        // clear shared preferences and database
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String currentSignatureUser = sharedPreferences.getString("SessionUser", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.putBoolean(ZenviRelConstant.IS_FIRST_LAUNCH, false);
        editor.putString("SessionUser", currentSignatureUser);
        editor.commit();
        Log.i("ZenviRelLog", "preferences cleared");

        CreditsManager.clearCredits(context);
        Log.i("ZenviRelLog", "credits cleared");

        Log.i("ZenviRelLog", "database cleared");
        // This deletes the "ZenviRel.db" database file after the preferences and credits have been
        // cleared.
        context.deleteDatabase("ZenviRel.db");
        Log.i("ZenviRelLog", "Db deleted");
    }


}
