/*
 * Holds a saved file's details and owner; only the id, timestamp and ownership flag are always
 * present.
 */
package app.saveditems

data class SavedFileItem(
    val id: String,
    val name: String?,
    val thumbnail: String?,
    val path: String?,
    val type: String?,
    val size: Long?,
    val author: String?,
    val timestampMilli: Long,
    val isUserOwner: Boolean,
    val ownerId: String?,
)
