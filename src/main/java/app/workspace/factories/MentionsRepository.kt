/*
 * Builds two process-wide state flows from the user, channel and user group repositories. The
 * first maps each entity id to a display label and an inactive flag. The second is the combined
 * list of mention candidates used for search. Both start eagerly in the process lifecycle scope,
 * run upstream work on the IO dispatcher, and hold an empty value until every source has emitted.
 * The remaining functions turn a user into a mention and check whether parsed rich-text blocks
 * mention the active user, recursing through nested list sections.
 */
package app.workspace.factories

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.EmojisRepository
import app.channel.data.ChannelsRepository
import app.channel.embedded.getDisplayName
import app.entity.AccountState
import app.richtext.BlockType
import com.alrilia.feature.conversation.data.blocks.RichTextSection
import app.userGroup.args.UserGroupRepository
import app.workspace.WorkspacePreferences
import app.util.UserUtils
import com.alrilia.feature.conversation.data.blocks.BlockItem
import com.alrilia.feature.conversation.data.blocks.CodeBlockSection
import com.alrilia.feature.conversation.data.blocks.ListSection
import com.alrilia.feature.conversation.data.blocks.QuoteSection
import com.alrilia.feature.conversation.data.blocks.TextSection
import com.alrilia.feature.database.embedded.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import users.UsersRepository

class MentionsRepository(
    private val workspaceContext: WorkspacePreferences,
    internal val usersRepo: UsersRepository,
    internal val channelsRepo: ChannelsRepository,
    internal val userGroupRepo: UserGroupRepository,
    internal val emojisRepository: EmojisRepository
) {

    // Flow for all mentionable entities (users, channels, user groups)
    val mentionLabelsFlow: StateFlow<Map<String, Pair<String, Boolean>>> = run {
        // Emit tuple (name, isInactive)

        val usersFlow =
            usersRepo.usersFlow.map { users ->
                users.associate { u ->
                    u.details.userId to Pair(u.details.name, u.details.status == AccountState.UNKNOWN)
                }
            }
        // Channel labels come from getDisplayName using the active user id, which is read again on
        // every emission, and channels are never marked inactive.
        val channelsFlow =
            channelsRepo.channelsFlow.map { channels ->
                val userId = currentUserId()
                channels.associate {
                    it.channel.channelId to Pair(it.getDisplayName(userId), false)
                }
            }
        val userGroupsFlow =
            userGroupRepo.userGroups.map { gs ->
                val isAdmin = workspaceContext.isOwnerOrAdministrator()
                gs.associate {
                    it.id to Pair(
                        it.handle,
                        it.deactivated || !isAdmin
                    )
                }
            }

        // Map addition keeps the right-hand value on duplicate keys, so groups override users and
        // channels, and the fixed here and channel entries override everything else.
        val entitiesFlow = usersFlow.combine(channelsFlow) { a, b -> a + b }
        entitiesFlow
            .combine(userGroupsFlow) { a, b -> a + b }
            .combine(flowOf(mapOf("here" to Pair("@here", false), "channel" to Pair("@channel", false)))) { a, b -> a + b }
            .flowOn(Dispatchers.IO).stateIn(
                ProcessLifecycleOwner.get().lifecycleScope,
                SharingStarted.Eagerly,
                emptyMap()
            )
    }

    val searchMentions = run {
        val usersFlow = MentionableUsersFlow(
            usersRepo.allUsersFlow,
            excludeSelf = true,
            rep = this
        ).flowOn(Dispatchers.IO)

        val channelsFlow = MentionableChannelsFlow(
            channelsRepo.channelsFlow,
            excludeSelf = true,
            filterPreviews = true,
            filterMuted = true,
            channelsRepository = this
        ).flowOn(Dispatchers.IO)
        val userGroupsFlow =
            MentionableUserGroupsFlow(userGroupRepo.userGroups, this).flowOn(Dispatchers.IO)

        // In the first combine, a holds users and b holds channels, so channels come first. Group
        // candidates are prepended only for owners or administrators and dropped otherwise, and
        // this role check runs on each combined emission.
        usersFlow.combine(channelsFlow) { a, b -> b + a }
            .combine(userGroupsFlow) { a, b -> if (workspaceContext.isOwnerOrAdministrator()) b + a else a }
            .flowOn(Dispatchers.IO)
            .stateIn(
                ProcessLifecycleOwner.get().lifecycleScope,
                SharingStarted.Eagerly,
                emptyList()
            )
    }


    /**
     * Suspends for the emoji lookup of the custom status code. Presence is false when there is no
     * presence data, and either bot flag marks the mention as a bot.
     */
    suspend fun userToMention(user: User): Mention {
        return Mention(
            user.details.userId,
            user.details.name,
            Mention.MentionType.USER_MENTION,
            email = user.details.email,
            presence = user.presenceAndStatus?.presence ?: false,
            isDnd = UserUtils.isInDnd(user.dndPeriods),
            isBot = user.details.isAlriliaBot || user.details.isAddonBot,
            role = user.details.role,
            customStatusText =  user.details.customStatus?.status,
            customStatusEmoji = emojisRepository.getEmojiFromEmojiCode(user.details.customStatus?.code)
        )
    }

    /**
     * Returns an empty string instead of null when there is no active user.
     */
    fun currentUserId() = workspaceContext.getActiveUserId() ?: ""

    fun containsCurrentUserMention(items: List<BlockItem>): Boolean {
        // Stops at the first block that mentions the active user. That can be a direct mention
        // with a matching id, any broadcast mention, or a group containing the user. All other
        // block types count as no mention.
        return items.any { block ->
            when (block.type) {
                BlockType.TYPE_USER_MENTION.value -> block.userId == currentUserId()
                BlockType.TYPE_BROADCAST_MENTION.value -> true
                // Group mention blocks must carry a group id here.
                BlockType.TYPE_USER_GROUP_MENTION.value -> isUserGroupMentioningCurrentUser(block.userGroupId!!)
                else -> false
            }
        }
    }

    private fun isUserGroupMentioningCurrentUser(groupId: String): Boolean {
        // Queries the group DAO under the repository's current scope value, and a null result
        // counts as not mentioning.
        return userGroupRepo.userGroupDao.findIdByKey(userGroupRepo.scope.value, groupId)
            ?.contains(currentUserId()) == true
    }

    fun containsCurrentUserMentionInSections(sections: List<RichTextSection>): Boolean {
        // List sections recurse into their nested sections. For example, a list holding a quote
        // that contains a broadcast block returns true.
        return sections.any { s ->
            when (s) {
                is TextSection -> containsCurrentUserMention(s.elements)
                is QuoteSection -> containsCurrentUserMention(s.elements)
                is CodeBlockSection -> containsCurrentUserMention(s.elements)
                is ListSection -> containsCurrentUserMentionInSections(s.elements)
                else -> false
            }
        }
    }
}
