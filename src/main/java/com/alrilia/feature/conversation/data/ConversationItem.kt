/*
 * Turns a ChannelWithUsers record into a list-row model for the current user. The sealed base
 * holds the fields every row shares, and four subclasses add their own. ChannelItem covers private
 * and public channels. GroupItem and DirectItem cover group or direct types, split by member
 * count, and SelfItem covers the self channel. create chooses the subclass from the channel type;
 * for direct and self rows it also picks the member whose id differs from or matches userId.
 * displayNameFor turns the creator into the createdBy text.
 */
package com.alrilia.feature.conversation.data

import app.channel.update.ChannelType
import com.alrilia.feature.database.embedded.getChannelName
import app.chat.embedded.ChannelWithUsers
import app.entity.MemberRole
import app.entity.UserDetailsEntity
import app.util.UserUtils

/**
 * lastActivityAt and lastReadAt are millisecond timestamps copied from the channel. For channel
 * rows, hasUnread can be true while unreadCount is zero, because a marked-unread channel also sets
 * it.
 */
sealed class ConversationItem(
    val id: String,
    val name: String,
    val lastActivityAt: Long,
    val createdBy: String,
    val hasUnread: Boolean,
    val lastReadAt: Long,
    val isPinned: Boolean,
    val isHidden: Boolean,
    val isMuted: Boolean,
    val unreadCount: Int,
) {
    /**
     * Row for the Private and Public channel types; isPublic is true only for Public.
     */
    class ChannelItem(
        val memberCount: Int,
        val isDefault: Boolean,
        val isPublic: Boolean,
        val isArchived: Boolean,
        val isStarred: Boolean,
        id: String,
        name: String,
        lastActivityAt: Long,
        createdBy: String,
        hasUnread: Boolean,
        lastReadAt: Long,
        isPinned: Boolean,
        isHidden: Boolean,
        isMuted: Boolean,
        unreadCount: Int,
    ) : ConversationItem(
        id = id,
        name = name,
        lastActivityAt = lastActivityAt,
        createdBy = createdBy,
        hasUnread = hasUnread,
        lastReadAt = lastReadAt,
        isPinned = isPinned,
        isHidden = isHidden,
        isMuted = isMuted,
        unreadCount = unreadCount,
    )

    /**
     * Row for Group or Direct types whose member count is not exactly two. Counts of zero, one, or
     * three and more land here, so a Direct type with one member also shows as a group row.
     */
    class GroupItem(
        val memberCount: Int,
        id: String,
        name: String,
        lastActivityAt: Long,
        createdBy: String,
        hasUnread: Boolean,
        lastReadAt: Long,
        isPinned: Boolean,
        isHidden: Boolean,
        isMuted: Boolean,
        unreadCount: Int,
    ) : ConversationItem(
        id = id,
        name = name,
        lastActivityAt = lastActivityAt,
        createdBy = createdBy,
        hasUnread = hasUnread,
        lastReadAt = lastReadAt,
        isPinned = isPinned,
        isHidden = isHidden,
        isMuted = isMuted,
        unreadCount = unreadCount,
    )

    /**
     * Row for Group or Direct types with exactly two members. The user fields come from the member
     * whose id differs from userId. If no such member exists, they fall back to false, an empty
     * string or MemberRole.USER, so userId and displayName are never null when built by create.
     */
    class DirectItem(
        val isOnline: Boolean,
        val isDoNotDisturb: Boolean,
        val isSuspended: Boolean,
        val isDeleted: Boolean,
        val userId: String?,
        val isBot: Boolean,
        val userRole: MemberRole,
        val displayName: String?,
        id: String,
        name: String,
        lastActivityAt: Long,
        createdBy: String,
        hasUnread: Boolean,
        lastReadAt: Long,
        isPinned: Boolean,
        isHidden: Boolean,
        isMuted: Boolean,
        unreadCount: Int,
    ) : ConversationItem(
        id = id,
        name = name,
        lastActivityAt = lastActivityAt,
        createdBy = createdBy,
        hasUnread = hasUnread,
        lastReadAt = lastReadAt,
        isPinned = isPinned,
        isHidden = isHidden,
        isMuted = isMuted,
        unreadCount = unreadCount,
    )

    /**
     * Row for the Self type; isPinned, isHidden and isMuted are fixed to true in the base-class
     * call, so callers cannot set them.
     */
    class SelfItem(
        val isOnline: Boolean,
        val isDoNotDisturb: Boolean,
        val userId: String?,
        val userRole: MemberRole,
        val displayName: String?,
        id: String,
        name: String,
        lastActivityAt: Long,
        createdBy: String,
        hasUnread: Boolean,
        lastReadAt: Long,
        unreadCount: Int,
    ) : ConversationItem(
        id = id,
        name = name,
        lastActivityAt = lastActivityAt,
        createdBy = createdBy,
        hasUnread = hasUnread,
        lastReadAt = lastReadAt,
        isPinned = true,
        isHidden = true,
        isMuted = true,
        unreadCount = unreadCount,
    )

    companion object {
        // Builds the row subclass from the channel type. The when has no else, so a new
        // ChannelType value needs its own branch.
        fun create(
            data: ChannelWithUsers,
            userId: String,
        ): ConversationItem {
            val channel = data.channel
            val creator = data.creator
            val members = data.members

            val type = channel.channelType
            val timestampMilli = channel.timestampMilli
            val lastMarkTimestampMilli = channel.lastMarkTimestampMilli
            val unread = channel.unread
            // unread is the stored count; a value above zero sets hasUnread, which group, direct
            // and self rows use unchanged.
            val hasUnread = unread > 0

            return when (type) {
                ChannelType.Private,
                ChannelType.Public,
                -> {
                    // A channel counts as marked unread when a mark exists (at least 1 ms) and is
                    // older than the last message. With a mark of 1000 and a last message at 2000
                    // this is true; with a mark of 0, or a mark of 2000 and a message at 2000, it
                    // is false.
                    val isMarkedUnread = 1L <= lastMarkTimestampMilli &&
                        lastMarkTimestampMilli < channel.lastMessageTimestampMilli

                    // getChannelName receives an empty string here, while every other branch
                    // passes userId.
                    ChannelItem(
                        memberCount = members.size,
                        isDefault = channel.isMember,
                        isPublic = type == ChannelType.Public,
                        isArchived = channel.isMain,
                        isStarred = channel.isArchived,
                        id = channel.channelId,
                        name = data.getChannelName(""),
                        lastActivityAt = timestampMilli,
                        createdBy = displayNameFor(userId, creator),
                        hasUnread = hasUnread || isMarkedUnread,
                        lastReadAt = lastMarkTimestampMilli,
                        isPinned = channel.isPostingAllowed,
                        isHidden = channel.allowThreads,
                        isMuted = channel.allowMentions,
                        unreadCount = unread,
                    )
                }

                ChannelType.Group,
                ChannelType.Direct -> {
                    // Two members make a one-to-one conversation, shown as the other member
                    if (members.size == 2) {
                        // If both members carry userId, recipient is null and every field below
                        // takes its fallback value.
                        val recipient = members.firstOrNull {
                            it.details.userId != userId
                        }
                        // hasUnread here is only unread > 0; the mark-timestamp check is applied
                        // to channel rows alone.
                        DirectItem(
                            isOnline = recipient?.presenceAndStatus?.presence ?: false,
                            isDoNotDisturb = recipient?.dndPeriods?.let { UserUtils.isInDnd(it) } ?: false,
                            isSuspended = recipient?.details?.isAlriliaBot ?: false,
                            isDeleted = recipient?.details?.isAddonBot ?: false,
                            userId = recipient?.details?.userId ?: "",
                            isBot = recipient?.let { UserUtils.isDeactivated(it) } ?: false,
                            userRole = recipient?.details?.role ?: MemberRole.USER,
                            displayName = recipient?.details?.avatar ?: "",
                            id = channel.channelId,
                            name = data.getChannelName(userId),
                            lastActivityAt = timestampMilli,
                            createdBy = displayNameFor(userId, creator),
                            hasUnread = hasUnread,
                            lastReadAt = lastMarkTimestampMilli,
                            isPinned = channel.isPostingAllowed,
                            isHidden = channel.allowThreads,
                            isMuted = channel.allowMentions,
                            unreadCount = unread,
                        )
                    } else {
                        // memberCount is the size of the same members list that chose this branch.
                        GroupItem(
                            memberCount = members.size,
                            id = channel.channelId,
                            name = data.getChannelName(userId),
                            lastActivityAt = timestampMilli,
                            createdBy = displayNameFor(userId, creator),
                            hasUnread = hasUnread,
                            lastReadAt = lastMarkTimestampMilli,
                            isPinned = channel.isPostingAllowed,
                            isHidden = channel.allowThreads,
                            isMuted = channel.allowMentions,
                            unreadCount = unread,
                        )
                    }
                }

                ChannelType.Self -> {
                    // The self member is matched by userId; with no match, the fields fall back
                    // the same way as for direct rows.
                    val self = members.firstOrNull {
                        it.details.userId == userId
                    }
                    SelfItem(
                        isOnline = self?.presenceAndStatus?.presence ?: false,
                        isDoNotDisturb = self?.dndPeriods?.let { UserUtils.isInDnd(it) } ?: false,
                        userId = self?.details?.userId ?: "",
                        userRole = self?.details?.role ?: MemberRole.USER,
                        displayName = self?.details?.avatar ?: "",
                        id = channel.channelId,
                        name = data.getChannelName(userId),
                        lastActivityAt = timestampMilli,
                        createdBy = displayNameFor(userId, creator),
                        hasUnread = hasUnread,
                        lastReadAt = lastMarkTimestampMilli,
                        unreadCount = unread,
                    )
                }
            }
        }

        // Returns an empty string for an absent creator, the literal "You" when the creator's id
        // equals userId, and otherwise the creator's name. For example, userId "a" with creator id
        // "a" gives "You".
        fun displayNameFor(userId: String, creator: UserDetailsEntity?): String {
            return if (creator == null) {
                ""
            } else if (userId == creator.userId) {
                "You"
            } else {
                creator.name
            }
        }
    }
}
