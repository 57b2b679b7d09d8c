/*
 * Adapts WebRTC's set-description callbacks to a suspended coroutine: a successful set resumes it
 * with Success, a failed set with a Failure, and the create callbacks are ignored.
 */
package app.factory

import com.alrilia.core.exception.Failure
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import result.Result

class SetDescriptionObserver(private val continuation: Continuation<Result<Failure, Unit>>) : SdpObserver {
    override fun onCreateSuccess(p0: SessionDescription?) {
        // Not needed
    }

    override fun onSetSuccess() {
        continuation.resume(Result.Success(Unit))
    }

    override fun onCreateFailure(p0: String?) {
        // Not needed
    }

    override fun onSetFailure(p0: String?) {
        // A null error text gets a fixed fallback message.
        val failure = Failure.MessageFailure(p0 ?: "Failed to set session description")
        continuation.resume(Result.Failure(failure))
    }
    
}
