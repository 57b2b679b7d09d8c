/*
 * Suspending call that loads a channel by id, scoped to the view model's active workspace.
 */
package channel.notification.settings

class FetchChannelCoroutine(val receiver: ChannelNotificationSettingsViewModel, val id: String) {

    suspend operator fun invoke(): Any? {
        val ws = receiver.workspaceContext.getActiveWorkspaceId().orEmpty()
        return receiver.channelsRepository.getChannel(ws, id)
    }
}
