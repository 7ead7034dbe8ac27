/*
 * Abstract View base for menu toolbars; subclasses place the pointing arrow and report the
 * selected menu id.
 */
package com.zalvetra.zenvirel.signdoc.tools.menu;

import android.content.Context;
import android.view.View;

public abstract class MenuToolbar extends View {

    public MenuToolbar(Context context) {
        super(context);
    }

    public abstract void setArrowInfo(float arrowPosition, boolean m_arrowPointsDownward);

    public abstract int getSelectedMenuId();


}
