// Stand-in for the Facebook SDK (com.facebook.appevents.AppEventsConstants): the event and
// parameter names that the code logs with.
package com.facebook.appevents;

public class AppEventsConstants {

    public static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";

    private AppEventsConstants() {
    }
}
