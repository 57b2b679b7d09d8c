package app.search.preview

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.chat.embedded.MessageWithDetails
import com.alrilia.feature.conversation.data.MessagesRepository
import kotlinx.coroutines.flow.Flow

/**
 * The paged messages of a channel, or of a thread when isThread is set (the id is then the root's).
 * A preview pages through the window LoadFromMessageUseCase stored around the opened message in
 * the preview table; otherwise the channel's (or thread's) own messages are paged.
 */
internal fun MessagesRepository.observeMessages(
    id: String,
    isThread: Boolean,
    isPreview: Boolean
): Flow<PagingData<MessageWithDetails>> =
    if (isPreview) {
        Pager(PagingConfig(pageSize = 20)) {
            previewMessageDao.findAttachmentByKey(workspaceContext.currentWorkspaceId() ?: "", id, if (isThread) id else "")!!
        }.flow
    } else {
        getMessages(channelId = id, threadRootId = if (isThread) id else "")
    }
