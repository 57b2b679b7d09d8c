package calls.group

import com.alrilia.feature.calls.model.data_channel.CallMessage
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.coroutines.launch
import app.calls.model.CallParticipantInfo
import app.calls.model.ParticipantStatus
import participant.ParticipantData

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
  val local = backendCallData.value?.localParticipant as? ParticipantData
  val localParticipant = CallParticipantInfo(userId, ParticipantStatus.JOINED, local?.avatar, local?.name)
  // Handled in a separate coroutine, so this returns without waiting. The local copy is attributed
  // to the local participant of the call.
  scope.launch { handleNewMessage(this@sendMessageCoroutine, message, localParticipant) }
}
