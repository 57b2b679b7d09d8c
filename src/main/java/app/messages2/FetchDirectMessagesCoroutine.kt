/*
 * Fetches one page of a workspace user's direct-message channels. invoke passes the constructor's
 * ids, limit and skip to the message API and returns the raw Retrofit response.
 */
package app.messages2

import com.alrilia.feature.conversation.data.DirectMessagesResponse
import com.alrilia.feature.conversation.data.MessagesRepository
import retrofit2.Response

class FetchDirectMessagesCoroutine(
    private val repository: MessagesRepository,
    private val workspaceId: String,
    private val workspaceUserId: String,
    private val limit: Int,
    private val skip: Int,
) {

    suspend operator fun invoke(): Response<DirectMessagesResponse> {
        val messageApi = repository.messageApi
        // The mode query is always "withSelf". Limit and skip are sent unchanged, so the caller
        // chooses the page size and the offset.
        return messageApi.getDirectMessages(
            workspaceId = workspaceId,
            workspaceUserId = workspaceUserId,
            mode = "withSelf",
            limit = limit,
            skip = skip,
        )
    }
}
