/*
 * Holds one member's display data and decides whether that member matches a search query.
 */
package users

import app.callback.EmojiItem
import app.customstatus.CustomStatusData
import app.entities.WorkspaceMemberRole
import app.users.CommonUtils

data class Member(
        val id: String,
        val avatar: String,
        val name: String,
        val title: String,
        val email: String,
        val userRole: WorkspaceMemberRole,
        val isInDnd: Boolean,
        val isOnline: Boolean,
        val isAlriliaBot: Boolean,
        val isAddonBot: Boolean,
        val emoji: EmojiItem? = null,
        val customStatus: CustomStatusData? = null
) {

    /**
     * Returns true if any one of three checks matches. The name goes through
     * CommonUtils.containsAllWords with the "[_-]" pattern. The title and email use
     * case-insensitive substring checks, so an empty query always matches through them.
     */
    fun matchesQuery(query: String): Boolean {

        return CommonUtils.containsAllWords(query, searchedWord = name, "[_-]") ||
                title.contains(query, ignoreCase = true) ||
                email.contains(query, ignoreCase = true)
    }
}
