/*
 * Turns a dynamic-menu change into a stored menu record. The same optionsType string is parsed
 * twice, once as options and once as option groups. A parse that throws leaves its field null, so
 * the entity may carry either, both or neither before it is written for the workspace.
 */
package app.events.usecase

import app.converters.OptionGroupsConverter
import app.converters.OptionsConverter
import app.entities.DynamicMenuEntity
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure
import conversation.integrations.IntegrationsRepository
import conversation.integrations.upsertDynamicMenu

class DynamicMenuChangedUseCase(
    private val integrationsRepository: IntegrationsRepository,
) : UseCase<Unit, DynamicMenuChangedUseCase.Params>() {

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        // If the parser throws the caught type, options becomes null and the update still goes
        // ahead.
        val options = try {
            OptionsConverter().adapter.fromJson(params.optionsType)
        } catch (_: vm.v_2) {
            null
        }
        // This reads the same optionsType text as options, and any Exception here gives null.
        val optionGroups = try {
            OptionGroupsConverter().adapter.fromJson(params.optionsType)
        } catch (_: Exception) {
            null
        }
        val entity = DynamicMenuEntity(
            params.workspaceId,
            params.appId,
            params.triggerId,
            params.channelId,
            params.onAction,
            options,
            optionGroups
        )
        integrationsRepository.integrationsDao.upsertDynamicMenu(params.workspaceId, entity)
        return Either.Success(Unit)
    }

    data class Params(
        val workspaceId: String,
        val appId: String,
        val triggerId: String,
        val channelId: String,
        val onAction: String,
        val optionsType: String,
    )
}
