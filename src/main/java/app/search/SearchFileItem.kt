/*
 * Holds one file search result, with nullable metadata plus ownership and deletion flags.
 */
package app.search

data class SearchFileItem(
    val id: String,
    val name: String?,
    val thumbnail: String?,
    val path: String?,
    val type: String?,
    val size: Long?,
    val isUserOwner: Boolean,
    val ownerId: String?,
    val isDeleted: Boolean
)
