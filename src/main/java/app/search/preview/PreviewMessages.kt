package app.search.preview

import androidx.paging.PagingData
import app.chat.embedded.MessageWithDetails
import com.alrilia.feature.conversation.data.MessagesRepository
import kotlinx.coroutines.flow.Flow

/**
 * The paged messages of a channel, or of a thread when isThread is set (the id is then the root's).
 * A preview loads a longer first page, so the message it opens at is likely among the first rows.
 */
internal fun MessagesRepository.observeMessages(
    id: String,
    isThread: Boolean,
    isPreview: Boolean
): Flow<PagingData<MessageWithDetails>> =
    getMessages(
        channelId = id,
        threadRootId = if (isThread) id else "",
        shortInitialLoad = !isPreview
    )
