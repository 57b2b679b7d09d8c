/*
 * Searches channels, group conversations, people and add-on bots for one query string, and exposes
 * each result set as a flow for the UI to collect. onQueryChanged writes the query and two enable
 * flags. Each private search flow combines one flag with the query, normalizes the text, takes a
 * single snapshot from a repository or DAO, then sorts and word-filters it. The public flows turn
 * those lists into picker items, lists with a trailing header, or recent items. Two of them also
 * join the channelItems selection so that matching entries come out marked as selected.
 */
package app.search

import androidx.sqlite.db.SimpleSQLiteQuery
import app.channel.data.ChannelsRepository
import app.channel.embedded.getDisplayName
import app.channel.embedded.hasMoreThanTwoMembers
import app.channel.embedded.isDeactivated
import app.channel.embedded.isDirect
import app.channel.embedded.isPublic
import app.channel.embedded.isSelf
import app.channel.embedded.isTwoPersonChannel
import app.channel.embedded.toComposeMember
import app.channel.embedded.toNewMessageChannel
import app.channel.embedded.toNewMessageDirectChannel
import app.channel.embedded.toPickerItem
import chat.access.UserWithLastAccessTimestamp
import app.entities.WorkspaceMemberRole
import app.text.links.stripDiacritics
import app.workspace.WorkspacePreferences
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.feature.home.search.channels.SearchChannelsResult
import com.alrilia.feature.home.search.people.PeopleSearchState
import com.alrilia.feature.home.search.recents_and_messages.RecentItem
import com.alrilia.feature.home.search.recents_and_messages.SearchResults
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import search.ChannelFilter
import search.GroupFilter
import search.SearchChannelItem
import search.SearchUser
import search.SelectableFilter
import search.UserFilter
import users.UsersRepository
import javax.inject.Inject

