/*
 * Declares storage calls for draft messages and their destination users, keyed by workspace,
 * channel, thread and draft id. Drafts are read once or observed as flows, and changed by text,
 * state, time or deletion. Two default methods build replace operations from the abstract calls.
 * One swaps every draft of a workspace together with destination users, and the other swaps only
 * one message's destination users.
 */
package ui

import app.channel.embedded.DraftMessageEmbedded
import app.entities.DestinationUserEntity
import app.entities.DraftMessageEntity
import kotlinx.coroutines.flow.Flow

interface DraftsDao {
    suspend fun insertDestinationUsers(vararg users: DestinationUserEntity)

    suspend fun insertDrafts(vararg drafts: DraftMessageEntity)

    suspend fun deleteDestinationUsers(workspaceId: String, messageId: String)

    suspend fun deleteDestinationUser(draftId: String, userId: String)

    suspend fun deleteAllDrafts(workspaceId: String)

    suspend fun updateDraftText(draftId: String, text: String)

    suspend fun updateDraftState(workspaceId: String, channelId: String, threadId: String, value: Boolean)

    suspend fun upsertDraft(workspaceId: String, channelId: String, threadId: String, value: Boolean)

    fun observeDrafts(): Flow<List<DraftMessageEntity>>

    suspend fun clearDrafts(workspaceId: String)

    suspend fun getDraftIds(workspaceId: String): List<String>

    suspend fun deleteDraft(workspaceId: String, channelId: String)

    suspend fun deleteDraftById(draftId: String)

    suspend fun deleteDrafts(workspaceId: String, draftIds: ArrayList<String>)

    fun observeDraft(messageId: String): Flow<DraftMessageEntity>

    fun observeDraftsInChannel(workspaceId: String, channelId: String, threadId: String): Flow<List<DraftMessageEntity>>

    suspend fun getDraftWithDestinationUsers(workspaceId: String, draftId: String): DraftMessageEmbedded

    suspend fun updateDraftTime(workspaceId: String, draftId: String)

    fun observeDraftsInThread(workspaceId: String, threadId: String): Flow<List<DraftMessageEntity>>

    suspend fun getDraft(workspaceId: String, channelId: String, threadId: String): DraftMessageEntity

    // Replaces all drafts of the workspace and stores their destination users.
    suspend fun deleteAndInsertDrafts(
        workspaceId: String,
        drafts: List<DraftMessageEntity>,
        destinationUsers: List<DestinationUserEntity>
    ) {
        // Deleting first keeps the drafts inserted next. In the reverse order, the new rows would
        // be removed along with the old ones.
        deleteAllDrafts(workspaceId)
        // The spread passes each list as vararg arguments. An empty list gives a call with no
        // items, which leaves the workspace with no drafts after the delete.
        insertDrafts(*drafts.toTypedArray())
        insertDestinationUsers(*destinationUsers.toTypedArray())
    }

    // Replaces the destination users of a single draft.
    suspend fun replaceDestinationUsersForDraft(
        workspaceId: String,
        messageId: String,
        destinationUsers: List<DestinationUserEntity>
    ) {
        // Only this message's destination users are cleared, so other drafts keep theirs.
        deleteDestinationUsers(workspaceId, messageId)
        insertDestinationUsers(*destinationUsers.toTypedArray())
    }
}
