// Stand-in for the PDF SDK's quick-menu entry (com.pdftron.pdf.tools.QuickMenuItem): an id and
// a title; the menu hands the tapped entry to ToolManager.QuickMenuListener.onQuickMenuClicked.
package com.pdftron.pdf.tools;

public class QuickMenuItem {

    private final int itemId;
    private final String title;

    public QuickMenuItem(int itemId, String title) {
        this.itemId = itemId;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }
}
