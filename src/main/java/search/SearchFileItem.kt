/*
 * File search results: a row with the total match count, and one row per file with optional
 * thumbnail, owner and upload time.
 */
package search

sealed interface SearchFileItem : SearchItem {
    data class FilesCount(
        val count: Int
    ) : SearchFileItem

    data class SearchFileElement(
        val id: String,
        val path: String,
        val name: String,
        val fileType: String,
        val thumbnail: String?,
        val ownerName: String?,
        val uploadedAt: String?,
        val uploadedAtMilli: Long?,
    ) : SearchFileItem
}
