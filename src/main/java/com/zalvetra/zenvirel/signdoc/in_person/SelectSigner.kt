/*
 * Custom RelativeLayout that shows which recipient of a pending item signs next and lets the user
 * pick another from a popup before continuing. bindPendingItem must run first: it stores the item,
 * role colours and recipients, picks the initial signer and renders it as name plus coloured
 * circle. Tapping the signer row opens a ListPopupWindow; a picked row updates selectedRecipient
 * and the dismiss listener redraws the label. The continue button passes the current selection,
 * possibly null, to continueWithNextSignerListener.
 */
package com.zalvetra.zenvirel.signdoc.in_person

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListPopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import app.signing.selection.RecipientListAdapter
import app.util.ColorUtils
import app.util.ZenviRelUtils
import app.util.StatusMessages

class SelectSigner : RelativeLayout {

    /**
     * Must be assigned before the continue button is tapped, or invoking the uninitialized
     * lateinit throws; receives null when nothing is selected.
     */
    lateinit var continueWithNextSignerListener: (RecipientItem?) -> Unit

    private lateinit var tvRoleName: TextView

    private var popupWindow: ListPopupWindow? = null

    private var signers: List<RecipientItem>? = null
    private var pendingItem: PendingItem? = null
    private var selectedRecipient: RecipientItem? = null

    /**
     * Recipient id to colour string; overrides the recipient's own colour in createRoleIndicator
     * and is also handed to the popup adapter.
     */
    private var roleNames: Map<String, String>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initView() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initView() }

    private fun initView() {
        View.inflate(context, R.layout.de_signer_selection, this)
        tvRoleName = findViewById(R.id.tv_role_name)
        // Before bindPendingItem, pendingItem is null and the tap does nothing.
        findViewById<View>(R.id.ll_selected_signer).setOnClickListener {
            // The signer list is only offered for unshared items that have other than exactly one recipient
            pendingItem?.apply {
                if (!isShared && recipients?.size != 1) {
                    showPopup()
                }
            }
        }
        findViewById<View>(R.id.tv_continue_with_signer).setOnClickListener {
            continueWithNextSignerListener(selectedRecipient)
        }
    }

    private fun refreshRoleName() {
        applySelectedRecipient()
    }

    private fun showExpandedArrow() {
        setCompoundDrawablesForRoleName(showExpandedArrow = true)
    }

    private fun createRoleIndicator(recipient: RecipientItem): GradientDrawable? {
        // The role map wins over the recipient colour; with neither, no circle is drawn.
        val roleColor = roleNames?.get(recipient.id) ?: recipient.color
        roleColor ?: return null
        val color = ColorUtils.parseArgb(roleColor)
        return (AppCompatResources.getDrawable(context, R.drawable.circular_role_indicator) as GradientDrawable).apply {
            setColor(color)
        }
    }

    private fun onRecipientPicked(adapterView: AdapterView<*>, position: Int) {
        // A null row returns before dismissing, so the popup stays open and the previous selection
        // is lost only as a reference; the label is redrawn solely by the dismiss listener.
        selectedRecipient = adapterView.adapter.getItem(position) as RecipientItem?
        selectedRecipient ?: return
        popupWindow?.dismiss()
    }

    private fun applySelectedRecipient() {
        selectedRecipient?.apply {
            setRoleName(this)
        }
    }

    private fun onPopupDismissed() {
        refreshRoleName()
    }

    private fun showPopup() {
        popupWindow = ListPopupWindow(context).apply {
            setAdapter(
                RecipientListAdapter().apply {
                    updateRecipients(signers)
                    updateColorByRole(roleNames)
                }
            )
            // 8dp becomes a pixel offset that lifts the popup and shifts it right, or left in RTL.
            // At density 2.0 that is 16px, so verticalOffset is -16 and horizontalOffset 16 (-16
            // in RTL).
            ZenviRelUtils.dpToPx(8.0f, context).toInt().let {
                val offset = -it
                verticalOffset = offset
                horizontalOffset = if (ZenviRelUtils.isRtlLayout(context)) offset else it
            }
            setDropDownGravity(Gravity.START)
            anchorView = tvRoleName
            width = ZenviRelUtils.dpToPx(180f, context).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isModal = true
            setAnimationStyle(R.style.DeSignerSelectionPopAnimStyle)
            // Disabled rows close the popup without changing the selection.
            setOnItemClickListener { parent, view, position, _ ->
                if (view.isEnabled) {
                    onRecipientPicked(parent, position)
                } else {
                    popupWindow?.dismiss()
                }
            }
            setOnDismissListener {
                onPopupDismissed()
            }
            // The arrow swap and divider removal come after show(), because the popup's list view
            // only exists once it is shown.
            show()
            showExpandedArrow()
            listView?.apply {
                divider = null
            }
        }
        tvRoleName.isSelected = true
        tvRoleName.isSelected = true
    }

    /**
     * Circle at the start, arrow at the end; does nothing when no recipient is selected.
     */
    private fun setCompoundDrawablesForRoleName(showExpandedArrow: Boolean) {
        selectedRecipient?.apply {
            val color = createRoleIndicator(this)
            context.getDrawable(if (showExpandedArrow) R.drawable.ic_keyboard_arrow_down_black_24dp else R.drawable.ic_keyboard_arrow_up_black_24dp).let {
                tvRoleName.setCompoundDrawablesRelativeWithIntrinsicBounds(color, null, it, null)
            }
        }
    }

    private fun setRoleName(recipient: RecipientItem) {
        tvRoleName.text = ZenviRelUtils.concatNonEmpty(recipient.firstName, recipient.lastName)
        val numberOfRecipients = pendingItem?.recipients?.size ?: 0
        // Shared or single-recipient items cannot switch signer, so they get the circle without an
        // arrow; a missing recipient list counts as zero and takes the arrow branch.
        if (pendingItem?.isShared == true || numberOfRecipients == 1) {
            val color = createRoleIndicator(recipient)
            tvRoleName.setCompoundDrawablesRelativeWithIntrinsicBounds(color, null, null, null)
        } else {
            setCompoundDrawablesForRoleName(showExpandedArrow = false)
        }
    }

    fun bindPendingItem(pendingItem: PendingItem, roleNames: Map<String, String>?) {
        this.pendingItem = pendingItem
        this.roleNames = roleNames
        signers = pendingItem.recipients as List<RecipientItem>?
        selectedRecipient = StatusMessages.getNextRecipient(pendingItem)
        selectedRecipient?.let { setRoleName(it) }
    }
}
