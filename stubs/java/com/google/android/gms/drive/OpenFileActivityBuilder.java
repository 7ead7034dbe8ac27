// Stand-in for com.google.android.gms.drive.OpenFileActivityBuilder (play-services-drive, not
// served): builds the IntentSender of the Drive file picker. The picker needs a connected Drive
// client, which the stand-in never has, so build always fails its precondition.
package com.google.android.gms.drive;

import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.query.Filter;

public class OpenFileActivityBuilder {

    public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";

    private Filter selectionFilter;
    private String activityTitle;

    OpenFileActivityBuilder() {
    }

    public OpenFileActivityBuilder setSelectionFilter(Filter filter) {
        this.selectionFilter = filter;
        return this;
    }

    public OpenFileActivityBuilder setActivityTitle(String title) {
        this.activityTitle = title;
        return this;
    }

    public IntentSender build(GoogleApiClient apiClient) {
        // The Drive client of the stand-in never connects, so there is never a picker to start.
        throw new IllegalStateException("Client must be connected (Drive API"
                + (apiClient != null && apiClient.hasApi(Drive.API) ? " is not signed in" : " was not added")
                + "); filter " + selectionFilter + ", title " + activityTitle);
    }
}
