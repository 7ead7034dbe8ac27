/*
 * Binds one TextSuggestionModel to a row's value and type views and reports taps on the row
 * through the callback passed in by the adapter.
 */
package com.zalvetra.zenvirel.signdoc.custom_views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvetra.zenvirel.R

class TextSuggestionViewHolder(itemView: View, private val onItemClickListener: (TextSuggestionModel?) -> Unit)
    : RecyclerView.ViewHolder(itemView) {
    private val tvValue: TextView = itemView.findViewById(R.id.tvValue)
    private val tvType: TextView = itemView.findViewById(R.id.tvType)

    fun bind(textSuggestionModel: TextSuggestionModel?) {
        if (textSuggestionModel != null) {
            itemView.visibility = textSuggestionModel.parentViewVisibility
            tvType.visibility = textSuggestionModel.typeViewVisibility
            tvValue.text = textSuggestionModel.value
            tvType.text = textSuggestionModel.type
        } else {
            // A null model hides the whole row, and the text views keep whatever an earlier bind
            // set.
            itemView.visibility = View.GONE
        }
        // The listener is set on every bind so that a recycled row reports the model it currently
        // shows, including null.
        itemView.setOnClickListener {
            onItemClickListener.invoke(textSuggestionModel)
        }

    }
}
