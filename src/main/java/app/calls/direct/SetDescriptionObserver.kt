package app.calls.direct

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import livekit.org.webrtc.SdpObserver
import livekit.org.webrtc.SessionDescription

/**
 * Resumes [continuation] once a session description was set, or with an error when setting it
 * failed.
 */
class SetDescriptionObserver(private val continuation: Continuation<Unit>) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription?) {}

    override fun onSetSuccess() {
        continuation.resume(Unit)
    }

    override fun onCreateFailure(error: String?) {}

    override fun onSetFailure(error: String?) {
        continuation.resumeWithException(IllegalStateException(error ?: "Failed to set session description"))
    }
}
