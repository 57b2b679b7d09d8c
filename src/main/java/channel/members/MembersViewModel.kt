/*
 * Exposes a member list filtered by the current search query, which is recomputed whenever the
 * members or the query change.
 */
package channel.members

import app.ui.common2.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import members.Member

class MembersViewModel: BaseViewModel() {
    val searchQuery = MutableStateFlow("")
    /**
     * This must be assigned before filteredMembers is first read, otherwise the lazy block throws
     * UninitializedPropertyAccessException.
     */
    lateinit var allMembers: Flow<List<Member>>

    /**
     * The combined flow is built once, on first access, and later reassigning allMembers does not
     * change it.
     */
    val filteredMembers by lazy {
        combine(allMembers, searchQuery) { members, query ->
            members.filter { it.matchesQuery(query) }
        }
    }
}
