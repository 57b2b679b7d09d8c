/*
 * Adds the selected users to the channel whose id is in channelIdFlow, then signals the outcome on
 * the view model.
 */
package channel.members

import app.injection.safeWebRequest
import channel.data.addUsersToChannel
import result.Result

class UpdateUsersAction(private val viewModel: AddMembersViewModel) {
    suspend fun invoke() {
        val channelId = viewModel.channelIdFlow.value
        // Only the selected users' ids are sent, not the ids of existing members.
        val membersIds = viewModel.selectedUsers.value.map { it.id }
        val result = safeWebRequest { addUsersToChannel(viewModel.channelsRepository, channelId, membersIds) }

        // Error goes to postFailure and leaves _usersUpdated unchanged.
        when (result) {
            is Result.Success -> viewModel._usersUpdated.value = Unit
            is Result.Error -> viewModel.postFailure(result.error)
        }
    }
}
