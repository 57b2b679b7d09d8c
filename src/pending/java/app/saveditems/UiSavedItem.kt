package app.saveditems

/**
 * One saved entry. Emitted rows always have a message, a file, or both.
 */
data class UiSavedItem(
    val id: String,
    val message: app.saveditems.SavedMessageItem?,
    val file: app.saveditems.SavedFileItem?,
)
