/*
 * Shows the templates-list empty state in one of two layouts, chosen by the SpacerItem's position
 * value, 8 or 10. bind sets the title, description and button text for that case and stores the
 * case in the button's tag. A button click reads the tag back and calls the parent fragment's
 * importDocument for 8 or showTemplatesUpgrade for 10. In case 10 the description is also
 * clickable and opens a page in the browser.
 */
package app.templateempty

import adapters.DocumentListAdapter
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment as UserDocuments
import app.documents.sort.ListItem
import app.documents.sort.SpacerItem
import app.util.ZenviRelUtils

/**
 * Empty state of the templates list. The spacer item's position selects the case:
 * 8 prompts to import a document, 10 prompts to upgrade.
 */
class TemplateEmptyViewHolder(itemView: View, adapter: DocumentListAdapter) :
    BaseItemViewHolder(itemView, adapter) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    private val tvDescription: TextView = itemView.findViewById(R.id.tv_description)
    private val templateDescription: Button = itemView.findViewById(R.id.tv_action_button)

    private fun openTemplateBlog(view: View) {
        ZenviRelUtils.openUrlInBrowser(
            tvDescription.context,
            "https://vendor.example/blog/features/reusable-templates/"
        )
    }

    private fun onActionButtonClick(view: View) {
        // The tag holds the case set in bind; any value other than 8 or 10 makes handleAction do
        // nothing.
        val position = view.tag as Int
        handleAction(position)
    }

    private fun handleAction(position: Int) {
        when (position) {

            8 -> {
                (adapter.userFragment?.getParentFragment() as UserDocuments).importDocument()
            }

            10 -> {
                (adapter.userFragment?.getParentFragment() as UserDocuments).showTemplatesUpgrade()
            }

        }
    }

    override fun bind(position: Int, item: ListItem) {
        val pos = (item as SpacerItem).position

        when(pos){

            8 -> {
                tvTitle.setText(R.string.empty_original_documents_title)
                tvDescription.setText(R.string.empty_original_documents_description)
                // Clearing the listener stops a row recycled from case 10 from still opening the
                // browser.
                tvDescription.setOnClickListener(null)
                templateDescription.setText(R.string.import_document)
            }

            10 -> {
                tvTitle.setText(R.string.message_template_rs_upgrade_title)

                val descriptionHtml = itemView.context.getString(R.string.description_template_empty_state)
                // The string is parsed as HTML in compact mode, so its markup renders as styled
                // text.
                tvDescription.text = HtmlCompat.fromHtml(descriptionHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)

                tvDescription.setOnClickListener(::openTemplateBlog)
                templateDescription.setText(R.string.upgrade_to_professional)
            }

        }
        // The tag is rewritten on each bind, so a recycled button always acts on its current case.
        templateDescription.tag = pos
        templateDescription.setOnClickListener(::onActionButtonClick)
    }

}
