/*
 * Connects SDP creation callbacks to a suspended coroutine. A non-null description resumes the
 * continuation with Success. A null description or a create failure resumes it with a
 * MessageFailure. The set callbacks do nothing, so this observer only covers create calls. Because
 * a continuation can be resumed only once, each instance serves a single create.
 */
package app.factory

import com.alrilia.core.exception.Failure
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import result.Result

class SessionDescriptionObserver(
    private val continuation: Continuation<Result<Failure, SessionDescription>>,
) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription?) {
        if (sdp != null) {
            continuation.resume(Result.Success(sdp))
        } else {
            continuation.resume(
                Result.Failure(Failure.MessageFailure("Failed to create session description")),
            )
        }
    }

    /**
     * A null error falls back to the same generic message used for a null description.
     */
    override fun onCreateFailure(error: String?) {
        continuation.resume(
            Result.Failure(Failure.MessageFailure(error ?: "Failed to create session description")),
        )
    }

    override fun onSetFailure(error: String?) {}

    override fun onSetSuccess() {}
}
