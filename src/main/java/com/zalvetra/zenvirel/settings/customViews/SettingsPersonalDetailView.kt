/*
 * Builds a settings row that shows an optional icon, a title and a content line, filled from XML
 * attributes and later changeable through the setters. Every constructor ends in initialize, which
 * inflates the row layout into this view, keeps the title and content TextViews, and makes this
 * class the click listener of the inner row container. A tap on that container goes to the
 * OnPersonalDetailItemClick set through setOnItemClickListener, which also stores the view handed
 * to the callback; until it is called, taps do nothing.
 */
package com.zalvetra.zenvirel.settings.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalvetra.zenvirel.R

class SettingsPersonalDetailView : LinearLayout, View.OnClickListener {

    var itemClickListener: OnPersonalDetailItemClick? = null

    lateinit var title: TextView
    lateinit var content: TextView

    /**
     * Passed to the callback instead of the tapped child; stays null until setOnItemClickListener
     * runs.
     */
    var personalDetailView: SettingsPersonalDetailView? = null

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

    fun setOnItemClickListener(settingsPersonalDetailView: SettingsPersonalDetailView, onItemClick: OnPersonalDetailItemClick?) {
        itemClickListener = onItemClick
        this.personalDetailView = settingsPersonalDetailView
    }

    interface OnPersonalDetailItemClick {
        fun onItemClick(view: View?)
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun getTitleText(): String {
        return title.text.toString()
    }

    fun setSubtitle(subtitle: String) {
        this.content.text = subtitle
    }

    fun getSubtitle(): String {
        return content.text.toString()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Only a tap on the row container reaches the listener; any other id falls through
            // silently.
            R.id.linearlayout_personal_detail_item -> {
                itemClickListener?.onItemClick(personalDetailView)
            }
        }
    }

    fun initialize(context: Context, attrs: AttributeSet?) {
        val view = LinearLayout.inflate(context, R.layout.settings_personal_detail_view, this)

        view.findViewById<RelativeLayout>(R.id.linearlayout_personal_detail_item).setOnClickListener(this)

        val imageView = view.findViewById<ImageView>(R.id.imageview_personal_detail_item)

        title = view.findViewById(R.id.tv_pd_title) as TextView
        title.setTextColor(resources.getColor(R.color.colorText))

        content = view.findViewById(R.id.tv_pd_content) as TextView

        // Styleable indices: 0 = icon, 1 = content visible flag, 2 = title text
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SettingsPersonalDetailView, 0, 0)

        val icon = typedArray.getDrawable(0)
        // With no icon attribute the image is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (icon != null) {
            imageView.alpha = 0.54f
            imageView.setImageDrawable(icon)
        } else {
            imageView.visibility = View.INVISIBLE
        }

        // getString returns null when the attribute is absent, which leaves the title empty.
        title.text = typedArray.getString(2)

        // Read before recycle, because the TypedArray must not be used after it; the content line
        // stays visible when the attribute is absent.
        val isDescriptionVisible = typedArray.getBoolean(1, true)
        typedArray.recycle()
        content.visibility = if (isDescriptionVisible) View.VISIBLE else View.INVISIBLE
    }
}
