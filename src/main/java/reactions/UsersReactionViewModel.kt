/*
 * Loads the users who reacted to a message into usersState, which stays null until the first load
 * finishes and then holds a list. Each fetch runs on the IO dispatcher, takes only the first
 * emission of a flow built from the DAO query and replaces the previous list. Whichever concurrent
 * fetch finishes last wins.
 */
package reactions

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UsersReactionViewModel(
    val reactionsRepository: ReactionsRepository
) : BaseViewModel() {
    val usersState = MutableStateFlow<List<UserReaction>?>(null)

    fun fetchUsersForReaction(messageId: String, emojiCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = reactionsRepository.allReactionsDao
            val list = UsersForReactionFlow(dao.getUsersForReaction(messageId, emojiCode))
                .flowOn(Dispatchers.IO)
                .firstOrNull()
            // firstOrNull yields null when the flow completes without emitting, and that becomes
            // an empty list.
            usersState.update { list ?: emptyList() }
        }
    }

    fun fetchAllUsersWithReaction(messageId: String, emojiCodes: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = reactionsRepository.allReactionsDao
            val list = AllUsersWithReactionFlow(
                dao.getUsersWithReactions(messageId, emojiCodes),
                reactionsRepository
            ).flowOn(Dispatchers.IO).firstOrNull()
            usersState.update { list ?: emptyList() }
        }
    }
}
