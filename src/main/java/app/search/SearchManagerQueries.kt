package app.search

import app.channel.data.ChannelsRepository
import app.channel.embedded.ChannelWithUsers
import app.channel.embedded.isDeactivated
import app.channel.embedded.toComposeMember
import app.channel.update.ChannelType
import app.entities.ChannelEntity
import app.entity.DndPeriodEntity
import app.entity.UserDetailsEntity
import com.google.android.gms.internal.measurement.SharedHelpers
import app.entities.WorkspaceMemberRole
import app.entity.MemberRole
import app.users.CommonUtils
import app.workspace.WorkspacePreferences
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.newmessage.SearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/*
 * Queries and helpers the search screens' SearchManager reads, in the names it calls them by.
 */

/** The channel queries of the search, run over the repository's channels. */
val ChannelsRepository.dao: ChannelSearchQueries
    get() = ChannelSearchQueries(this)

/**
 * Public and private channels of [workspaceId] (group conversations too with [includeGroups])
 * whose name holds every word of [query]. Archived channels only with [includeArchived], the main
 * channel only with [includeMainChannel].
 */
fun ChannelsRepository.searchChannels(
    workspaceId: String,
    query: String,
    includeArchived: Boolean,
    includeGroups: Boolean,
    includeMainChannel: Boolean,
): Flow<List<ChannelWithUsers>?> = channelsFlow.map { channels: List<ChannelWithUsers> ->
    val words = query.split(" ")
    channels.filter { item ->
        val channel = item.channel
        channel.workspaceId == workspaceId &&
            (channel.isPublic || channel.isPrivate || (includeGroups && channel.channelType == ChannelType.Group)) &&
            (includeArchived || !channel.isArchived) &&
            (includeMainChannel || !channel.isMain) &&
            words.all { channel.name.contains(it, ignoreCase = true) }
    }
}

class ChannelSearchQueries(private val channelsRepository: ChannelsRepository) {
    /**
     * Group conversations of [workspaceId]; those with a deactivated member only with
     * [includeDeactivated], the main channel only with [includeMainChannel].
     */
    fun searchGroupChannels(
        workspaceId: String,
        includeDeactivated: Boolean,
        includeMainChannel: Boolean,
    ): Flow<List<ChannelWithUsers>?> = channelsRepository.channelsFlow.map { channels: List<ChannelWithUsers> ->
        channels.filter { item ->
            item.channel.workspaceId == workspaceId &&
                item.channel.channelType == ChannelType.Group &&
                (includeMainChannel || !item.channel.isMain) &&
                (includeDeactivated || item.members.none { it.isDeactivated() })
        }
    }
}

/** Whether every word of this query is a word of [text] (words split on "_" and "-" too). */
fun String.containsWords(text: String): Boolean = CommonUtils.containsWords(this, text)

/** Whether every word of this query is a word of [text], words split on [replaceRegex] too. */
fun String.containsAllWords(text: String, replaceRegex: String): Boolean =
    CommonUtils.containsAllWords(this, text, replaceRegex)

fun WorkspacePreferences.hasRole(role: WorkspaceMemberRole): Boolean = hasRole(MemberRole.valueOf(role.name))

/** The stored value of the feature flag [key], or null when none is stored. */
fun WorkspacePreferences.getFeatureFlag(key: String): String? = readString(key)

val UserDetailsEntity.profileImageUrl: String
    get() = avatar

fun User.toComposeMember(
    currentUserId: String,
    isSelected: Boolean = false,
    lastAccessTimestamp: Long = 0,
    channelId: String? = null,
): SearchResult.Direct = toComposeMember(
    activeUserId = currentUserId,
    isSelected = isSelected,
    lastMessageTime = lastAccessTimestamp,
    channelId = channelId
)

val ChannelEntity.isMainChannel: Boolean
    get() = isMain

/** Whether now (epoch seconds) falls inside one of the do-not-disturb periods; both ends inclusive. */
fun SharedHelpers.Companion.isInDnd(schedule: List<DndPeriodEntity>): Boolean {
    val nowSeconds = System.currentTimeMillis() / 1000
    return schedule.any { entry -> entry.start <= nowSeconds && entry.end >= nowSeconds }
}
