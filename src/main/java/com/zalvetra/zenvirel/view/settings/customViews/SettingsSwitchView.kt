/*
 * Inflates a settings row into itself, fills its icon, title and subtitle from XML attributes, and
 * forwards taps on the inner row to one listener. Each constructor ends in initialize, so the
 * title, subtitle and switch references are set before any setter runs. The switch state is read
 * and set through setChecked and isChecked. Each call to setOnItemClickListener replaces the
 * listener, and null removes it.
 */
package com.zalvetra.zenvirel.view.settings.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.zalvetra.zenvirel.R

/**
 * Settings row with an icon, a title, a subtitle and a switch. A tap on the row is handed to the
 * SwitchToggleListener with this view, so the listener tells rows apart by their id and decides
 * itself whether the switch changes.
 */
class SettingsSwitchView : LinearLayout, View.OnClickListener {

    private var toggleListener: SwitchToggleListener? = null

    private lateinit var checkbox: SwitchCompat
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView

    constructor(context: Context) : super(context, null) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // With this view as root, the layout is attached inside it, and the returned view is this
        // view itself.
        val view = LinearLayout.inflate(context, R.layout.settings_switch_view, this)

        view.findViewById<RelativeLayout>(R.id.linearlayout_settings_switch_item).setOnClickListener(this)

        val imageView = view.findViewById<ImageView>(R.id.imageview_settings_switch_item_icon)

        titleView = view.findViewById(R.id.tv_sv_title)
        subtitleView = view.findViewById(R.id.tv_sv_subtitle)
        checkbox = view.findViewById(R.id.sw_sv_checkbox)

        // Styleable indices: 0 = icon, 1 = subtitle text, 2 = title text
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SettingsSwitchView, 0, 0)
        val icon = typedArray.getDrawable(0)
        if (icon != null) {
            imageView.setImageDrawable(icon)
        }
        // A missing attribute gives null, which leaves the text empty.
        titleView.text = typedArray.getString(2)
        subtitleView.text = typedArray.getString(1)
        // This returns the typed array to its pool, so it must not be read afterwards.
        typedArray.recycle()
    }

    override fun onClick(view: View?) {
        // Only taps on the inner row reach the listener. They are passed on with this view, so the
        // listener reads this view's id, not the row's.
        if (view?.id == R.id.linearlayout_settings_switch_item) {
            toggleListener?.onSwitchClicked(this)
        }
    }

    interface SwitchToggleListener {
        fun onSwitchClicked(view: View?)
    }

    fun setOnItemClickListener(listener: SwitchToggleListener?) {
        toggleListener = listener
    }

    /**
     * A row tap does not flip the switch; the listener calls this to change it.
     */
    fun setChecked(isChecked: Boolean) {
        checkbox.isChecked = isChecked
    }

    fun isChecked(): Boolean {
        return checkbox.isChecked
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setSubtitle(subtitle: String) {
        subtitleView.text = subtitle
    }

    fun getSubtitle(): String {
        return subtitleView.text.toString()
    }
}
