/*
 * Starts screen sharing for the current call after a short wait, using the media projection result
 * and the screen size. It reads the call state once and branches on call type. A direct call sets
 * its sharing flag first. A group call records whether a remote participant already shares. Each
 * then launches shareScreen in that call's own scope.
 */
package app.calls.domain

import android.content.Intent
import calls.group.getTrackBySource
import app.calls.model.CallType
import com.alrilia.feature.calls.CallViewModel
import io.livekit.android.room.track.Track
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StartScreenShareCoroutine(
    private val viewModel: CallViewModel,
    val mediaProjectionData: Intent,
    private val screenDimen: DisplayDimensions
) {

    suspend operator fun invoke() {
        delay(500)
        // With no active call state, nothing is started.
        val callData = viewModel.callState.value ?: return

        when (callData.callType) {
            CallType.DIRECT -> {
                val directCalls = viewModel.directCalls
                directCalls.screenSharingFlow.value = true
                directCalls.callScope.launch {
                    directCalls.shareScreen(mediaProjectionData, screenDimen)
                }
            }
            CallType.GROUP -> {
                val groupCalls = viewModel.groupCalls
                // Whether a remote participant is already sharing a screen.
                val isAnyoneScreenSharing = groupCalls.getRoom().remoteParticipants.values.any { participant ->
                    participant.getTrackBySource(Track.Source.SCREEN_SHARE) != null
                }
                groupCalls.remoteScreenShareActive = isAnyoneScreenSharing
                groupCalls.callScope.launch {
                    groupCalls.shareScreen(mediaProjectionData, screenDimen)
                }
            }
        }
    }
}
