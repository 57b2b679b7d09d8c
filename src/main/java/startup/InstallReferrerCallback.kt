/*
 * Connects the install referrer client's callback to a suspended coroutine. Finishing setup
 * resumes the given continuation, either with the referrer details on OK or with a failure for any
 * other response code.
 */
package startup

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import kotlinx.coroutines.CancellableContinuation
import logging.ErrorLogger

internal class InstallReferrerCallback(
    private val continuation: CancellableContinuation<ReferrerDetails>,
    private val client: InstallReferrerClient
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Reading installReferrer can throw. runCatching turns that into a failed Result,
                // which is logged and then passed to the caller.
                val result = runCatching { client.installReferrer }
                result.exceptionOrNull()?.let { ErrorLogger.getInstance().log(it) }
                continuation.resumeWith(result)
            }
            // Any other code (e.g. service unavailable) ends the wait with a failure at once.
            else -> continuation.resumeWith(
                Result.failure(IllegalStateException("Install referrer setup failed: $responseCode"))
            )
        }
    }

    /**
     * A disconnect does not resume the continuation.
     */
    override fun onInstallReferrerServiceDisconnected() {}
}
