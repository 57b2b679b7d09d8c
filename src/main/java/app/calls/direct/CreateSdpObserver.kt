/*
 * Bridges WebRTC description creation into a coroutine: the first creation callback resumes the
 * continuation with the created description or a message failure, while set callbacks are ignored.
 */
package app.calls.direct

import app.feature.handlers.Either
import com.alrilia.core.exception.Failure
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import livekit.org.webrtc.SdpObserver
import livekit.org.webrtc.SessionDescription

/**
 * Observer for session description creation. Resumes [continuation] with result.
 */
class CreateSdpObserver(val continuation: Continuation<Either<Failure, SessionDescription>>) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription?) {
        if (sdp != null) {
            continuation.resume(Either.Success(sdp))
        } else {
            continuation.resume(Either.Failure(Failure.MessageFailure("Failed to create session description")))
        }
    }

    /**
     * Set callbacks do nothing, so a set call given this observer never resumes the continuation.
     */
    override fun onSetSuccess() {}
    /**
     * A continuation may resume only once, so a second creation callback on this observer would
     * throw.
     */
    override fun onCreateFailure(error: String?) {
        continuation.resume(Either.Failure(Failure.MessageFailure(error ?: "Failed to create session description")))
    }

    override fun onSetFailure(error: String?) {}
}
