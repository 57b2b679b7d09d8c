/*
 * Marks a file, by its id, as deleted or not.
 */
package app.entity

data class SearchFileEntity(
    val fileId: String,
    val isDeleted: Boolean
)
