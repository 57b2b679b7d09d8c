package app.saveditems

/**
 * One saved entry. Emitted rows always have a message, a file, or both.
 */
data class UiSavedItem(
    val id: String,
    val message: app.saveditems.SavedMessageItem?,
    val file: app.saveditems.SavedFileItem?,
)

/** The key that tells saved rows apart: the message or file id. */
val UiSavedItem.itemKey: String get() = id
