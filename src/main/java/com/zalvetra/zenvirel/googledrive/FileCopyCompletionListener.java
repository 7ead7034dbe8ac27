/*
 * Callback pair that reports whether a picked Drive file was copied locally.
 */
package com.zalvetra.zenvirel.googledrive;

public interface FileCopyCompletionListener {
     void onFileCopyCompletion(String destinationFileName);
     void onFileCopyFail();
}
