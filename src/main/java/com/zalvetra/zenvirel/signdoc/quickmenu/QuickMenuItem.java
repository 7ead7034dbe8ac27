/*
 * Keeps a menu entry's state in plain fields and builds a TextView for it on demand. The view
 * copies the title, icon and enabled flag once, when it is made, while its tap handler reads the
 * enabled flag and the listener each time it fires. Setters return the item so calls can be
 * chained, and there is no sub menu until initSubMenu is called.
 */
package com.zalvetra.zenvirel.signdoc.quickmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of the viewer's quick menu (the popup over a selected annotation or field). Besides
 * the MenuItem state it knows its display mode, which decides how QuickMenu draws it: 0 an
 * annotation action (icon and title in a column), 1 an option (title beside its icon), anything
 * else a tutorial hint (title only). Tapping a drawn entry reports it to its click listener.
 */
public class QuickMenuItem implements MenuItem {

    private final Context context;
    private CharSequence title;
    private CharSequence titleCondensed;
    private final int displayMode;
    private int itemId;
    private int groupId;
    /**
     * Stays -1 until setOrder is called, and getOrder returns it unchanged.
     */
    private int order = -1;
    private Drawable icon;
    private Intent intent;
    private char numericShortcut;
    private char alphabeticShortcut;
    private boolean checkable;
    private boolean checked;
    /**
     * Entries start shown and enabled. createView reads enabled but never visible, so callers must
     * skip hidden entries themselves.
     */
    private boolean visible = true;
    private boolean enabled = true;
    private View actionView;
    private ActionProvider actionProvider;
    private QuickMenuBuilder subMenu;
    private OnMenuItemClickListener clickListener;
    private int showAsAction;

    public QuickMenuItem(Context context, String title) {
        // Display mode 2 is neither 0 nor 1, so an entry built this way is drawn as a title-only
        // hint.
        this(context, title, 2);
    }

    public QuickMenuItem(Context context, String title, int displayMode) {
        this.context = context;
        this.title = title;
        this.displayMode = displayMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Not part of MenuItem. It returns the item so the id and order can be chained right after
     * construction.
     */
    public MenuItem setItemId(int itemId) {
        this.itemId = itemId;
        return this;
    }

    public MenuItem setOrder(int order) {
        this.order = order;
        return this;
    }

    /** Gives the entry an empty sub menu whose parent is this entry. */
    public void initSubMenu() {
        // Calling this again replaces any earlier sub menu with a new empty one, so entries added
        // to the old one can no longer be reached through getSubMenu.
        subMenu = new QuickMenuBuilder(context);
        subMenu.setParentMenuItem(this);
    }

    /** Display mode 0: icon above title. */
    public View createAnnotationItemView() {
        return createView(LinearLayout.VERTICAL, true);
    }

    /** Display mode 1: icon beside title. */
    public View createAnnotationOptionItemView() {
        return createView(LinearLayout.HORIZONTAL, true);
    }

    /** Other display modes: the title alone, as a hint. */
    public View createAnnotationTutorialItemView() {
        return createView(LinearLayout.HORIZONTAL, false);
    }

    /**
     * The title, centring and enabled state are copied into the view when it is made, so a later
     * setTitle or setEnabled does not restyle a view that is already shown.
     */
    private View createView(int orientation, boolean withIcon) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        view.setEnabled(enabled);
        // With no icon the view holds text only, even in the icon modes. The vertical layout puts
        // the icon on top and the horizontal one at the start.
        if (withIcon && icon != null) {
            if (orientation == LinearLayout.VERTICAL) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
        }
        // The enabled flag and the listener are read at tap time. A listener set after the view
        // was built still fires, and an entry disabled afterwards ignores taps even though its
        // view still looks enabled.
        view.setOnClickListener(v -> {
            if (enabled && clickListener != null) {
                clickListener.onMenuItemClick(this);
            }
        });
        return view;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        // Without a context the title becomes empty instead of failing.
        this.title = context != null ? context.getString(title) : "";
        return this;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        this.titleCondensed = title;
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        // Falls back to the full title while no condensed title is set, so it is null only when
        // both are.
        return titleCondensed != null ? titleCondensed : title;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        // A zero resource id or a missing context clears the icon instead of keeping the old one.
        this.icon = context != null && iconRes != 0 ? context.getDrawable(iconRes) : null;
        return this;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        // Sets both shortcuts at once, while each single setter changes one and leaves the other
        // as it was.
        this.numericShortcut = numericChar;
        this.alphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        this.numericShortcut = numericChar;
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return numericShortcut;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        this.alphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return alphabeticShortcut;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        // Stored whether or not the entry is checkable, because nothing here ties the two flags
        // together.
        this.checked = checked;
        return this;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean hasSubMenu() {
        // True only after initSubMenu has run.
        return subMenu != null;
    }

    @Override
    public SubMenu getSubMenu() {
        return subMenu;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        // Quick-menu entries keep no context-menu info.
        return null;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        this.showAsAction = actionEnum;
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        setShowAsAction(actionEnum);
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        this.actionView = view;
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        return this;
    }

    @Override
    public View getActionView() {
        return actionView;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        this.actionProvider = actionProvider;
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return actionProvider;
    }

    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return this;
    }
}
