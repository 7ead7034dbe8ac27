package com.zalvetra.zenvirel.view.settings.main

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import advancedsettings.ListDividerDecoration
import app.ui.InjectableFragment
import com.zalvetra.zenvirel.R
import purchase.plan.HeaderItem
import purchase.plan.ListItem
import purchase.plan.PersonalDetailsItem
import purchase.plan.PlanKey
import purchase.plan.PurchasePlanMapper
import purchase.plan.SubSettingsItem
import settings.ItemClickListener
import settings.SettingsAdapter
import settings.SettingsItemType

/**
 * The settings home list: the account row, the plan row, then the sub-settings rows grouped under
 * their headers. Taps go to the hosting SettingsMainFragment (or the activity), which opens the
 * page for the tapped row.
 */
class SettingsListFragment : InjectableFragment(), ItemClickListener {

    lateinit var sharedPreferences: SharedPreferences

    private var adapter: SettingsAdapter? = null
    private var selectedKey: PlanKey = PlanKey.PERSONAL_DETAILS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings_rows, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_settings_rows)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.addItemDecoration(ListDividerDecoration(view.context))
        adapter = SettingsAdapter(this).also {
            it.setSelectedKey(selectedKey)
            recyclerView.adapter = it
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every return, because the name, picture and plan may have changed on a page
        // opened from here (personal details, upgrade).
        refreshItems()
    }

    fun refreshItems() {
        val context = context ?: return
        adapter?.setItems(buildItems(context, sharedPreferences))
    }

    /**
     * Highlights the row whose page is shown next to the list (two-pane layouts).
     */
    fun setSelectedKey(key: PlanKey) {
        selectedKey = key
        adapter?.setSelectedKey(key)
    }

    override fun onItemClick(itemName: SettingsItemType, planKey: PlanKey) {
        val host = parentFragment as? ItemClickListener ?: activity as? ItemClickListener
        host?.onItemClick(itemName, planKey)
    }

    companion object {
        /**
         * Builds the rows in display order. The account row shows the stored full name (the e-mail
         * when no name is stored) and the stored Google picture; the plan row comes from the stored
         * subscription state; the sub-settings rows are the same for every plan.
         */
        @JvmStatic
        fun buildItems(context: Context, sharedPreferences: SharedPreferences): List<ListItem> {
            val items = mutableListOf<ListItem>()
            val inset = context.resources.displayMetrics.density * 56f
            val fullName = ((sharedPreferences.getString("SessionUserName", "") ?: "") + " " +
                (sharedPreferences.getString("SessionUserLastName", "") ?: "")).trim()
            val title = if (fullName.isNotEmpty()) fullName else sharedPreferences.getString("SessionUser", "") ?: ""
            val iconUrl = sharedPreferences.getString("GOOGLE_PIC_URL", "") ?: ""
            items.add(PersonalDetailsItem(iconUrl, title, 0f, PlanKey.PERSONAL_DETAILS))
            items.add(PurchasePlanMapper.INSTANCE.getPlanDetails(context))

            items.add(HeaderItem(context.getString(R.string.settings_header_preferences)))
            items.add(subItem(context, R.string.settings_row_cloud_title, R.string.settings_row_cloud_subtitle,
                R.drawable.ic_settings_cloud, inset, PlanKey.CLOUD_INTEGRATION))
            items.add(subItem(context, R.string.settings_row_contacts_title, R.string.settings_row_contacts_subtitle,
                R.drawable.ic_settings_contacts, inset, PlanKey.CONTACTS_INTEGRATION))
            items.add(subItem(context, R.string.settings_row_security_title, R.string.settings_row_security_subtitle,
                R.drawable.ic_settings_security, inset, PlanKey.SECURITY))
            items.add(subItem(context, R.string.settings_row_advanced_title, R.string.settings_row_advanced_subtitle,
                R.drawable.ic_settings_advanced, inset, PlanKey.ADVANCED_FEATURES))
            items.add(subItem(context, R.string.settings_row_format_title, R.string.settings_row_format_subtitle,
                R.drawable.ic_settings_format, inset, PlanKey.DEFAULT_FORMAT))

            items.add(HeaderItem(context.getString(R.string.settings_header_help)))
            items.add(subItem(context, R.string.settings_row_support_title, R.string.settings_row_support_subtitle,
                R.drawable.ic_settings_support, inset, PlanKey.CONTACT_SUPPORT))
            items.add(subItem(context, R.string.settings_row_review_title, R.string.settings_row_review_subtitle,
                R.drawable.ic_settings_review, inset, PlanKey.WRITE_A_REVIEW))
            return items
        }

        private fun subItem(context: Context, title: Int, subtitle: Int, icon: Int, inset: Float, key: PlanKey) =
            SubSettingsItem(context.getString(title), context.getString(subtitle), icon, true, inset, key)
    }
}
