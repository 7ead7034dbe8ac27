/*
 * Turns a template into the ordered rows of a document-details list: a details header with name,
 * type, optional size, optional sharing, created and optional message rows, then a roles header
 * with one row per role, then the action rows. createDetailItems appends every row in display
 * order in a single pass. buildLinkState supplies the link toggle row, which sits between the
 * send-for-signature and view-template actions. Whether that toggle shows as on depends on the
 * premium-tier check and the template's enabled flag.
 */
package app.documentdetail

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateRoleItem
import app.listitem.ActionItem
import app.listitem.ActionType
import app.listitem.DocumentDetailItem
import app.listitem.HeaderItem
import app.listitem.RoleItem
import app.listitem.TemplateLinkItem
import app.listitem.ListItem
import app.prefs.SecurePreferences
import app.ui.SubscriptionHelper
import app.util.ZenviRelUtils

/**
 * Builder for template details that extends the base builder
 */
object TemplateDetailsBuilder : DocumentDetailsBuilder() {

    /**
     * Derives the link toggle row from the role count and the subscription. With more than one
     * role the description is the multi-user alert and alpha is 0.5. Otherwise the description
     * says enabled only when the user is premium and the template is enabled. Example: two roles,
     * premium, enabled gives the multi-user text, checked true, singleRole false, alpha 0.5. With
     * zero roles singleRole is also false and alpha 0.5, but the description falls to the
     * enabled/disabled text.
     */
    private fun buildLinkState(
        template: TemplateItem,
        roles: List<TemplateRoleItem>,
        context: Context
    ): TemplateLinkItem {
        val singleRole = roles.size == 1
        val isUserPremiumTier = SubscriptionHelper().isPremiumTier()
        val desc = if (roles.size > 1) {
            context.getString(R.string.message_multi_user_template_link_alert)
        } else {
            if (isUserPremiumTier && template.isEnabled)
                context.getString(R.string.message_template_link_state_enabled)
            else
                context.getString(R.string.message_template_link_state_disabled)
        }

        // checked ignores the role count, so a multi-role template can show as checked while
        // dimmed.
        val checked = isUserPremiumTier && template.isEnabled
        val alpha = if (singleRole) 1f else 0.5f

        return TemplateLinkItem(desc, checked, singleRole, isUserPremiumTier, alpha)
    }

    override fun createDetailItems(
        context: Context, documentItem: DocumentItem, encryptedSharedPreferenceManager: SecurePreferences
    ): MutableList<ListItem> {
        // The cast throws ClassCastException for any non-template item, so only TemplateItem
        // instances may be passed here.
        val templateItem = documentItem as TemplateItem
        val list: MutableList<ListItem> = mutableListOf()

        list.add(HeaderItem(context.getString(R.string.title_document_details)))
        // A null name still produces the row, with an empty value.
        list.add(
            DocumentDetailItem(
                context.getString(R.string.name), documentItem.name ?: ""
            )
        )
        list.add(
            DocumentDetailItem(
                context.getString(R.string.title_type), context.getString(R.string.template)
            )
        )

        // The size row is added only when getFileSize returns a value; null omits it.
        getFileSize(context, documentItem)?.let { fileSize ->
            list.add(
                DocumentDetailItem(
                    context.getString(R.string.size), fileSize
                )
            )
        }

        // Locked templates get a sharing row, which reads everyone when owned and you otherwise.
        if (templateItem.isLocked) {
            list.add(
                DocumentDetailItem(
                    context.getString(R.string.title_shared_with),
                    if (templateItem.isOwned) context.getString(R.string.message_everyone) else context.getString(
                        R.string.you
                    )
                )
            )
        }

        val createdTime = ZenviRelUtils.formatTimestamp(documentItem.createdTime, true)
        val indentSize = context.resources.getDimension(R.dimen.dimen_twenty)

        // The created row's boolean flag is true only when no message row follows. The message row
        // always passes true, so exactly one of the two carries the flag.
        list.add(
            DocumentDetailItem(
                context.getString(R.string.title_created_on),
                createdTime,
                templateItem.message.isNullOrEmpty(),
                0f,
                indentSize
            )
        )

        if (!templateItem.message.isNullOrEmpty()) {
            list.add(
                DocumentDetailItem(
                    context.getString(R.string.title_message),
                    templateItem.message ?: "",
                    true,
                    0f,
                    indentSize
                )
            )
        }

        list.add(
            HeaderItem(
                context.getString(R.string.title_roles),
                true,
                context.resources.getDimension(R.dimen.dimen_four)
            )
        )

        (templateItem.roles as List<TemplateRoleItem>?)?.let { roles ->
            val maxRoleCount = roles.lastIndex
            // maxRoleCount is the last index, so only the final role gets divider true and the
            // twenty-dimen value. Example: with three roles, only index 2. An empty list adds no
            // role rows.
            for ((roleIndex, role) in roles.withIndex()) {

                // mutate gives each role its own drawable state, so setting one color does not
                // recolor other rows using the same resource; the !! throws if the drawable cannot
                // be loaded.
                val color = ContextCompat.getDrawable(
                    context, R.drawable.circular_role_indicator
                )!!.mutate() as GradientDrawable

                color.setColor(role.roleColorValue)

                val divider = roleIndex == maxRoleCount

                list.add(
                    RoleItem(
                        role.roleName ?: "", color, divider,
                        if (roleIndex == maxRoleCount) context.resources.getDimension(R.dimen.dimen_twenty) else 0f
                    )
                )
            }
        }

        list.add(
            ActionItem(
                ActionType.SIGN_IN_PERSON_TEMPLATE,
                context.getString(R.string.title_sign_in_person),
                R.drawable.ic_document_detail_action_sign_in_person
            )
        )

        // The link row after this action is added only when the roles list is non-null.
        list.add(
            ActionItem(
                ActionType.REQUEST_SIGNATURE_TEMPLATE,
                context.getString(R.string.title_send_for_signature),
                R.drawable.ic_document_detail_action_request_signature
            )
        )

        (templateItem.roles as List<TemplateRoleItem>?)?.let { roles ->
            list.add(buildLinkState(templateItem, roles, context))
        }

        list.add(
            ActionItem(
                ActionType.VIEW_TEMPLATE,
                context.getString(R.string.title_view_template),
                R.drawable.ic_document_detail_action_view_document
            )
        )

        list.add(
            ActionItem(
                ActionType.RENAME,
                context.getString(R.string.rename),
                R.drawable.ic_document_detail_action_rename
            )
        )

        // Delete is offered only for owned templates.
        if (templateItem.isOwned) {
            list.add(
                ActionItem(
                    ActionType.DELETE,
                    context.getString(R.string.delete),
                    R.drawable.ic_document_detail_action_delete
                )
            )
        }
        return list
    }
}
