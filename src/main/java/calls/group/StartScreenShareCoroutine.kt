/*
 * Creates a screencast track from the media projection result intent and stores it on the manager.
 * It then publishes the track, starts capture at the options' width and height at 10 frames per
 * second, and marks the manager as screen sharing.
 */
package calls.group

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import screenshare.ScreenCaptureOptions

suspend fun CoroutineScope.startScreenShare(
    manager: GroupCallsManager,
    intent: Intent,
    captureOptions: ScreenCaptureOptions,
) {
    val localParticipant = manager.getRoom().localParticipant

    manager.screenShareTrack = localParticipant.createScreencastTrack(mediaProjectionPermissionResultData = intent)
    manager.screenShareTrack?.also {
        localParticipant.publishVideoTrack(it)
        it.capturer.startCapture(captureOptions.width, captureOptions.height, 10)
    }

    // This sits outside the also block, so the flag is set even when no track was created.
    manager.isScreenSharing.value = true
}