class SearchManager @Inject constructor(
    private val channelsRepository: ChannelsRepository,
    private val usersRepository: UsersRepository,
    private val workspaceContext: WorkspacePreferences,
) {

    /**
     * Set by onQueryChanged to whether the query is non-blank. The searches pass it on as
     * includeGroups or includeDeactivated, so a blank query gets the narrower result set.
     */
    private val isChannelsEnabled = MutableStateFlow(false)
    /**
     * Holds the raw text. Each consumer normalizes it itself: diacritics are stripped and
     * underscores and hyphens become spaces, so "dev_ops-team" is searched as "dev ops team".
     */
    private val queryText = MutableStateFlow("")
    private val isUsersEnabled = MutableStateFlow(false)

    /** Currently selected items; used to mark matching results as selected. */
    val channelItems = MutableStateFlow<List<SelectableFilter>>(emptyList())

    /**
     * Read once at construction, like workspaceId below. A later change of active user or
     * workspace is not seen by this instance.
     */
    private val activeUserId = workspaceContext.getActiveUserId().orEmpty()

    private val workspaceId = workspaceContext.getActiveWorkspaceId().orEmpty()

    /**
     * Recomputed whenever the flag or the query emits. first() takes only the repository's first
     * emission, so later database changes do not flow through until the inputs change again. The
     * sort key negates the last-access time, which puts the most recent first; a missing timestamp
     * counts as 0, so those channels follow every accessed one, with ties ordered by name.
     */
    private val channelsSearch = combine(isChannelsEnabled, queryText) { nonSingleOrBotAdmin, query ->
        val normalized = query.stripDiacritics().replace(Regex("[_-]"), " ")
        channelsRepository
            .searchChannels(
                workspaceId = workspaceId,
                query = normalized,
                includeArchived = true,
                includeGroups = nonSingleOrBotAdmin,
                includeMainChannel = false
            ).first()
            ?.sortedWith(
                compareBy(
                    { -(it.channelLastAccessEntity?.lastAccessTimestampMs ?: 0L) },
                    { it.channel.name }
                )
            )
            ?.filter { normalized.containsWords(it.channel.name) }.orEmpty()
    }

    private val usersSearch = combine(isUsersEnabled, queryText) { nonSingleOrBotAdmin, query ->
        val normalized = query.stripDiacritics().replace(Regex("[_-]"), " ")
        // isGuest() is read again on every recompute, unlike the ids cached above.
        val users = usersRepository.searchUsers(
            workspaceId = workspaceId,
            query = normalized,
            isGuest = workspaceContext.isGuest(),
            includeDeactivated = nonSingleOrBotAdmin,
        ).first()
        // filterUsers does the sorting and word matching, so users and bots are ordered and
        // filtered by the same rule.
        filterUsers(users, normalized)
    }

    private val botsSearch = combine(isUsersEnabled, queryText) { nonSingleOrBotAdmin, query ->
        val normalized = query.stripDiacritics().replace(Regex("[_-]"), " ")
        // Splits on single spaces only. A blank query yields one empty word, whose LIKE condition
        // matches every non-null name, so all bots that pass the status filter are returned.
        val words = normalized.split(" ")
        // Emits one condition per word, all ANDed, so every word must occur somewhere in the name.
        // For "ann bot" this gives two conditions.
        val conditions = words.joinToString(" AND ") { "u.name LIKE '%' || ? || '%'" }
        val queryBuilder = StringBuilder(
            "SELECT  u.*, c.lastAccessTimestampMs \n" +
                "FROM user_details u \n" +
                "LEFT JOIN channel_last_access c ON u.userId = c.userId\n" +
                "WHERE u.workspaceId = ? \n" +
                "AND u.role != 'WEBHOOK' "
        )
        // With a non-blank query every status except UNKNOWN is allowed. Otherwise only activated
        // or invited bots appear.
        if (nonSingleOrBotAdmin) {
            queryBuilder.append("AND u.status != 'UNKNOWN' ")
        } else {
            queryBuilder.append("AND (u.status = 'ACTIVATED' OR u.status = 'INVITED') ")
        }
        // Restricts the query to add-on bots and webhooks are already excluded, which is why
        // usersFlow has to drop add-on bots itself to avoid listing them twice.
        queryBuilder.append("AND u.isAddonBot = 1 ").append("AND (" + conditions + ")")
        // Bind order follows the placeholders: workspace id first, then one argument per word.
        val args = listOf(workspaceId) + words
        // The words are bound as arguments rather than spliced into the SQL text. For "ann bot"
        // args is [workspaceId, "ann", "bot"], matching the three placeholders in order.
        val bots = usersRepository.userDao
            .searchRaw(SimpleSQLiteQuery(queryBuilder.toString(), args.toTypedArray()))
            .first()
        filterUsers(bots, normalized)
    }

    /**
     * The DAO call takes no query text. All group channels of the workspace are loaded, ordered by
     * the name the active user sees, and matched against the words in memory.
     */
    private val groupsSearch = combine(isChannelsEnabled, queryText) { nonSingleOrBotAdmin, query ->
        val normalized = query.stripDiacritics().replace(Regex("[_-]"), " ")
        channelsRepository
            .dao
            .searchGroupChannels(
                workspaceId = workspaceId,
                includeDeactivated = nonSingleOrBotAdmin,
                includeMainChannel = false
            )
            .first()
            ?.sortedBy { it.getDisplayName(activeUserId) }
            ?.filter { normalized.containsWords(it.getDisplayName(activeUserId)) }.orEmpty()
    }

    /**
     * The header is appended after the items and only when there is at least one. Its creation
     * flag needs a blank query and a user without the GUEST_SINGLE_CHANNEL role.
     */
    val channelsFlow = channelsSearch.map { items ->
        val filters = items.map {
            SearchChannelItem.SearchChannelElement(
                id = it.channel.channelId,
                name = it.getDisplayName(""),
                public = it.channel.isPublic(),
                isArchived = it.channel.isArchived,
                isMember = it.channel.isMember,
            )
        }.let { filteredItems ->
            if (filteredItems.isNotEmpty()) {
                filteredItems + SearchChannelItem.SearchChannelHeader(
                    totalChannelsFound = filteredItems.size,
                    canCreateChannel = queryText.value.isBlank() && !workspaceContext.hasRole(WorkspaceMemberRole.GUEST_SINGLE_CHANNEL)
                )
            } else filteredItems
        }
        SearchChannelsResult.LocalChannelsResult(filters)
    }

    /**
     * Add-on bots are removed here because botsFlow lists them separately. The header's second
     * argument is false here and true in botsFlow.
     */
    val usersFlow = usersSearch.map { it ->
        val filters = it.filter { !it.user.details.isAddonBot }.map { member ->
            member.user.toPickerItem(activeUserId)
        }.let { filteredItems ->
            if (filteredItems.isNotEmpty()) filteredItems + SearchUser.UserHeader(filteredItems.size, false)
            else filteredItems
        }
        PeopleSearchState.LocalUserState(filters)
    }

    val botsFlow = botsSearch.map { it ->
        val filters = it.map { member ->
            member.user.toPickerItem(activeUserId)
        }.let { filteredItems ->
            if (filteredItems.isNotEmpty()) filteredItems + SearchUser.UserHeader(filteredItems.size, true)
            else filteredItems
        }
        PeopleSearchState.LocalUserState(filters)
    }

    /**
     * Re-emits whenever the repository's channels, the query or the selection changes.
     * sortedByDescending places channels with a null access time last.
     */
    val allChannelsSearchResult = combine(
        channelsRepository.channelsFlow,
        queryText,
        channelItems,
    ) { byAccess, query, selected ->
        val normalized = query.stripDiacritics().replace(Regex("[_-]"), " ")
        val selectedIds = selected.map { it.id }
        // A blank query hides archived and two-person channels. A typed query shows them.
        byAccess.sortedByDescending { it.channelLastAccessEntity?.lastAccessTimestampMs }
            .filter { !(query.isBlank() && (it.channel.isArchived || it.isTwoPersonChannel())) }
            .mapNotNull { item ->
                val isSelected = selectedIds.contains(item.channel.channelId)
                // The branches are tested in order. A channel with more than two members becomes a
                // group entry even if it would also count as direct; a self channel yields the
                // active user's own member; a direct channel yields the other member. A self or
                // direct channel with no matching member is dropped.
                if (item.hasMoreThanTwoMembers()) {
                    item.toNewMessageDirectChannel(activeUserId, isSelected)
                } else if (item.channel.isSelf()) {
                    val selfMember =
                        item.members.firstOrNull { it.details.userId == activeUserId } ?: return@mapNotNull null
                    selfMember.toComposeMember(
                        currentUserId = activeUserId,
                        isSelected = isSelected,
                        lastAccessTimestamp = item.channelLastAccessEntity?.lastAccessTimestampMs ?: 0L,
                        channelId = item.channel.channelId,
                    )
                } else if (item.channel.isDirect()) {
                    val otherMember =
                        item.members.firstOrNull { it.details.userId != activeUserId } ?: return@mapNotNull null
                    otherMember.toComposeMember(
                        currentUserId = activeUserId,
                        isSelected = isSelected,
                        lastAccessTimestamp = item.channelLastAccessEntity?.lastAccessTimestampMs ?: 0L,
                        channelId = item.channel.channelId,
                    )
                } else {
                    item.toNewMessageChannel(isSelected = isSelected)
                }
            }.filter { member ->
                normalized.containsAllWords(member.name, "[_-]")
            }
    }

    /**
     * Marks a user as selected when its userId appears among the selected filter ids. A missing
     * access time becomes 0.
     */
    val userSearchResult = combine(usersSearch, channelItems) { usersResult, selected ->
        val selectedIds = selected.map { it.id }
        usersResult.map {
            it.user.let { user ->
                user.toComposeMember(
                    currentUserId = activeUserId,
                    isSelected = selectedIds.contains(user.details.userId),
                    lastAccessTimestamp = it.lastAccessTimestampMs ?: 0L
                )
            }
        }
    }

    /**
     * Recent items for global search, most recently accessed first.
     */
    val searchResults = combine(
        usersSearch,
        groupsSearch,
        channelsSearch,
    ) { usersResult, groupsResult, channelsResult ->
        val directChannels = usersResult.map { member ->
            val user = member.user
            RecentItem.DirectChannel(
                id = user.details.userId,
                displayName = user.getDisplayName(activeUserId),
                role = user.details.role,
                isDnd = SharedHelpers.isInDnd(user.dndPeriods),
                presence = user.presenceAndStatus?.presence ?: false,
                alriliaBot = user.details.isAlriliaBot,
                isAddonBot = user.details.isAddonBot,
                profileImageUrl = user.details.profileImageUrl,
                isDeactivated = user.isDeactivated(),
                lastAccessTimestamp = member.lastAccessTimestampMs ?: 0L,
            )
        }
        val groupChannels = groupsResult.map {
            RecentItem.GroupChannel(
                it.channelLastAccessEntity?.lastAccessTimestampMs ?: 0L,
                channelId = it.channel.channelId,
                displayName = it.getDisplayName(activeUserId),
                it.members
            )
        }
        val regularChannels = channelsResult.map {
            RecentItem.RegularChannel(
                it.channel.channelId,
                name = it.getDisplayName(""),
                isPublic = it.channel.isPublic(),
                isArchived = it.channel.isArchived,
                isMainChannel = it.channel.isMainChannel,
                lastAccessTimestamp = it.channelLastAccessEntity?.lastAccessTimestampMs ?: 0L
            )
        }
        // sortedWith is stable, so items with equal timestamps keep this order: regular channels,
        // then groups, then direct channels.
        val rawItems = regularChannels + groupChannels + directChannels

        // Sorts newest first. With a blank query, items never accessed (timestamp 0 or missing)
        // are dropped. If nothing is left, the list falls back to the direct channels flagged
        // alriliaBot.
        val items = rawItems.sortedWith(fun(item1: RecentItem, item2: RecentItem): Int {
            return item2.lastAccessTimestamp.compareTo(item1.lastAccessTimestamp)
        }).filter { !(queryText.value.isBlank() && it.lastAccessTimestamp <= 0) }
            .ifEmpty { directChannels.filter { it.alriliaBot } }

        // The flag value is read on every recompute. It is added as the last item only when the
        // query is blank and the value is non-blank.
        val mostRecentQuery = workspaceContext.getFeatureFlag("FEATURE_MOST_RECENT_SEARCH")
        val finalItems = if (queryText.value.isBlank() && !mostRecentQuery.isNullOrBlank()) {
            items + RecentItem.MostRecentQuery(mostRecentQuery)
        } else items
        SearchResults.SearchRecentsResult(finalItems)
    }

    /**
     * Both flags follow whether the query is non-blank, and the text is written last. For "  "
     * both flags become false.
     */
    suspend fun onQueryChanged(query: String) {
        val nonSingleOrBotAdmin = query.isNotBlank()
        isChannelsEnabled.value = nonSingleOrBotAdmin
        isUsersEnabled.value = nonSingleOrBotAdmin
        queryText.update { query }
    }

    /**
     * Replaces the whole selection. allChannelsSearchResult and userSearchResult re-emit with
     * their selected marks updated.
     */
    fun updateChannelItems(channelItems: List<SelectableFilter>) {
        this.channelItems.update { channelItems }
    }

    /** Sorts users and keeps those whose name contains every word of [query]. */
    private fun filterUsers(
        users: List<UserWithLastAccessTimestamp>?,
        query: String,
    ): List<UserWithLastAccessTimestamp> = users
        ?.sortedWith(
            compareBy(
                { -(it.lastAccessTimestampMs ?: 0L) },
                { it.user.details.name }
            )
        )
        ?.filter { query.containsAllWords(it.user.details.name, "[_-]") }
        .orEmpty()

    /**
     * The when has no else branch, so it compiles only while these three types cover every subtype
     * of the sealed SelectableFilter. A new subtype needs a branch here and in setSelection.
     */
    fun copyWithSelected(selectable: SelectableFilter, isSelected: Boolean): SelectableFilter = when (selectable) {
        is UserFilter -> selectable.copy(isSelected = isSelected)
        is ChannelFilter -> selectable.copy(isSelected = isSelected)
        is GroupFilter -> selectable.copy(isSelected = isSelected)
    }

    /**
     * Lets callers change a selection mark without holding a SearchManager instance.
     */
    companion object {
        /** [selectable] with its selected mark set to [isSelected]; the same rule as copyWithSelected. */
        fun setSelection(selectable: SelectableFilter, isSelected: Boolean): SelectableFilter = when (selectable) {
            is UserFilter -> selectable.copy(isSelected = isSelected)
            is ChannelFilter -> selectable.copy(isSelected = isSelected)
            is GroupFilter -> selectable.copy(isSelected = isSelected)
        }
    }
}
