/*
 * Handles an app event for a workspace: the install flag fetches its integrations, and any other
 * type deletes the stored integration for that workspace and app.
 */
package app.events.usecase

import app.events.EventFlag
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import commands.model.IntegrationsRepository
import result.Result

class AppIntegrationUseCase(private val integrationsRepository: IntegrationsRepository) :
    UseCase<Unit, AppIntegrationUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        // Any type that is not exactly the install flag, unknown ones included, leads to deletion.
        if (params.type == EventFlag.APP_INSTALLED.value) {
            integrationsRepository.fetchIntegrations(params.workspaceId)
        } else {
            integrationsRepository.integrationsDao.deleteIntegration(params.workspaceId, params.appId)
        }
        return Result.Success(Unit)
    }

    data class Params(val type: String, val workspaceId: String, val appId: String)
}
