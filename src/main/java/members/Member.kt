/*
 * Holds one workspace member for the member list, plus its search rule.
 */
package members

import app.entity.MemberRole
import app.linkify.UrlHelper
import com.alrilia.feature.custom_status.api.CustomStatus

data class Member(
    val id: String,
    val avatar: String,
    val name: String,
    val title: String,
    val email: String,
    val customStatusCode: String?,
    val userRole: MemberRole,
    val isInDnd: Boolean,
    val isOnline: Boolean,
    val isAlriliaBot: Boolean,
    val isAddonBot: Boolean,
    val customStatus: CustomStatus? = null,
) {
    /**
     * The name goes through matchesIgnoringSeparators with the pattern [_-], while title and email
     * match as case-insensitive substrings. An empty query matches every member, since
     * contains("") is true.
     */
    fun matchesQuery(query: String): Boolean {
        return UrlHelper.matchesIgnoringSeparators(query, name, "[_-]") ||
            title.contains(query, ignoreCase = true) ||
            email.contains(query, ignoreCase = true)
    }
}
