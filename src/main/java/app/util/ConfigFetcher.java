/*
 * Downloads a text document from the URL held by AppConfig, caches it in one shared instance for
 * thirty minutes, and pulls single tag values out of XML strings. fetchContent decides between the
 * cache and a new download. The two extract methods work on any XML string given to them and
 * return the text of the last matching element, or an empty string when nothing matches or parsing
 * fails.
 */
package app.util;

import app.ui.AppConfig;
import app.ui.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigFetcher {

    private static ConfigFetcher instance = null;
    private String cachedContent;
    private long lastFetchTime;
    /**
     * 1,800,000 ms is thirty minutes.
     */
    private final long cacheTimeoutMs = 1800000;

    private ConfigFetcher() {
    }

    public static ConfigFetcher getInstance() {
        if (instance == null) {
            instance = new ConfigFetcher();
        }
        return instance;
    }

    /**
     * Nothing fetched yet counts as expired; the comparison is strict, so content exactly thirty
     * minutes old is still served.
     */
    private boolean isCacheExpired() {
        return cachedContent == null
                || System.currentTimeMillis() - lastFetchTime > cacheTimeoutMs;
    }

    public String getContent() {
        return fetchContent(false);
    }

    public String fetchContent(boolean forceRefresh) {
        if (forceRefresh || isCacheExpired()) {
            // Starts as an empty string, which is what a bad URL or a failed connection leaves
            // behind.
            String content = "";
            try {
                URL url = new URL(AppConfig.getInstance().getConfigUrl());
                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator, so line breaks in the source are
                        // dropped; "<a>" and "<b/>" on two lines become "<a><b/>".
                        content += line;
                    }
                } finally {
                    // Closing in finally releases the stream even when readLine throws partway
                    // through.
                    reader.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The result is cached and timestamped even after a failure, so an empty or partial
            // document is returned for the next thirty minutes unless forceRefresh is passed.
            cachedContent = content;
            lastFetchTime = System.currentTimeMillis();
            return content;
        }

        return cachedContent;
    }
    
    /**
     * Returns the text of the last TEXT event seen while targetTag and both enclosing tags are
     * open, matching names case-insensitively and in any nesting order; for <a><b><c>x</c></b></a>
     * with target c and enclosing a and b the result is "x".
     */
    public String extractNestedValue(String input, String targetTag, String enclosingTag1, String enclosingTag2) {

        String value = "";

        try {

            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            xmlPullParser.setInput(new StringReader(input));

            boolean insideTargetTag = false;
            boolean insideEnclosingTag1 = false;
            boolean insideEnclosingTag2 = false;

            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {

                    case XmlPullParser.START_TAG:

                        // Each flag is a plain boolean, so a nested repeat of the same tag name
                        // clears it at the inner end tag.
                        if (enclosingTag2 != null && xmlPullParser.getName().equalsIgnoreCase(enclosingTag2))
                            insideEnclosingTag2 = true;

                        if (enclosingTag1 != null && xmlPullParser.getName().equalsIgnoreCase(enclosingTag1))
                            insideEnclosingTag1 = true;

                        if (xmlPullParser.getName().equalsIgnoreCase(targetTag))
                            insideTargetTag = true;

                        break;

                    case XmlPullParser.END_TAG:

                        if (enclosingTag2 != null && xmlPullParser.getName().equalsIgnoreCase(enclosingTag2))
                            insideEnclosingTag2 = false;

                        if (enclosingTag1 != null && xmlPullParser.getName().equalsIgnoreCase(enclosingTag1))
                            insideEnclosingTag1 = false;

                        if (xmlPullParser.getName().equalsIgnoreCase(targetTag))
                            insideTargetTag = false;

                        break;

                    case XmlPullParser.TEXT:

                        // A null enclosing tag never matches, so passing null for either one makes
                        // the method return an empty string.
                        if ((insideEnclosingTag1 && enclosingTag1 != null) && insideTargetTag && (insideEnclosingTag2 && enclosingTag2 != null))
                            value = xmlPullParser.getText();

                        break;

                    default:
                }

                eventType = xmlPullParser.next();
            }
            AppLogger.log("ZenviRelLog", "value " + value);

        } catch (XmlPullParserException e) {
            // Parse errors are only printed; whatever value was captured before the error is still
            // returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Same scan as extractNestedValue with one enclosing tag, but names are compared
     * case-sensitively, so <Item> does not match "item".
     */
    public String extractValue(String input, String targetTag, String enclosingTag) {

        String value = "";

        try {

            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            xmlPullParser.setInput(new StringReader(input));

            boolean insideTargetTag = false;
            boolean insideEnclosingTag = false;

            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {

                    case XmlPullParser.START_TAG:

                        if (enclosingTag != null && xmlPullParser.getName().equals(enclosingTag))
                            insideEnclosingTag = true;

                        if (xmlPullParser.getName().equals(targetTag))
                            insideTargetTag = true;

                        break;

                    case XmlPullParser.END_TAG:

                        if (enclosingTag != null && xmlPullParser.getName().equals(enclosingTag))
                            insideEnclosingTag = false;

                        if (xmlPullParser.getName().equals(targetTag))
                            insideTargetTag = false;

                        break;

                    case XmlPullParser.TEXT:

                        // A null enclosingTag also skips the text, so with no enclosing tag
                        // nothing is ever captured; a later match overwrites an earlier one.
                        if ((!insideEnclosingTag || enclosingTag == null) || !insideTargetTag)
                            break;
                        value = xmlPullParser.getText();
                        break;

                    default:
                }

                eventType = xmlPullParser.next();
            }
            AppLogger.log("ZenviRelLog", "value " + value);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return value;
    }
}
