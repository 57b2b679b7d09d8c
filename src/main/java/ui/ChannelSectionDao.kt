package ui

import app.entities.ChannelSectionEntity
import kotlinx.coroutines.flow.Flow

interface ChannelSectionDao {
    fun getSections(workspaceId: String): ArrayList<ChannelSectionEntity>

    suspend fun updateSections(vararg sections: ChannelSectionEntity)

    suspend fun deleteSection(workspaceId: String, sectionId: String)

    suspend fun moveSection(workspaceId: String, sectionId: String, isExpanded: Boolean)

    fun observeSections(workspaceId: String): Flow<List<ChannelSectionEntity>>

    suspend fun insertSections(workspaceId: String, vararg sections: ChannelSectionEntity)

    suspend fun insertSections(sections: Array<ChannelSectionEntity>)

    // Deletes the given section, then stores the given sections.
    suspend fun insertAndDeleteInTransaction(workspaceId: String, entity: String, users: Array<ChannelSectionEntity>) {
        // Only the section named by entity is deleted. The given sections are then inserted.
        deleteSection(workspaceId, entity)
        // With an empty array, the section is deleted and nothing else changes.
        insertSections(users)
    }
}
