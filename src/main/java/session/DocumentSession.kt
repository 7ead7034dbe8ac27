package session

/**
 * The id of the document open in the viewer, so that a push or a refresh for that document can
 * tell it is on screen. The viewer clears it with an empty id when it closes.
 */
object DocumentSession {

  @Volatile
  private var documentId: String = ""

  @JvmStatic
  fun setCurrentDocumentId(id: String) {
    documentId = id
  }

  @JvmStatic
  fun getCurrentDocumentId(): String = documentId

  @JvmStatic
  fun isCurrentDocument(id: String?): Boolean {
    return !id.isNullOrEmpty() && id == documentId
  }
}
