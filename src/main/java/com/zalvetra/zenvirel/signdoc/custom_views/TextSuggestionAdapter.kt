/*
 * Feeds a nullable list of TextSuggestionModel items into a RecyclerView, builds each row from
 * item_text_suggestion, and gives every holder the same click callback.
 */
package com.zalvetra.zenvirel.signdoc.custom_views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvetra.zenvirel.R

class TextSuggestionAdapter(private val textSuggestionModels: List<TextSuggestionModel>?,
                            private val onItemClickListener: (TextSuggestionModel?) -> Unit)
    : RecyclerView.Adapter<TextSuggestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextSuggestionViewHolder {
        return TextSuggestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_suggestion, parent, false), onItemClickListener)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder is never called and get(position) never
        // runs against a null list.
        return textSuggestionModels?.size ?: 0
    }

    override fun onBindViewHolder(holder: TextSuggestionViewHolder, position: Int) {
        holder.bind(textSuggestionModels?.get(position))
    }

}
