/*
 * Builds two process-wide state flows for mentions and checks whether rich-text content mentions
 * the active user. mentionLabels merges users, channels, user groups and two fixed special entries
 * into one map from id to label and flag. searchResults merges mentionable users, channels and
 * user groups into one suggestion list. Both start at construction in the process lifecycle scope
 * and stay empty until every source has emitted.
 */
package app.chat

import app.workspace.factories.MentionableUserGroupsFlow

import app.workspace.factories.MentionableUsersFlow

import app.workspace.factories.MentionableChannelsFlow

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.entity.AccountState
import app.userGroup.args.UserGroupRepository
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.feature.conversation.data.blocks.BlockItem
import com.alrilia.feature.conversation.data.blocks.CodeBlockSection
import com.alrilia.feature.conversation.data.blocks.ListSection
import com.alrilia.feature.conversation.data.blocks.QuoteSection
import com.alrilia.feature.conversation.data.blocks.RichTextSection
import com.alrilia.feature.conversation.data.blocks.TextSection
import com.alrilia.feature.database.embedded.getChannelName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import users.UsersRepository

class MentionsRepository(
    private val workspaceContext: WorkspacePreferences,
    internal val usersRepo: UsersRepository,
    internal val channelsRepo: ChannelsRepository,
    internal val userGroupRepo: UserGroupRepository,
) {
    /**
     * Map of item unique string id to formatted label
     */
    val mentionLabels: StateFlow<Map<String, Pair<String, Boolean>>> =
        combine(usersRepo.allUsersFlow, channelsRepo.channelsFlow) { users, channels ->
            val mentionLabels = mutableMapOf<String, Pair<String, Boolean>>()
            // On a shared key the later write wins. Users are written first, then channels, then
            // user groups, then the special entries. A user's flag is true only when its account
            // state is UNKNOWN.
            users.forEach { user ->
                mentionLabels[user.details.id] =
                    user.details.displayName to (user.details.accountState == AccountState.UNKNOWN)
            }
            val channelMentionLabels = mutableMapOf<String, Pair<String, Boolean>>()
            channels.forEach { channel ->
                channelMentionLabels[channel.channel.id] =
                    com.alrilia.feature.database.embedded.getChannelName(channel, currentUserId()) to false
            }
            mentionLabels.putAll(channelMentionLabels)
            mentionLabels
        }.combine(userGroupRepo.userGroups) { mentionLabels, userGroups ->
            val isUserGroupsSupported: Boolean = workspaceContext.features.contains(
                "USER_GROUPS"
            )

            // A group's flag is true when it is deactivated or when the workspace lacks
            // USER_GROUPS; the feature set is read again on each emission.
            val userGroupItems = mutableMapOf<String, Pair<String, Boolean>>()
            userGroups.forEach { userGroup ->
                userGroupItems[userGroup.id] = userGroup.handle to (userGroup.deactivated || !isUserGroupsSupported)
            }

            mentionLabels.toMutableMap().apply { putAll(userGroupItems) }
        }
        .combine(flowOf(
            mapOf(
                "here" to ("@here" to false),
                "channel" to ("@channel" to false)
            )
        )) { mentionLabels, specialLabels ->
            mentionLabels.putAll(specialLabels)
            mentionLabels
        }
        .flowOn(Dispatchers.IO)
        .stateIn(ProcessLifecycleOwner.get().lifecycleScope, SharingStarted.Eagerly, emptyMap())

    fun currentUserId(): String {
        return workspaceContext.activeUserId ?: ""
    }

    /**
     * Suggestions are ordered user groups, then channels, then users; without USER_GROUPS the
     * groups are left out entirely.
     */
    val searchResults: StateFlow<List<MentionItem>> =
        MentionableUsersFlow(usersRepo.usersFlow, this).flowOn(Dispatchers.IO).combine(
            MentionableChannelsFlow(
                channelsRepository = channelsRepo.channelsFlow,
                withMentionLabel = true,
                mentionRepository = this
            ).flowOn(Dispatchers.IO)
        ) { users, channels ->
            channels + users
        }.combine(
            MentionableUserGroupsFlow(userGroupRepo.userGroups, this).flowOn(Dispatchers.IO)
        ) { users, userGroups ->
            val isUserGroupsSupported: Boolean = workspaceContext.features.contains(
                "USER_GROUPS"
            )

            if (isUserGroupsSupported) {
                userGroups + users
            } else {
                users
            }
        }.flowOn(Dispatchers.IO).stateIn(ProcessLifecycleOwner.get().lifecycleScope, SharingStarted.Eagerly, emptyList())


    /**
     * Because any is inline, the inner returns exit the whole function. A broadcast item, or a
     * group containing the current user, ends the scan at once. A usergroup item must carry a
     * userGroupId.
     */
    fun blockItemsMentionUser(items: List<BlockItem>): Boolean {
        return items.any {
            if (it.type == "broadcast") return true
            if (it.type == "usergroup") {
                val userGroupId = it.userGroupId!!
                // Members are read from the DAO for this repository's workspace; a null result
                // counts as no match.
                val userGroup = userGroupRepo.userGroupDao.getUserIds(userGroupRepo.workspaceId, userGroupId)
                if (userGroup?.contains(currentUserId()) == true) {
                    return true
                }
            }
            // A usergroup item without the current user reaches this line and yields false,
            // because its type is not user.
            it.type == "user" && it.userId == currentUserId()
        }
    }

    /**
     * List sections hold further sections and are searched recursively; any section type not
     * listed here never counts.
     */
    fun sectionsMentionUser(sections: List<RichTextSection>): Boolean {
        return sections.any {
            when (it) {
                is TextSection -> blockItemsMentionUser(it.elements)
                is QuoteSection -> blockItemsMentionUser(it.elements)
                is CodeBlockSection -> blockItemsMentionUser(it.elements)
                is ListSection -> sectionsMentionUser(it.elements)
                else -> false
            }
        }
    }
}
