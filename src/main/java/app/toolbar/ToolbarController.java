/*
 * Base for toolbar controllers: it holds the toolbar they modify and requires each subclass to
 * define refresh.
 */
package app.toolbar;

import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarController {
    private final Toolbar toolbar;

    public ToolbarController(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    protected final Toolbar getToolbar() {
        return this.toolbar;
    }

    public abstract void refresh();
}
