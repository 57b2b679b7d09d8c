/*
 * Adapts WebRTC set-description callbacks to a coroutine: success resumes with Unit, and failure
 * resumes with the error message or a default text when the message is null.
 */
package app.calls.direct

import app.feature.handlers.Either
import com.alrilia.core.exception.Failure
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import livekit.org.webrtc.SdpObserver
import livekit.org.webrtc.SessionDescription

/**
 * Observer for setting a session description. Resumes [continuation] with result.
 */
class SetSdpObserver(val continuation: Continuation<Either<Failure, Unit>>) : SdpObserver {
    /**
     * Create callbacks are ignored, so a create call given this observer leaves the caller
     * suspended.
     */
    override fun onCreateSuccess(sdp: SessionDescription?) {}

    override fun onSetSuccess() {
        continuation.resume(Either.Success(Unit))
    }

    override fun onCreateFailure(error: String?) {}

    override fun onSetFailure(error: String?) {
        continuation.resume(Either.Failure(Failure.MessageFailure(error ?: "Failed to set session description")))
    }
}
