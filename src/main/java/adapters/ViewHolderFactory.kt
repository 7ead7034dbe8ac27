package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.templateempty.BaseItemViewHolder
import app.templateempty.DraftViewHolder
import app.templateempty.HeaderViewHolder
import app.templateempty.ListDocumentViewHolder
import app.templateempty.PendingViewHolder
import app.templateempty.SignedViewHolder
import app.templateempty.TemplateEmptyViewHolder
import app.templateempty.TemplateEmptyViewHolder2
import app.templateempty.TemplateViewHolder
import com.zalvetra.zenvirel.R

/**
 * Maps ListItem.viewType values to layouts and holders.
 */
object ViewHolderFactory {

    private fun inflateItemView(
        parent: ViewGroup,
        inflater: LayoutInflater,
    ): View = inflater.inflate(R.layout.list_item, parent, false)


    fun createViewHolder(
        viewType: Int, parent: ViewGroup, adapter: DocumentListAdapter, currentUser: String
    ): BaseItemViewHolder {
        val inflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        return when (viewType) {
            7 -> {
                val view = inflater.inflate(R.layout.item_pending_separator, parent, false)
                HeaderViewHolder(view, adapter)
            }

            8 -> {
                val view = inflater.inflate(R.layout.item_empty_library, parent, false)
                TemplateEmptyViewHolder(view, adapter)
            }

            9 -> {
                val view = inflater.inflate(R.layout.item_empty_template, parent, false)
                TemplateEmptyViewHolder2(view, adapter)
            }

            // Types 10 and 8 share the same layout and holder.
            10 -> {
                val view = inflater.inflate(R.layout.item_empty_library, parent, false)
                TemplateEmptyViewHolder(view, adapter)
            }

            5 -> {
                val view = inflater.inflate(R.layout.item_pending, parent, false)
                PendingViewHolder(view, adapter, currentUser)
            }

            // Types 2, 3, 4 and 6 all inflate list_item and differ only in the holder class.
            2 -> {
                val view = inflateItemView(parent, inflater)
                ListDocumentViewHolder(view, adapter)
            }

            3 -> {
                val view = inflateItemView(parent, inflater)
                TemplateViewHolder(view, adapter)
            }

            4 -> {
                val view = inflateItemView(parent, inflater)
                DraftViewHolder(view, adapter)
            }

            6 -> {
                val view = inflateItemView(parent, inflater)
                SignedViewHolder(view, adapter)
            }

            else -> throw IllegalArgumentException("View type not found")
        }
    }
}
