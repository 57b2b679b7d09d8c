package app.channel

import app.channel.data.ChannelsRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure

/**
 * A use case that handles hiding or showing channels in the channel list.
 *
 * This use case allows toggling the hidden status of a specified channel within the active workspace.
 *
 * @property channelsRepository The repository responsible for managing channel data.
 * @property workspaceContext Provides context for the currently active workspace.
 */
class SetChannelHiddenUseCase(
    private val channelsRepository: ChannelsRepository,
    private val workspaceContext: WorkspacePreferences
) : UseCase<Unit, SetChannelHiddenUseCase.Params>() {

    /**
     * Parameters for the `SetChannelHiddenUseCase`.
     *
     * @property channelId The ID of the channel to be hidden or shown.
     * @property shouldHide A boolean indicating whether the channel should be hidden. Default is `false`.
     */
    data class Params(val channelId: String, val shouldHide: Boolean = false)

    /**
     * Executes the use case to change the hidden status of a channel.
     *
     * This function checks the workspace and user context and then delegates
     * the hidden status update to the `ChannelsRepository`.
     *
     * @param params The parameters containing the channel ID and the desired hidden status.
     * @return An `Either` object containing the repository's result or a `Failure` for errors.
     */
    override suspend fun execute(params: Params): Either<Failure, Unit> {
        /**
         * The workspace id is checked first. When it is null, the call returns
         * Failure.TooManyRequests and the user id and repository are never touched.
         */
        val workspaceId = workspaceContext.getActiveWorkspaceId()
        return if (workspaceId == null) {
            Either.Failure2(Failure.TooManyRequests)
        } else {
            // The user id is read only once a workspace id exists. A null user id returns
            // Failure.PaymentRequired without calling the repository.
            val userId = workspaceContext.getActiveUserId()
            if (userId == null) {
                Either.Failure2(Failure.PaymentRequired)
            } else {
                // The repository result is returned directly, so its success or failure reaches
                // the caller as is.
                channelsRepository.changeChannelHiddenStatus(workspaceId, userId, params.channelId, params.shouldHide)
            }
        }
    }
}
