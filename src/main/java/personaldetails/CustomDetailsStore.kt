package personaldetails

/**
 * The in-memory profile that the personal-details rows are drawn from: name, initials, company
 * and the custom details in the order they are listed.
 */
class CustomDetailsStore {
    var name: String = ""

    var initials: String = ""

    var company: String = ""

    val items: MutableList<CustomDetailItem> = mutableListOf()
}
