/*
 * Registers a push token with the workspace repository on the use case's IO context.
 */
package app.notifications2

import com.alrilia.feature.notifications.RegisterPushTokenUseCase
import kotlinx.coroutines.withContext

class ExtractPushTokenCoroutine(
    private val useCase: RegisterPushTokenUseCase,
    private val token: String?,
) {

    suspend fun run() {
        withContext(useCase.contextProvider.ioContext.value) {
            // A null token is passed to the repository unchanged.
            useCase.workspaceRepository.registerPushToken(token)
        }
    }
}
