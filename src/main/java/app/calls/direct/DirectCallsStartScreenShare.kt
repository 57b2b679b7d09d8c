/*
 * Starts local screen capture. It enables the screen video track, builds a ScreenCapturerAndroid
 * from the projection intent, wires it to the screen video source's observer and starts capturing
 * at the given size. It then records the share as local in screenShareFlow and sends the new media
 * state.
 */
package app.calls.direct

import android.content.Intent
import app.calls.domain.DisplayDimensions
import app.screencapture.ScreenCapture.ScreenCaptureCallback
import kotlinx.coroutines.flow.update
import livekit.org.webrtc.ScreenCapturerAndroid
import participant.ScreenShareData

class DirectCallsStartScreenShare(
    private val manager: DirectCallsManager,
    private val intent: Intent,
    private val captureParams: DisplayDimensions
) {
    suspend operator fun invoke() {
        manager.screenVideoTrackLazy.value.setEnabled(true)
        val captureCallback = ScreenCapturerAndroid(intent, ScreenCaptureCallback())
        manager.screenCapturer = captureCallback
        // screenVideoSource must already exist, or the !! throws after the track was enabled and
        // screenCapturer replaced.
        val capturerObserver = manager.screenVideoSource!!.capturerObserver
        captureCallback.initialize(
            manager.screenSurfaceHelper,
            manager.appContext,
            capturerObserver,
        )
        // Captures at the requested width and height with a frame rate of 10.
        manager.screenCapturer?.startCapture(
            captureParams.width,
            captureParams.height,
            10,
        )

        // Skipped when no participant is set, so screenShareFlow keeps its previous value.
        manager.participantFlow.value?.let { participant ->
            manager.screenShareFlow.update { ScreenShareData(participant.id, participant.name, null, isLocalShare = true) }
        }
        manager.sendMediaState()
    }
}
