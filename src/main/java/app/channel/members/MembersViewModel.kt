/*
 * Combines a member list with a search query so that filterMembers runs again whenever either one
 * emits.
 */
package app.channel.members

import app.ui.base.BaseViewModel
import com.alrilia.feature.conversation.data.MessagesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import users.Member

class MembersViewModel(val messagesRepository: MessagesRepository) : BaseViewModel() {

    var members : Flow<List<Member>>? = null
    val searchQuery = MutableStateFlow("")

    /**
     * Built on first access, so members must be set before then; otherwise this stays null for
     * good.
     */
    val filteredMembers by lazy {
        members?.combine(searchQuery) { list, query ->
            list.filterMembers(query)
        }
    }

}
