/*
 * True when any member's user id equals the view model's workspaceIdOrEmpty(). An empty member
 * list gives false.
 */
package home

import app.chat.embedded.ChannelWithUsers
import com.alrilia.feature.database.embedded.User

class ContainsCurrentUserPredicate(private val viewModel: HomeViewModel) : (ChannelWithUsers) -> Boolean {
    override fun invoke(p1: ChannelWithUsers): Boolean {
        return p1.members.any { p: User ->
            // check contains current user
            p.details.userId == viewModel.workspaceIdOrEmpty()
        }
    }
}
