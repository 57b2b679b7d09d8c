package app.channel

import app.channel.data.ChannelsRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure

/**
 * Use case to mute or unmute a channel for a specific user within a workspace.
 *
 * @property channelsRepository Repository to manage channel operations.
 * @property workspaceContext Provides the active workspace and user context.
 */
class SetChannelMutedUseCase(
    private val channelsRepository: ChannelsRepository,
    private val workspaceContext: WorkspacePreferences
) : UseCase<Unit, SetChannelMutedUseCase.Params>() {

    /**
     * Parameters for the use case.
     *
     * @property channelId Unique identifier of the channel to mute or unmute.
     * @property shouldMute Boolean flag indicating whether to mute (true) or unmute (false) the channel.
     */
    data class Params(val channelId: String, val shouldMute: Boolean)

    /**
     * Executes the use case.
     *
     * - Retrieves the active workspace and user context.
     * - Calls the repository to update mute settings.
     * - Returns the repository's result or a `Failure`.
     *
     * @param params The parameters required for execution.
     * @return Either the repository's result or a `Failure`.
     */
    override suspend fun execute(params: Params): Either<Failure, Unit> {
        /**
         * A null workspace id returns Failure.TooManyRequests before the user id is read or the
         * repository is called.
         */
        val workspaceId = workspaceContext.getActiveWorkspaceId()
        return if (workspaceId == null) {
            Either.Failure2(Failure.TooManyRequests)
        } else {
            // The user id is read only after a workspace id is found. A null user id returns
            // Failure.PaymentRequired.
            val userId = workspaceContext.getActiveUserId()
            if (userId == null) {
                Either.Failure2(Failure.PaymentRequired)
            } else {
                // The repository result is passed straight back to the caller.
                channelsRepository.changeChannelMuteSettings(workspaceId, userId, params.channelId, params.shouldMute)
            }
        }
    }
}
