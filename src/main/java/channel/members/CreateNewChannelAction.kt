/*
 * Creates a direct channel containing the current channel's members plus the selected users, then
 * reports the resulting id through the view model.
 */
package channel.members

import home.OpenDirectChannelWithUserUseCase
import result.Result

class CreateNewChannelAction(private val viewModel: AddMembersViewModel) {
    suspend fun invoke() {
        val usersInChannelIds = viewModel.channelMembers.value.map { it.id }
        val selectedMembersIds = viewModel.selectedUsers.value.map { it.id }
        // Converting to a set drops the duplicate id when a selected user is already a member.
        val listIds = (selectedMembersIds + usersInChannelIds).toSet()

        val params = OpenDirectChannelWithUserUseCase.Params(listIds, forceCreate = true, workspaceId = null)

        // Success stores the returned id, and Error stores an empty string, which differs from the
        // initial null.
        when (val result = viewModel.openDirectChannelWithUserUseCase.run(params)) {
            is Result.Success -> viewModel._createdChannelId.value = result.value
            is Result.Error -> viewModel._createdChannelId.value = ""
        }
    }
}
