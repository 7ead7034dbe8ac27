// Stand-in for the PDF SDK's annotation quick menu (com.pdftron.pdf.tools.QuickMenu): a view
// holding the entries shown over an annotation or field (from addItem or a menu resource), the
// rect it is anchored to and the entry tapped. No popup is drawn; click(item) acts as a tap:
// the tool manager's QuickMenuListener (when the menu belongs to one) gets it and the menu closes,
// after which the dismiss listener can read getSelectedMenuItem().
package com.pdftron.pdf.tools;

import android.graphics.RectF;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.pdftron.pdf.PDFViewCtrl;

import java.util.ArrayList;
import java.util.List;

public class QuickMenu extends RelativeLayout {

    private final ToolManager toolManager;
    private final List<QuickMenuItem> items = new ArrayList<>();
    private boolean showing;
    private RectF anchorRect;
    private QuickMenuItem selectedMenuItem;
    private PopupWindow.OnDismissListener onDismissListener;

    public QuickMenu(ToolManager toolManager) {
        super(toolManager.getPDFViewCtrl().getContext());
        this.toolManager = toolManager;
    }

    /** A menu over the viewer that no tool manager owns (the app anchors it itself). */
    public QuickMenu(PDFViewCtrl pdfViewCtrl) {
        super(pdfViewCtrl.getContext());
        this.toolManager = null;
    }

    public void addItem(QuickMenuItem item) {
        items.add(item);
    }

    /** Adds an entry for every item of the menu resource menuRes (its id and title). */
    public void initMenuEntries(int menuRes) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new android.view.MenuInflater(getContext()).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            CharSequence title = menuItem.getTitle();
            items.add(new QuickMenuItem(menuItem.getItemId(), title != null ? title.toString() : null));
        }
    }

    public List<QuickMenuItem> getMenuItems() {
        return items;
    }

    /** The screen rect the menu is shown next to. */
    public void setAnchorRect(RectF anchorRect) {
        this.anchorRect = anchorRect;
    }

    public RectF getAnchorRect() {
        return anchorRect;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** The entry tapped last; null when the menu closed without a tap. */
    public QuickMenuItem getSelectedMenuItem() {
        return selectedMenuItem;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        selectedMenuItem = null;
        ToolManager.QuickMenuListener listener = toolManager != null ? toolManager.getQuickMenuListener() : null;
        if (listener != null) {
            listener.onQuickMenuShown();
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        ToolManager.QuickMenuListener listener = toolManager != null ? toolManager.getQuickMenuListener() : null;
        if (listener != null) {
            listener.onQuickMenuDismissed();
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /** A tap on item: it becomes the selected entry, the listener handles it and the menu closes. Returns whether it was handled. */
    public boolean click(QuickMenuItem item) {
        selectedMenuItem = item;
        ToolManager.QuickMenuListener listener = toolManager != null ? toolManager.getQuickMenuListener() : null;
        boolean handled = listener != null && listener.onQuickMenuClicked(item);
        dismiss();
        return handled;
    }
}
