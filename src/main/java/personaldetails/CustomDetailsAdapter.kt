/*
 * Keeps one private list of rows, filled only by setItems, that every other member reads by
 * position. Each row's viewType picks the holder onCreateViewHolder inflates, and onBindViewHolder
 * fills that holder by the row's class, so a row's class and its viewType must agree. Detail rows
 * also resize their view and send taps through onDetailsClicked to the PersonalDetailsView.
 */
package personaldetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import advancedsettings.ValueProvider

import com.customfonts.RobotoRegular
import com.zalvetra.zenvirel.R

import pdetails.PDDetailsField
import pdetails.PDDetailsItem
import pdetails.PDHeaderItem
import pdetails.PDListItem
import pdetails.PDMessageItem

/**
 * The personal-details list: section headers, detail rows and the closing message. A tap on a
 * detail row opens the dialog of its key on [view]. As a ValueProvider it tells
 * ListDividerDecoration which rows get a divider and how far it is inset.
 */
class CustomDetailsAdapter(private val view: PersonalDetailsView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ValueProvider {

    private val items = mutableListOf<PDListItem>()

    /**
     * Replaces every row. Only PDListItem entries are kept; anything else is skipped.
     */
    fun setItems(newItems: List<Any>) {
        // Clearing before adding replaces the rows instead of appending, and notifyDataSetChanged
        // is needed afterwards or the RecyclerView keeps its old count and positions.
        items.clear()
        items.addAll(newItems.filterIsInstance<PDListItem>())
        notifyDataSetChanged()
    }

    /**
     * Unlike isVisibleAt and scaleAt there is no range check here, so a position outside the list
     * throws.
     */
    fun getItem(position: Int): PDListItem = items[position]

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * An index outside the list, such as items.size, gets no divider instead of throwing.
     */
    override fun isVisibleAt(i: Int) = i in items.indices && items[i].hasBottomDivider()

    override fun scaleAt(i: Int) = if (i in items.indices) items[i].dividerLeftPadding else 0f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The value comes from getItemViewType, so a row reporting any type other than the three
        // constants ends in the exception below.
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderHolder(inflater.inflate(R.layout.item_ps_header_view, parent, false))
            VIEW_TYPE_DETAILS -> DetailsHolder(inflater.inflate(R.layout.item_pd_details, parent, false))
            VIEW_TYPE_MESSAGE -> MessageHolder(inflater.inflate(R.layout.item_pd_message, parent, false))
            else -> throw IllegalArgumentException("Invalid view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast trusts that the row's class matches the view type it reported; a row of
        // another class leaves the holder unbound.
        when (val item = items[position]) {
            is PDHeaderItem -> (holder as HeaderHolder).title.text = item.title
            is PDMessageItem -> (holder as MessageHolder).message.text = item.title
            is PDDetailsItem -> bindDetails(holder as DetailsHolder, item)
        }
    }

    private fun bindDetails(holder: DetailsHolder, item: PDDetailsItem) {
        holder.title.text = item.title
        holder.subtitle.text = item.subtitle
        // GONE removes the empty line's space; visibility is set in both cases because a holder is
        // reused for other rows.
        holder.subtitle.visibility = if (item.subtitle.isEmpty()) View.GONE else View.VISIBLE
        // INVISIBLE in the else branch keeps the icon's space in the row, unlike the subtitle's
        // GONE.
        if (item.iconDrawable != null) {
            holder.icon.setImageDrawable(item.iconDrawable)
            holder.icon.visibility = View.VISIBLE
        } else
            holder.icon.visibility = View.INVISIBLE
        // itemViewHeight is in dp; 0 keeps the layout's own height.
        if (item.itemViewHeight > 0) {
            val params = holder.itemView.layoutParams
            // Converts dp to pixels and truncates, e.g. 56 at density 2.75 gives 154 px.
            params.height = (item.itemViewHeight * holder.itemView.resources.displayMetrics.density).toInt()
            holder.itemView.layoutParams = params
        } else if (holder.itemView.layoutParams.height != holder.layoutHeight) {
            // A reused holder may still carry another row's custom height, so the height read when
            // the holder was created is put back.
            val params = holder.itemView.layoutParams
            params.height = holder.layoutHeight
            holder.itemView.layoutParams = params
        }
        // Set on every bind so a reused view taps through to the item it shows now.
        holder.itemView.setOnClickListener { onDetailsClicked(item) }
    }

    /**
     * Opens the dialog that belongs to the row's key. Custom detail rows pass their stored key.
     */
    fun onDetailsClicked(item: PDDetailsItem) {
        when (item.key) {
            PDDetailsField.NAME -> view.showNameEditDialog()
            PDDetailsField.INITIALS -> view.showInitialsEditDialog()
            PDDetailsField.COMPANY -> view.showCompanyEditDialog()
            PDDetailsField.ADD_CUSTOM_DETAILS -> view.showAddCustomDetailDialog()
            PDDetailsField.CUSTOM_DETAIL_ITEM -> view.showEditCustomDetailDialog(item.secondaryKey)
            PDDetailsField.TRANSFER_ACCOUNT -> view.showTransferAccountDialog()
            PDDetailsField.RESET_PASSWORD -> view.showResetPasswordDialog()
            null -> Unit
        }
    }

    private class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: RobotoRegular = itemView.findViewById(R.id.tv_header_title)
    }

    private class DetailsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_pd_icon)
        val title: TextView = itemView.findViewById(R.id.tv_pd_title)
        val subtitle: TextView = itemView.findViewById(R.id.tv_pd_subtitle)
        /**
         * Read once from the params the inflater gave the view, before any bind changes them;
         * bindDetails restores it for rows without their own height.
         */
        val layoutHeight: Int = itemView.layoutParams.height
    }

    private class MessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val message: TextView = itemView.findViewById(R.id.tv_pd_message)
    }

    companion object {
        // The view types that PDHeaderItem, PDDetailsItem and PDMessageItem report.
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_DETAILS = 1
        const val VIEW_TYPE_MESSAGE = 2
    }
}
