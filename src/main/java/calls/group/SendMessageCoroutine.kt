package calls.group

import com.alrilia.feature.calls.model.data_channel.CallMessage
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.coroutines.launch

/**
 * Sends a new in-call chat message over the data channel, then handles it locally
 * as a message from the local participant.
 */
internal suspend fun GroupCallsManager.sendMessageCoroutine(data: MessageText) {
  val message = CallMessage(data)
  sendDataChannelEvent(
    DataChannelEvent.InCallMessageEvent(
      participantId = userId,
      author = userId,
      content = message
    ),
    recipients = emptyList()
  )
  val localParticipant = getRoom().localParticipant.buildJoinedInfo()
  // Handled in a separate coroutine, so this returns without waiting. The local copy is attributed
  // to the local participant of the room.
  scope.launch { handleNewMessage(this@sendMessageCoroutine, message, localParticipant) }
}
