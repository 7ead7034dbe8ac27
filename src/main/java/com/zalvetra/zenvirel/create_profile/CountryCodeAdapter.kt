package com.zalvetra.zenvirel.create_profile

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvetra.zenvirel.R

/**
 * The country calling codes to pick from, as "name (code)" rows. The row whose code equals
 * currentCode is shown as the current choice. updateItems replaces the rows, e.g. with a search's
 * matches; a tap reports the row's index in the shown list and its calling code.
 */
class CountryCodeAdapter(
    private val currentCode: String,
    private val listener: OnCountryCodeSelectedListener
) : RecyclerView.Adapter<CountryCodeAdapter.CodeHolder>() {

    interface OnCountryCodeSelectedListener {
        fun onSelected(index: Int, dialCode: String)
    }

    private val items = mutableListOf<CountryCode>()

    class CodeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_item_value)!!
    }

    fun updateItems(newItems: List<CountryCode>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeHolder =
        CodeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_value, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CodeHolder, position: Int) {
        val item = items[position]
        holder.title.text = "${item.name} (${item.dialCode})"
        val selected = item.dialCode == currentCode
        holder.title.isSelected = selected
        holder.title.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                listener.onSelected(index, items[index].dialCode)
            }
        }
    }
}
