/*
 * Holds the user list for the jump-to screen. usersFlow is cold, so the guest filtering in
 * JumpToUsersFlow runs again for each collector and for each list the repository emits.
 */
package app.jumpto.handlers

import app.channel.data.ChannelsRepository
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import user.User as User2
import users.UsersRepository

class JumpToViewModel(
    channelsRepository: ChannelsRepository,
    usersRepository: UsersRepository,
    workspaceContext: WorkspacePreferences,
) : BaseViewModel() {

    val usersFlow: kotlinx.coroutines.flow.Flow<List<User2>> = JumpToUsersFlow(usersRepository.users, workspaceContext)

    init {
        // A lazy value is created here but never read.
        lazy { workspaceContext.isGuest() }
    }
}
