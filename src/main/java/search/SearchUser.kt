/*
 * Models rows in the people search list: UserElement carries one member's identity, presence, bot
 * flags, role and status, while UserHeader carries a count and whether the section lists apps.
 */
package search

import app.entities.WorkspaceMemberRole

sealed interface SearchUser : SearchItem {

    data class UserElement(
        val userId: String,
        val displayName: String,
        val title: String,
        val avatar: String,
        val isPresent: Boolean,
        val isInDnd: Boolean,
        val isAlriliaBot: Boolean,
        val isAddonBot: Boolean,
        val userRole: WorkspaceMemberRole,
        val isSelfChannel: Boolean,
        val isDeactivated: Boolean,
    ) : SearchUser

    data class UserHeader(
        val count: Int,
        val isApps: Boolean,
    ) : SearchUser
}
