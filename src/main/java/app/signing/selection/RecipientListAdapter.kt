/*
 * Backs an AdapterView list of recipients for signer selection, with one row per RecipientItem
 * showing the joined name and a status icon. Callers push data through the two update methods.
 * getView inflates a row once, keeps its RecipientViewHolder in the view tag and rebinds that
 * holder when the row is recycled. The holder reads the adapter's current colorByRole map, so
 * colours follow the latest map given.
 */
package app.signing.selection

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ColorUtils
import app.util.ZenviRelUtils
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem

class RecipientListAdapter : BaseAdapter() {
	
	private var recipients: List<RecipientItem>? = null
	private var colorByRole: Map<String, String>? = null
	
	fun updateColorByRole(colorByRole: Map<String, String>?) {
		this.colorByRole = colorByRole
	}
	
	/**
	 * Only swaps the stored reference; getCount and getItem see the new list on their next call.
	 */
	fun updateRecipients(recipients: List<RecipientItem>?) {
		this.recipients = recipients
	}
	
	/**
	 * A null list gives null here, and getCount then reports 0, so positions only come from a
	 * non-null list.
	 */
	override fun getItem(position: Int) = recipients?.get(position)
	
	override fun getCount() = recipients?.size ?: 0
	
	override fun getItemId(position: Int) = position.toLong()
	
	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val holder: RecipientViewHolder
		val view = when (convertView) {
			null -> {
				val v = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
						.inflate(R.layout.item_recipient_signer_selection, parent, false)
				holder = RecipientViewHolder(v).also { v.tag = it }
				v
			}
			else -> {
				// Recycled rows were inflated by the branch above, which stored their holder in
				// the tag.
				holder = convertView.tag as RecipientViewHolder
				convertView
			}
		}
		holder.bind(getItem(position))
		return view
	}
	
	inner class RecipientViewHolder(private val itemView: View) {
		private val nameView = itemView.findViewById(R.id.tv_recipient_name) as TextView
		private val roleView = itemView.findViewById(R.id.iv_ips_role_view) as ImageView
		
		fun bind(item: RecipientItem?) {
			when (item) {
				null -> {
					nameView.text = ""
					roleView.setImageResource(R.drawable.circle)
				}
				else -> {
					nameView.text = ZenviRelUtils.concatNonEmpty(item.firstName, item.lastName)
					// Example: status "Finalized" matches case-insensitively, shows the confirmed
					// icon and disables the row. "declined" and a null status show the plain
					// circle and stay enabled, and any other status gets the coloured role
					// indicator.
					when (item.status) {
						null -> {
							roleView.setImageResource(R.drawable.circle)
							itemView.isEnabled = true
						}
						else -> when {
							item.status.equals("finalized", true) -> {
								roleView.setImageResource(R.drawable.ic_confirmed)
								itemView.isEnabled = false
							}
							item.status.equals("declined", true) -> {
								roleView.setImageResource(R.drawable.circle)
								itemView.isEnabled = true
							}
							else -> {
								updateRoleIndicator(item)
								itemView.isEnabled = true
							}
						}
					}
				}
			}
		}
		
		private fun updateRoleIndicator(item: RecipientItem) {
			// mutate() gives this row its own drawable state, so setColor does not tint other
			// views that use the same resource.
			val indicator = ContextCompat.getDrawable(roleView.context, R.drawable.circular_role_indicator)?.mutate() as GradientDrawable
			// The role colours come keyed by recipient id (see SelectSigner.createRoleIndicator).
			val role = item.id
			// A map entry wins over the item's own colour; with neither, the row falls back to the
			// plain circle.
			val indicatorColor = colorByRole?.get(role) ?: item.color
			when {
				indicatorColor != null -> {
					indicator.setColor(ColorUtils.parseArgb(indicatorColor))
					roleView.setImageDrawable(indicator)
				}
				else -> roleView.setImageResource(R.drawable.circle)
			}
		}
	}
}
