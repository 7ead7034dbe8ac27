package app.attachments2;

import java.util.ArrayList;
import java.util.List;

/**
 * What a signer's attachment upload ended with, handed by UploadAttachmentsFragment(2) to the
 * signing fragment when the upload dialog is finalised: how many requested attachments there are,
 * how many are ready (pre-finalized), and one TextBundle per ready file (name = label, summary =
 * file extension, title = upper-cased size).
 */
public final class AttachmentSummary {

    private int totalCount;

    private int readyCount;

    private List<TextBundle> items = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getReadyCount() {
        return readyCount;
    }

    public void setReadyCount(int readyCount) {
        this.readyCount = readyCount;
    }

    /** Requested attachments that are not ready: the total minus the ready ones, never below 0. */
    public int getSkippedCount() {
        return Math.max(0, totalCount - readyCount);
    }

    public List<TextBundle> getItems() {
        return items;
    }

    public void setItems(List<TextBundle> items) {
        this.items = items != null ? items : new ArrayList<TextBundle>();
    }
}
