/*
 * Runs the use case's install referrer connection step and suspends until it returns.
 */
package startup

import com.alrilia.feature.initial.ExtractReferrerUseCase

internal class InstallReferrerContinuation(
    private val useCase: ExtractReferrerUseCase
) {
    suspend fun run() {
        useCase.connectInstallReferrer()
    }
}
