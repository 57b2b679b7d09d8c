/*
 * Wraps the messages API. Each call goes through safeWebRequest, and only a successful response is
 * written into MessagesRepository.
 */
package app.search.preview

import app.conversation.MessagesApi
import app.database.dao.PreviewMessageDao
import app.injection.safeWebRequest
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageResponse
import com.alrilia.feature.conversation.data.MessagesRepository
import result.Result
import retrofit2.Retrofit

/**
 * Fetches messages from the API and stores them in the messages repository.
 */
class PreviewMessageRepository(
    val retrofit: Retrofit,
    val previewMessageDao: PreviewMessageDao,
    val messagesRepository: MessagesRepository,
) {

  /**
   * Created on first access, so the Retrofit proxy is built only when the first request is made.
   */
  val messagesApi: MessagesApi by lazy { retrofit.create(MessagesApi::class.java) }

  /** Fetches a single message and stores it in the messages repository */
  suspend fun fetchMessage(channelId: String, workspaceId: String, messageId: String) {
    val messageResponse =
        safeWebRequest { messagesApi.getMessage(channelId, workspaceId, messageId) }
    // Only a Success is stored. Any other result leaves the repository unchanged and is not
    // returned.
    if (messageResponse is Result.Success) {
      // The message is stored as a one-element list, with the same flag that getMessages passes as
      // isRoot.
      messagesRepository.insertMessages(channelId, listOf(messageResponse.value), true)
    }
  }

  suspend fun getMessages(channelId: String, workspaceId: String, limit: Int, before: String, after: String): Result<Failure, MessageResponse> {
    val messagesResponse = safeWebRequest { messagesApi.getChannelMessagesPage(channelId, workspaceId, limit, before, after) }
    if (messagesResponse is Result.Success) {
      messagesRepository.insertMessages(channelId, messagesResponse.value.messages, isRoot = true)
    }
    // The response is returned whether or not the request succeeded, so the caller must handle the
    // failure case.
    return messagesResponse
  }
}
