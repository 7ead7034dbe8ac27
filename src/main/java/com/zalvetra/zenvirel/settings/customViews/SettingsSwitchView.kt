/*
 * Builds a settings row with an optional icon, a title, a subtitle and a SwitchCompat, set up from
 * XML attributes and then read or changed through the setters and getters. Each constructor calls
 * initialize, which inflates the layout into this view, keeps the three child views and routes
 * clicks on the row container to onClick. onClick does not flip the switch; it only hands the view
 * stored by setOnItemClickListener to the registered OnSwitchItemClick, so any toggling is left to
 * that callback. Until setOnItemClickListener is called, taps do nothing.
 */
package com.zalvetra.zenvirel.settings.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.zalvetra.zenvirel.R

class SettingsSwitchView : LinearLayout, View.OnClickListener {

    var itemClickListener: OnSwitchItemClick? = null

    lateinit var checkbox: SwitchCompat
    lateinit var title: TextView
    lateinit var subtitle: TextView

    /**
     * Sent to the callback in place of the tapped container; null until setOnItemClickListener
     * stores it.
     */
    var settingSwitchView: SettingsSwitchView? = null

    constructor(context: Context) : super(context, null) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    fun initialize(context: Context, attrs: AttributeSet?) {
        val view = LinearLayout.inflate(context, R.layout.settings_switch_view, this)

        view.findViewById<RelativeLayout>(R.id.linearlayout_settings_switch_item).setOnClickListener(this)

        val imageView = view.findViewById<ImageView>(R.id.imageview_settings_switch_item_icon)

        title = view.findViewById(R.id.tv_sv_title) as TextView
        subtitle = view.findViewById(R.id.tv_sv_subtitle) as TextView
        checkbox = view.findViewById(R.id.sw_sv_checkbox)

        // Styleable indices: 0 = icon, 1 = subtitle text, 2 = title text
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SettingsSwitchView, 0, 0)

        // Unlike SettingsPersonalDetailView, a missing icon is not hidden here; the image view
        // keeps whatever the layout gives it.
        val icon = typedArray.getDrawable(0)
        if (icon != null) {
            imageView.setImageDrawable(icon)
        }

        title.text = typedArray.getString(2)
        // Both strings are read before recycle; an absent attribute gives null, which leaves that
        // text empty.
        subtitle.text = typedArray.getString(1)
        typedArray.recycle()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.linearlayout_settings_switch_item -> {
                itemClickListener?.onItemClick(settingSwitchView)
            }
        }
    }

    interface OnSwitchItemClick {
        fun onItemClick(view: View?)
    }

    /**
     * The listener comes first and the view second here, the reverse of
     * SettingsPersonalDetailView.
     */
    fun setOnItemClickListener(onItemClick: OnSwitchItemClick?, settingsSwitchView: SettingsSwitchView) {
        itemClickListener = onItemClick
        this.settingSwitchView = settingsSwitchView
    }

    /**
     * Sets the switch directly; no callback of this class fires, since only row clicks are
     * forwarded.
     */
    fun setChecked(isChecked: Boolean) {
        checkbox.isChecked = isChecked
    }

    fun isChecked(): Boolean {
        return checkbox.isChecked
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun getTitleText(): String {
        return title.text.toString()
    }

    fun setSubtitle(subtitle: String) {
        this.subtitle.text = subtitle
    }

    fun getSubtitleText(): String {
        return subtitle.text.toString()
    }
}
