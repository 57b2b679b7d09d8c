/*
 * Stores one recent search query with its numeric id and workspace.
 */
package app.entities

data class SearchRecentQueryEntity (
    val id: Long,
    val workspaceId: String,
    val query: String
)
