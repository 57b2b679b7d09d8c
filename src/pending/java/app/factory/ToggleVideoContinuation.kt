/*
 * Flips the manager's video state. It enables or disables the track, then stops capture or
 * restarts it at 600×800 and 30 fps. refreshUi runs even after a logged exception.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import timber.log.Timber as Logger2

private suspend fun DirectCallsManager.toggleVideo() {
    try {
        ensureVideoInitialized()
        isVideoActive = !isVideoActive
        videoTrack().setEnabled(isVideoActive)

        if (!isVideoActive) {
            videoCapturer.stopCapture()
        } else {
            videoCapturer.startCapture(600, 800, 30)
        }
    } catch (e: Exception) {
        Logger2.e(e)
    }

    refreshUi()
}
