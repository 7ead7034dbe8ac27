/*
 * Binds a fixed array of strings to rows of the profile value layout and marks the row at
 * selectedIndex. Taps are reported through the listener. The values and the selection are set in
 * the constructor and no method changes them, so showing a new choice needs a new adapter.
 */
package com.zalvetra.zenvirel.create_profile

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvetra.zenvirel.R

/**
 * A pick list of fixed values (roles, company sizes). The row at selectedIndex is shown as the
 * current choice; -1 marks none. A tap reports the row's index and text.
 */
class EmployeeStrengthAdapter(
    private val values: Array<String>,
    private val selectedIndex: Int,
    private val listener: OnStrengthSelectedListener
) : RecyclerView.Adapter<EmployeeStrengthAdapter.ValueHolder>() {

    interface OnStrengthSelectedListener {
        fun onSelected(index: Int, value: String)
    }

    class ValueHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_item_value)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueHolder =
        ValueHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_value, parent, false))

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ValueHolder, position: Int) {
        holder.title.text = values[position]
        // With selectedIndex -1 no position matches, so no row is marked; with selectedIndex 2
        // only the third row is bold and selected.
        val selected = position == selectedIndex
        holder.title.isSelected = selected
        holder.title.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not captured from position, because a
            // recycled holder may now show another row. A tap that finds NO_POSITION is dropped.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                listener.onSelected(index, values[index])
            }
        }
    }
}
