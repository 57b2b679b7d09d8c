/*
 * Holds the state of an invite screen: selected emails, pending invites, existing members, a
 * search query and a sending flag. contactsForDisplay chains combine calls in four steps. It drops
 * pending invites whose email already belongs to a known user, appends the members, filters by the
 * query, and finally hides anything already selected. addEmail guards the selection against known
 * and duplicate emails, and sendChannel carries one-off messages to the screen.
 */
package app.invite

import androidx.lifecycle.viewModelScope
import app.contacts.ContactItem
import app.ui.base.BaseViewModel
import app.users.CommonUtils
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import users.UsersRepository

class InvitePeopleViewModel(
    internal val workspaceRepository: WorkspaceRepository,
    usersRepository: UsersRepository,
) : BaseViewModel() {

    /**
     * addEmail only stores lowercased emails and puts the newest one first.
     */
    val selectedEmails: MutableStateFlow<List<String>> = MutableStateFlow(listOf())
    val isSending: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * This flow has no replay, so a message emitted while nothing is collecting is lost.
     */
    val sendChannel: MutableSharedFlow<String> = MutableSharedFlow()
    /**
     * Emits a new pair of selection and active user whenever either source changes.
     */
    val emailsForInvite = combine(
        selectedEmails,
        workspaceRepository.observeActiveUser(),
    ) { emails: List<String>, user ->
        emails to user
    }
    /**
     * Collection starts as soon as the view model is created, but the value stays an empty list
     * until getUsers first emits. Until then, addEmail cannot reject known contacts.
     */
    private val contactEmails: StateFlow<List<String>> = usersRepository.getUsers()
        .map { list: List<User> -> list.map { user ->
            user.details.email
        } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val pendingInvites: MutableStateFlow<List<ContactItem>> = MutableStateFlow(listOf())
    val existingMembers: MutableStateFlow<List<ContactItem>> = MutableStateFlow(listOf())
    val searchQuery: MutableStateFlow<String> = MutableStateFlow("")
    val contactsForDisplay: Flow<List<ContactItem>> = combine(
        combine(
            combine(
                combine(contactEmails, pendingInvites) { emails: List<String>, invites: List<ContactItem> ->
                    invites.filter {
                        // An exact string match: the invite is hidden only when its email equals a
                        // known user's email.
                        it.email !in emails
                    }
                },
                existingMembers,
            ) { invites: List<ContactItem>, members: List<ContactItem> ->
                invites + members
            },
            searchQuery,
        ) { contacts: List<ContactItem>, query: String ->
            contacts.filter {
                // email.contains("") is true, so an empty query keeps every contact.
                CommonUtils.containsWords(query, it.name) ||
                    it.email.contains(query, ignoreCase = true)
            }
        },
        selectedEmails,
    ) { contacts: List<ContactItem>, emails: List<String> ->
        contacts.filter {
            // Contacts already picked into the selection are hidden from the suggestions.
            it.email !in emails
        }
    }

    fun addEmail(email: String, callback: (Boolean) -> Unit) {
        if (email.lowercase() in contactEmails.value || email.lowercase() in selectedEmails.value) {
            callback(false)
            return
        }
        selectedEmails.value = listOf(email.lowercase()) + selectedEmails.value
        callback(true)
    }
}
