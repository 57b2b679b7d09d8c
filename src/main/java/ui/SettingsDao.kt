/*
 * Declares storage calls for key-based settings and recent search queries, with three Room queries
 * that clear search tables.
 */
package ui

import androidx.room.Query

import app.entities.SearchRecentQueryEntity
import kotlinx.coroutines.flow.Flow

interface SettingsDao {
    fun observeSetting(key: String): Flow<String?>

    suspend fun updateSetting(key: String)

    suspend fun deleteSettings(vararg keys: String)

    suspend fun deleteBefore(timestamp: Long)

    suspend fun deleteAllRecentQueries()

    suspend fun saveRecentQuery(query: SearchRecentQueryEntity)

    suspend fun clearSettings()

    /**
     * This query and the next have no WHERE clause, so they empty their tables for every
     * workspace.
     */
    @Query("DELETE FROM search_file")
    suspend fun clearSearchResults()

    @Query("DELETE FROM search_message")
    suspend fun clearRecentSearches()

    /**
     * Only the recent queries of the given workspace are removed.
     */
    @Query("DELETE FROM search_recent_query WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)
}
