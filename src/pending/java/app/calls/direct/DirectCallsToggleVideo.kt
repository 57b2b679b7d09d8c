/*
 * Flips video on or off. It toggles isVideoCall, enables or disables the local video track, and
 * either starts the camera at 800x600 and 30 fps or stops it.
 */
package app.calls.direct

import timber.log.Timber

class DirectCallsToggleVideo(
    private val manager: DirectCallsManager
) {
    suspend operator fun invoke() {
        try {
            manager.isVideoCall = !manager.isVideoCall
            manager.getLocalVideoTrack().setEnabled(manager.isVideoCall)
            // A capture failure is only logged, and isVideoCall and the track stay switched.
            try {
                if (manager.isVideoCall) {
                    manager.cameraCapturer.startCapture(800, 600, 30)
                } else {
                    manager.cameraCapturer.stopCapture()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        // This runs even if toggling threw, so the manager sends whatever media state it now
        // holds.
        manager.sendMediaState()
    }
}
