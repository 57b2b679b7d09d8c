/*
 * Turns a WorkspacePermissionsEvent into one flat WorkspacePermissionsEntity and hands it to the
 * store inside its update block. Every field comes from the event's nested permission groups
 * except reactionsEnabled, which is carried over from the stored record for the same workspace.
 * The whole read-and-build sequence runs inside that block.
 */
package app.events.usecase

import app.interactor.UseCase
import app.entities.WorkspacePermissionsEntity
import app.feature.handlers.Either
import com.alrilia.core.exception.Failure
import com.alrilia.feature.events.events.WorkspacePermissionsEvent
import kotlinx.coroutines.flow.first
import ui.ScheduledMessageStore

/**
 * The use case takes a WorkspacePermissionsEvent as input and produces Unit as its result.
 */
class UpdateWorkspacePermissionsUseCase(
    private val permissionsDao: ScheduledMessageStore
) : UseCase<Unit, WorkspacePermissionsEvent>() {

    /**
     * Ends with Success when the update block finishes. Any exception thrown by the store is not
     * caught here, so it reaches the caller instead of becoming a Failure.
     */
    override suspend fun execute(params: WorkspacePermissionsEvent): Either<Failure, Unit> {
        permissionsDao.update {
            // first() suspends until the flow emits, then takes that single snapshot. The ?. below
            // shows the value can be null, and then reactionsEnabled falls back to true.
            val previousPermissions = permissionsDao.observeCount(params.workspaceId).first()

            // reactionsEnabled is not part of the event and should be preserved from the old object
            val reactionsEnabled = previousPermissions?.reactionsEnabled ?: true

            // The event's nested groups are flattened into one entity, and one field is renamed on
            // the way: messagePermissions.canSendDirectMessages becomes canSendDirectMessage.
            val updatedPermissions = WorkspacePermissionsEntity(
                workspaceId = params.workspaceId,

                useChannelAndHereInChannels = params.messagePermissions.useChannelAndHereInChannels,
                showWarningWhenUsingTags = params.messagePermissions.showWarningWhenUsingTags,
                canSendDirectMessage = params.messagePermissions.canSendDirectMessages,

                canInvite = params.invitationPermissions.canInvite,

                canCreatePrivateChannels = params.channelManagement.canCreatePrivateChannels,
                canCreatePublicChannels = params.channelManagement.canCreatePublicChannels,
                canArchiveChannel = params.channelManagement.canArchiveChannel,
                canRemoveMembersFromPrivateChannel = params.channelManagement.canRemoveMembersFromPrivateChannel,
                canRemoveMembersFromPublicChannel = params.channelManagement.canRemoveMembersFromPublicChannel,
                channelPostingPermission = params.channelManagement.channelPostingPermission,

                canCreateAndDisableUserGroups = params.userGroupsManagement.canCreateAndDisableUserGroups,
                canModifyUserGroup = params.userGroupsManagement.canModifyUserGroup,
                userGroupsEnabled = params.userGroupsManagement.userGroupsEnabled,

                canEditMessage = params.messageEditingPermissions.canEditMessage,
                canDeleteMessage = params.messageEditingPermissions.canDeleteMessage,

                // this field is not part of the event
                reactionsEnabled = reactionsEnabled
            )

            permissionsDao.delete(updatedPermissions)
        }
        return Either.Success(Unit)
    }

}
