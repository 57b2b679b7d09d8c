/*
 * Room access to a workspace's channel sections. Sections can be observed as a Flow that re-emits
 * on every table change, or read once. A section's expanded flag can be toggled. Stored sections
 * are replaced either for one section id or for the whole workspace, and each replacement runs a
 * delete and then an insert inside one transaction.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.entity.ChannelSectionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChannelSectionDao {
    @Query("SELECT * FROM channel_section WHERE workspaceId = :workspaceId")
    fun observeSections(workspaceId: String): Flow<List<ChannelSectionEntity>>

    /**
     * Matches on both id and workspaceId, so a section with the same id in another workspace is
     * left alone; if the pair is absent, no row changes.
     */
    @Query("UPDATE channel_section SET isExpanded = :isExpanded WHERE id = :sectionId AND workspaceId = :workspaceId")
    suspend fun updateSections(workspaceId: String, sectionId: String, isExpanded: Boolean)

    @Query("SELECT * FROM channel_section WHERE workspaceId = :workspaceId")
    fun getSectionIds(workspaceId: String): List<ChannelSectionEntity>

    @Query("DELETE FROM channel_section WHERE workspaceId = :workspaceId AND id = :channelId")
    suspend fun deleteSectionsForChannel(workspaceId: String, channelId: String)

    @Insert
    suspend fun insertSections(sections: Array<ChannelSectionEntity>)

    @Transaction
    suspend fun insertAndDeleteInTransaction(
        workspaceId: String,
        channelId: String,
        sections: Array<ChannelSectionEntity>
    ) {
        // @Insert here uses Room's default abort strategy, so rows whose key would clash must be
        // gone first; if the insert throws, the transaction rolls the delete back too.
        deleteSectionsForChannel(workspaceId, channelId)
        insertSections(sections.copyOf())
    }

    @Query("DELETE FROM channel_section WHERE workspaceId = :workspaceId")
    suspend fun deleteSections(workspaceId: String)

    /**
     * Replaces the workspace's stored sections with the given ones, in one transaction.
     */
    @Transaction
    suspend fun insertSections(workspaceId: String, vararg sections: ChannelSectionEntity) {
        deleteSections(workspaceId)
        insertSections(arrayOf(*sections))
    }
}
