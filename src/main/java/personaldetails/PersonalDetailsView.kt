package personaldetails

/**
 * What a tap on a personal-details row opens. CustomDetailsAdapter calls one of these for each
 * row key; the screen shows the matching dialog.
 */
interface PersonalDetailsView {
    fun showNameEditDialog()

    fun showInitialsEditDialog()

    fun showCompanyEditDialog()

    fun showAddCustomDetailDialog()

    /**
     * [key] is the stored key of the custom detail ("Job__title"), not its shown title.
     */
    fun showEditCustomDetailDialog(key: String)

    fun showTransferAccountDialog()

    fun showResetPasswordDialog()
}
