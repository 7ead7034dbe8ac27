package personaldetails

/**
 * One custom detail of the profile. [key] is the stored name (spaces as "__"); title and value
 * change when the user edits the detail.
 */
data class CustomDetailItem(
    val key: String,
    var title: String,
    var value: String
)
