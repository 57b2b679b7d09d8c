/*
 * Sends a TypingMessage for one channel over the web socket. It looks up the channel summary,
 * builds the message from the channel id and the member names, turns it into JSON and sends it.
 * Success is returned whether or not anything was sent.
 */
package com.alrilia.feature.conversation.data

import app.database.dao.ChannelsDao
import app.socket.WebSocketService
import app.usecase.UseCase
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.typing.TypingMessage
import com.alrilia.core.exception.Failure
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import result.Result

class SendTypingUseCase(
  private val channelsDao: ChannelsDao,
  private val webSocketService: WebSocketService,
) : UseCase<Unit, SendTypingUseCase.Params>() {

  override suspend fun execute(params: Params): Result<Failure, Unit> {
    // Nothing is sent when the channel is not found.
    val users = channelsDao.findChannelSummary(params.channelId)?.members?.map { it: User ->
      it.details.name
    } ?: return Result.Success(Unit)

    val typingMessage = TypingMessage(
      cId = params.channelId,
      u = users
    )
    val message = typingMessageAdapter.toJson(typingMessage)
    webSocketService.sendMessage(message)
    return Result.Success(Unit)
  }

  companion object {
    /**
     * Created once and shared by every call.
     */
    val typingMessageAdapter: JsonAdapter<TypingMessage> =
      Moshi.Builder().build().adapter(TypingMessage::class.java)
  }

  data class Params(val channelId: String)

}
