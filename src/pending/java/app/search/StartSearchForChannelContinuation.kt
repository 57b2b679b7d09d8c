/*
 * Opens search with empty query text, then loads the channel with its users and turns it into a
 * selectable filter passed to setPeopleFilter. Groups with more than two members become a
 * GroupFilter. Direct and self channels become a UserFilter for the matching member. Other
 * channels become a ChannelFilter whose icon depends on whether the channel is public. If the
 * channel is missing, or no member matches, no filter is set.
 */
package app.search

import app.channel.embedded.getDisplayName
import app.channel.embedded.hasMoreThanTwoMembers
import com.alrilia.R
import search.ChannelFilter
import search.GroupFilter
import search.SelectableFilter
import search.UserFilter

suspend fun StartSearchForChannelContinuation(viewModel: SearchViewModel, channelId: String) {
    var selectableFilter: SelectableFilter? = null

    // Open search state with empty text
    viewModel.searchInOnState(0, "")

    // Assign filter
    val channel = viewModel.searchRepository.channelsRepository.channelDao.getChannelWithUsers(channelId)
    if (channel != null) {
        val userId = viewModel.workspaceContext.currentUserId ?: ""
        val isGroup = channel.hasMoreThanTwoMembers
        val members = channel.members
        val chan = channel.channel
        selectableFilter = if (isGroup) {
            // The count shown is members.size - 1, so five members give "4".
            GroupFilter(
                chan.channelId,
                channel.getDisplayName(userId),
                (members.size - 1).toString(),
                false
            )
        } else {
            val isDirectChannel = chan.isDirect
            if (isDirectChannel || chan.isSelf) {
                // Find the other member, or Self if they are the same
                val member = members.find {
                    // Direct channels take the first member other than the current user, and self
                    // channels take the current user.
                    if (isDirectChannel) it.details.userId != userId else it.details.userId == userId
                }
                member?.let {
                    UserFilter(
                        it.details.role,
                        chan.channelId,
                        it.getDisplayName(userId),
                        it.details.avatar,
                        it.details.isAddonBot
                    )
                }
            } else {
                val isPublic = chan.isPublic
                ChannelFilter(
                    if (isPublic) R.drawable.ic_tag_light else R.drawable.ic_lock_light,
                    chan.channelId,
                    channel.getDisplayName(userId),
                    false
                )
            }
        }
    }

    if (selectableFilter != null) {
        viewModel.setPeopleFilter(a2.b_2.C(selectableFilter))
    }
}
