/*
 * Exposes the active workspace's drafts as display items and deletes a draft together with its
 * uploaded files. The drafts flow maps each stored block row to a DraftMessageItem, and
 * deleteDraft removes the row before asking DeleteDraftFileUseCase to delete each file.
 */
package app.drafts.ui

import app.database.dao.BlockDao
import app.drafts.DeleteDraftFileUseCase
import app.files.RemoteFileEntity
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import app.channel.update.ChannelType
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DraftsViewModel(
        private val draftsDao: BlockDao,
        private val workspaceContext: WorkspacePreferences,
        val deleteDraftFileUseCase: DeleteDraftFileUseCase
) : BaseViewModel() {

    /**
     * The workspace id is read once, when the view model is built; with no active workspace the
     * flow emits nothing.
     */
    val drafts: Flow<List<DraftMessageItem>> = workspaceContext.getActiveWorkspaceId()?.let {
        draftsDao.observeBlockById(it).map {
            // Drafts with no text, no pending upload jobs and no uploaded files are dropped from
            // the list.
            it.filter { !it.draft.text.isNullOrEmpty() || it.uploadJobs.isNotEmpty() || it.uploadedFiles.isNotEmpty() }
                    .map {
                        val channelType = it.channel?.channelType?.let { it.getType() }
                        val isSelf = channelType == ChannelType.Private.getType()
                        // isSelf is true for the Private type and isDm for Private or Public; only
                        // isDm is used below, to choose what is passed to getChannelNameForUser.
                        val isDm = isSelf || channelType == ChannelType.Public.getType()
                        // For those types an empty string is passed instead of the current user
                        // id, which also falls back to empty when it is unknown.
                        val channelName = it.getChannelNameForUser(if (isDm) "" else workspaceContext.getUserId() ?: "")
                        val members = it.members
                        // Self channels use the first member; otherwise the first member that is not the current user
                        val selfDraftMemberName = when (channelType) {
                            // A null from this branch, whether from no member or no avatar, falls
                            // through to the search for another user.
                            ChannelType.Self.getType() -> members.firstOrNull()?.details?.avatar
                            else -> null
                        } ?: members.find { it.details.userId != workspaceContext.getUserId() }?.details?.avatar


                        // Missing values get defaults: Public for an absent channel, empty
                        // fallback text and an empty avatar.
                        DraftMessageItem(
                                draftMessageId = it.draft.id,
                                channelId = it.draft.channelId,
                                channelName = channelName,
                                threadId = it.draft.threadId,
                                text = MessageText(
                                        fallback = it.draft.text ?: "",
                                        blocks = it.draft.blocks,
                                ),
                                files = it.uploadedFiles,
                                timestamp = it.draft.timestamp,
                                channelType = it.channel?.channelType ?: ChannelType.Public,
                                channelMemberCount = members.size,
                                participantAvatar = selfDraftMemberName ?: "",
                                uploadJobs = it.uploadJobs
                        )
                    }
        }
    } ?: emptyFlow()

    fun deleteDraft(channelId: Long, files: List<RemoteFileEntity>?) = viewModelScope.launch(Dispatchers.IO) {
        draftsDao.deleteBlockById(channelId)
        // The block row is deleted first; files are deleted only when a workspace is active and
        // the list is non-null, each with a null upload job id.
        workspaceContext.getActiveWorkspaceId()?.let { workspaceId ->
            files?.forEach { file ->
                deleteDraftFileUseCase.run(
                        DeleteDraftFileUseCase.Params(
                                uploadJobId = null,
                                remoteFileId = file.id,
                                workspaceId = workspaceId
                        )
                )
            }
        }
    }

}
