/*
 * Keeps the invite screen's state: lowercased emails queued for invitation, the workspace's member
 * emails and a searchable contact list. Displayed contacts are non-members plus the excludedEmails
 * items, filtered by the search query and then stripped of any already-queued email; tryAddEmail
 * feeds the queue that these flows observe.
 */
package app.invite.emails

import androidx.lifecycle.viewModelScope
import app.chat.ui.ContactItem
import app.ui.common2.BaseViewModel
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import users.UsersRepository
import app.linkify.UrlHelper

/** Matches the name the way member search does, ignoring the given separators. */
private fun String.matches(name: String, separatorRegex: String): Boolean =
    UrlHelper.matchesIgnoringSeparators(this, name, separatorRegex)

class InvitePeopleViewModel(
    val workspaceRepository: WorkspaceRepository,
    usersRepository: UsersRepository
) : BaseViewModel() {
    val selectedEmails = MutableStateFlow<List<String>>(emptyList())
    // Emits only after both the queue and the permissions flow have produced a value, then again
    // on every change of either.
    val emailsForInviteAndWorkspacePermissions = combine(
        selectedEmails, workspaceRepository.permissionsFlow()
    ) { emails, permissions -> Pair(emails, permissions) }

    /** The queued emails with the active user's permissions, as the invite screen reads them. */
    val emailsAndUsers get() = emailsForInviteAndWorkspacePermissions
    // Starts collecting at once with an empty list, so until users arrive no member email blocks
    // tryAddEmail.
    val workspaceEmails = usersRepository.getUsers().map { users -> users.map { it.details.email } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val contactList = MutableStateFlow<List<ContactItem>>(emptyList())
    val excludedEmails = MutableStateFlow<List<ContactItem>>(emptyList())
    val searchQuery = MutableStateFlow("")
    val contactsForDisplay = combine(
        combine(
            combine(
                workspaceEmails.combine(contactList) { _workspaceEmails, contacts ->
                    contacts.filterNot { it.email in _workspaceEmails }
                }, excludedEmails
            ) { _workspaceEmails, pendingEmails -> _workspaceEmails + pendingEmails },
            searchQuery
        ) { contacts, query ->
            contacts.filter {
                // A contact matches when its name matches the query ignoring underscores and
                // hyphens, or its email equals the query in any letter case.
                query.matches(it.name, "[_-]") || it.email.equals(
                    query, ignoreCase = true
                )
            }
        },
        selectedEmails
    ) { contacts, excludedEmails -> contacts.filterNot { it.email in excludedEmails } }

    fun tryAddEmail(email: String, onFinish: (added: Boolean) -> Unit) {
        val isEmailAdded = email.lowercase().let {
            it in workspaceEmails.value || it in selectedEmails.value
        }
        if (!isEmailAdded) selectedEmails.value += email.lowercase()
        onFinish(!isEmailAdded)
    }
}
