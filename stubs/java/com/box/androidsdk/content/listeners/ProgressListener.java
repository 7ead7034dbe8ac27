// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.listeners.ProgressListener):
// transfer progress of a download or upload.
package com.box.androidsdk.content.listeners;

public interface ProgressListener {

    void onProgressChanged(long numBytes, long totalBytes);
}
