/*
 * Serializes a data channel event to JSON bytes and publishes it from the local participant to the
 * identities listed in values.
 */
package calls.group

import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import io.livekit.android.room.participant.Participant
import timber.log.Timber

internal class SendDataCommand(
    private val manager: GroupCallsManager,
    private val event: DataChannelEvent,
    private val values: List<String>
) {

    suspend fun run() {
        // Encoding happens outside the try, so an encoding error propagates to the caller, while
        // publish errors are only logged.
        val payload = manager.dataChannelEncoder.toJson(event).encodeToByteArray()

        try {
            val localParticipant = manager.getRoom().localParticipant
            val identities = values.map { Participant.Identity(it) }

            localParticipant.publishData(payload, identities = identities)
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }
}
