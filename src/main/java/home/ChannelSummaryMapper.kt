/*
 * Turns a channel-with-users record into a UiDirectChannel row. The other party is the first
 * member whose user id differs from the view model's workspaceIdOrEmpty(). Its details supply the
 * bot flags and the fallback avatar and title. Presence, role and do-not-disturb status come from
 * channel helpers that are given the same id.
 */
package home

import app.chat.embedded.ChannelWithUsers
import app.home.landing.UiDirectChannel
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.database.embedded.getChannelName
import com.alrilia.feature.database.embedded.getPresenceStatus
import com.alrilia.feature.database.embedded.hasActiveDnd
import com.alrilia.feature.database.embedded.isOnline
import com.alrilia.feature.database.embedded.isSelfChannel

class ChannelSummaryMapper(private val viewModel: HomeViewModel) : (ChannelWithUsers) -> UiDirectChannel {
	override fun invoke(p1: ChannelWithUsers): UiDirectChannel {
			val participants = p1.members
			// first member that is not the current user
			val otherMember = participants
				.find { p: User -> p.details.userId != viewModel.workspaceIdOrEmpty() }

			// If no member differs, userId falls back to the workspace id, so the status lookup
			// below finds a matching member instead.
			val userId = otherMember?.details?.userId ?: viewModel.workspaceIdOrEmpty()

			val title = p1.getChannelName(viewModel.workspaceIdOrEmpty())

			val statusCode: String? = participants.find { p: User -> p.details.userId == userId }
				?.details
				?.customStatus
				?.code

			// The status emoji is appended only when there are two or fewer members and the code
			// is non-blank, giving "title emoji". Avatar and title come from the creator only for
			// a self channel. In every other case, or when the creator's value is null, the other
			// member's value is used.
			return UiDirectChannel(
				channelId = p1.channel.channelId,
				memberCount = participants.size,
				displayName = if (participants.size <= 2 && statusCode != null && !statusCode.isBlank()) {
					"$title ${viewModel.emojiRepository.getEmojiValue(statusCode)}"
				} else title,
				unreadCount = p1.channel.unread,
				userRole = p1.getPresenceStatus(viewModel.workspaceIdOrEmpty()),
				isPresent = p1.isOnline(viewModel.workspaceIdOrEmpty()),
				isInDnd = p1.hasActiveDnd(viewModel.workspaceIdOrEmpty()),
				isAlriliaBot = otherMember?.details?.isAlriliaBot ?: false,
				isAddonBot = otherMember?.details?.isAddonBot ?: false,
				isMuted = p1.channel.isMuted,
				sectionId = p1.channel.sectionId,
				avatar = (if (p1.isSelfChannel()) p1.creator?.avatar else null)
					?: otherMember?.details?.avatar,
				userTitle = (if (p1.isSelfChannel()) p1.creator?.title else null)
					?: otherMember?.details?.title
			)
	}
}
