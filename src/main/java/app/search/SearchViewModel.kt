/*
 * Drives the search screens by holding the query, sort orders and filters as state flows and
 * turning them into paged message and file results, mention suggestions, and navigation and
 * failure events. Message and file search each keep a SearchData state flow, and every change to
 * it starts a fresh Pager whose remote mediator is given searchRepository and a total-count flow;
 * that count is combined back beside the paging data. queryState picks between the recents from
 * searchManager and the paged message rows, with buildFilterList (filterState plus its
 * active-filter count) inserted as the list header. Clicks on recents, people, apps and messages
 * end in navigationEvents, either at once with an id or after openDirectChannel resolves the
 * conversation.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.workspace.factories.MentionableChannelsFlow
import app.workspace.factories.MentionableUsersFlow
import app.chat.MentionsHelper
import app.workspace.factories.MentionsRepository
import app.activity.launchers.SortOrder
import result.Result
import com.linkedin.android.spyglass.tokenization.QueryToken
import app.search.paging.FileSearchRemoteMediator
import app.search.paging.MessageSearchRemoteMediator
import app.ui.common2.BaseViewModel
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.search.SearchFileItem
import app.search.SearchMessageItem
import app.search.SearchRepository
import app.search.SearchedFilesFlow
import app.search.SearchedMessagesFlowMapper
import app.search.ObserveFilesLambda
import app.search.ObserveMessagesLambda

import app.entities.WorkspaceMemberRole
import androidx.lifecycle.MutableLiveData
import androidx.paging.insertHeaderItem
import androidx.paging.map
import app.channel.data.ChannelsRepository
import app.feature.handlers.Either
import app.home.OpenDirectChannelWithUserUseCase
import app.channel.embedded.getDisplayName
import app.channel.embedded.hasMoreThanTwoMembers
import app.channel.update.ChannelType
import app.search.callbacks.SearchFilterAction
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.platform.SearchInputView
import com.alrilia.core.platform.conversation_flexbox.ConversationItem2
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.home.search.channels.SearchChannelsResult
import com.alrilia.feature.home.search.data.SearchFileType
import com.alrilia.feature.home.search.data.SearchSort
import com.alrilia.feature.home.search.people.PeopleSearchState
import com.alrilia.feature.home.search.recents_and_messages.RecentsAndMessagesAction
import com.alrilia.feature.home.search.recents_and_messages.RecentsItemClick
import com.alrilia.feature.home.search.recents_and_messages.SearchResults
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import search.ChannelFilter
import search.DateFilter
import search.GroupFilter
import search.MessagesTab
import search.RecentTab
import search.SearchFilter
import search.SearchRequest
import search.SearchTab
import search.SelectableFilter
import search.UserFilter
import search.SearchFileItem as SearchFileRow
import search.SearchMessageItem as SearchMessageRow

/**
 * The opt-ins cover transformLatest and flatMapLatest (ExperimentalCoroutinesApi), flattenMerge
 * (FlowPreview) and remote mediators (ExperimentalPagingApi).
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class, ExperimentalPagingApi::class)
class SearchViewModel @Inject constructor(
    val mentionsRepository: MentionsRepository,
    val searchRepository: SearchRepository,
    val searchManager: SearchManager,
    private val channelsRepository: ChannelsRepository,
    private val openDirectChannelWithUserUseCase: OpenDirectChannelWithUserUseCase,
) : BaseViewModel() {

    /**
     * A replay of 1 with DROP_OLDEST means emit never suspends and a collector that subscribes
     * late still gets the last trigger.
     */
    val newSearchTrigger = MutableSharedFlow<Unit>(1, 0, BufferOverflow.DROP_OLDEST)
    /**
     * SearchData is a data class and StateFlow drops equal values, so assigning an identical query
     * and order does not restart the message pager.
     */
    val messageSearchData = MutableStateFlow(SearchData("", SortOrder.MOST_RELEVANT))
    private val fileSearchData = MutableStateFlow(SearchData("", SortOrder.MOST_RELEVANT))
    /**
     * Handed to each message mediator and combined with its paging data, so every emission carries
     * the count's current value; it starts at 0, so combine can emit before any page loads.
     */
    private val messagesTotalCount = MutableStateFlow(0)
    private val filesTotalCount = MutableStateFlow(0)

    // A new pager is started for every change of the search data
    val messageResults = messageSearchData
        .transformLatest<SearchData, PagingData<SearchMessageItem>> {
            // transformLatest cancels the running pager when the search data changes, so only the
            // newest query is loaded. The workspace and user ids are read again on each restart,
            // and a missing workspace id throws, ending the flow. maxSize 60 equals pageSize plus
            // twice the default prefetch distance (20 + 2 × 20). cachedIn must come before
            // combine, because it keeps the loaded pages in viewModelScope across collectors. The
            // order in each emission is read at combine time, so it is the current order.
            Pager(
                PagingConfig(pageSize = 20, maxSize = 60),
                remoteMediator = MessageSearchRemoteMediator(
                    it,
                    messagesTotalCount,
                    searchRepository.workspaceContext.getActiveWorkspaceId() ?: error("No workspace id"),
                    searchRepository.currentUserId(),
                    searchRepository
                ),
                pagingSourceFactory = ObserveMessagesLambda(searchRepository)
            ).flow.collect(SearchedMessagesFlowMapper(this, searchRepository))
        }
        .cachedIn(viewModelScope)
        .combine(messagesTotalCount) { pagingData, totalMessages ->
            MessagesWithTotalCount(pagingData, totalMessages, messageSearchData.value.order)
        }
        .flowOn(Dispatchers.IO)

    /**
     * Same pipeline as messageResults, for files; the combined count comes from filesTotalCount
     * even though the lambda names it totalMessages.
     */
    val fileResults = fileSearchData
        .transformLatest<SearchData, PagingData<SearchFileItem>> {
            Pager(
                PagingConfig(pageSize = 20, maxSize = 60),
                remoteMediator = FileSearchRemoteMediator(
                    it,
                    filesTotalCount,
                    searchRepository.workspaceContext.getActiveWorkspaceId() ?: error("No workspace id"),
                    searchRepository.currentUserId(),
                    searchRepository
                ),
                pagingSourceFactory = ObserveFilesLambda(searchRepository)
            ).flow.collect(SearchedFilesFlow(this, searchRepository))
        }
        .cachedIn(viewModelScope)
        .combine(filesTotalCount) { pagingData, totalMessages ->
            FilesWithTotalCount(pagingData, totalMessages, fileSearchData.value.order)
        }
        .flowOn(Dispatchers.IO)

    /**
     * Replays the last token to new collectors; a null token is filtered out below, so emitting
     * null keeps the previous suggestions.
     */
    val userSuggestionsInput = MutableSharedFlow<QueryToken?>(1, 0, BufferOverflow.DROP_OLDEST)

    /**
     * combine waits until both a token and a user list have arrived, then rebuilds the suggestions
     * whenever either changes, so new users refresh the list for the same token.
     */
    private val userSuggestions = userSuggestionsInput
        .mapNotNull { it }
        .combine(
            (
                MentionableUsersFlow(mentionsRepository.usersRepo.users, false, mentionsRepository)
                    .flowOn(Dispatchers.IO)
            )
        ) { token, users ->
            MentionsHelper.buildSuggestions(token, users)
        }

    /**
     * Replays the last channel token; null is dropped below, as for users.
     */
    val channelSuggestionsInput = MutableSharedFlow<QueryToken?>(1, 0, BufferOverflow.DROP_OLDEST)

    /**
     * Channel counterpart of userSuggestions; suggestions are rebuilt when either the token or the
     * channel list changes.
     */
    private val channelSuggestions = channelSuggestionsInput
        .mapNotNull { it }
        .combine(
            MentionableChannelsFlow(mentionsRepository.channelsRepo.channelsFlow, false, false, false, mentionsRepository)
                .flowOn(Dispatchers.IO)
        ) { token, channels ->
            MentionsHelper.buildSuggestions(token, channels)
        }

    // User and channel suggestions merged into a single stream
    val suggestions = flowOf(userSuggestions, channelSuggestions).flattenMerge(2)

    /**
     * Sets the same query on both searches; each pager restarts only if its query actually
     * changed.
     */
    fun updateQuery(query: String) {
        messageSearchData.value = messageSearchData.value.copy(query = query)
        fileSearchData.value = fileSearchData.value.copy(query = query)
    }

    /**
     * Restarts only the message pager; file results keep their order.
     */
    fun setMessagesOrder(order: SortOrder) {
        messageSearchData.value = messageSearchData.value.copy(order = order)
    }

    /**
     * Restarts only the file pager.
     */
    fun setFilesOrder(order: SortOrder) {
        fileSearchData.value = fileSearchData.value.copy(order = order)
    }

    /**
     * Deletion runs through withScope and is not awaited: the query is reset and the trigger
     * emitted right after it is started. Resetting the query restarts both pagers unless it was
     * already empty.
     */
    fun startNewSearch() {
        withScope(work = {
            searchRepository.deleteOldSearchResults()
            Result.Success(Unit)
        })
        updateQuery("")
        viewModelScope.launch {
            newSearchTrigger.emit(Unit)
        }
    }

    /** Runs [block] in the view model's scope. */
    fun launch(block: suspend () -> Unit) = viewModelScope.launch { block() }

    /**
     * Suspending variant for callers that must wait until the old results are gone.
     */
    suspend fun deleteOldSearchResults() = searchRepository.deleteOldSearchResults()

    // ---- Home search screen: tabs, query, filters and local/remote results ----

    /** The last request of the search field; SearchOff shows recents, SearchOn shows results. */
    val queryState = MutableStateFlow<SearchRequest>(SearchRequest.SearchOff("", 0))

    /** The filters the user set; buildFilterList adds their count. */
    val filterState = MutableStateFlow(SearchFilter())

    /**
     * Eagerly started at construction, so .value is current even with no collector; searchResults
     * reads .value to build its header.
     */
    val buildFilterList: StateFlow<SearchFilter> = filterState
        .map { it.copy(totalFilterCount = countFilters(it)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SearchFilter())

    /** Tab titles, refreshed when a search is submitted or closed. */
    val filterList = MutableStateFlow(tabs())

    /** Events of the search field, handed in by the search input. */
    val editQueryEvents = MutableSharedFlow<SearchInputView.SearchEvent>(extraBufferCapacity = 1)

    /** Filter chip clicks; the search fragment opens the matching sheet. */
    val editEvents = MutableSharedFlow<SearchFilterAction>(extraBufferCapacity = 1)

    /** Channel ids to open. */
    val navigationEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Channels to open from the apps tab. */
    val createWorkspaceCalendar: Flow<String> = navigationEvents

    /** Channels to open from the people tab. */
    val channelToOpen: Flow<String> = navigationEvents

    /**
     * Exposes the base view model's failures LiveData, which openDirectChannel fills through
     * postFailure.
     */
    val failureEvents: MutableLiveData<Failure>
        get() = failures

    /** True while a channel is being looked up for opening. */
    var isLoading = false

    /** True while the user drags a result list (the filter bar collapses meanwhile). */
    var filterExpanded = false

    /**
     * Remembered so clearSearchQuery, clearSearch and recent query clicks reopen on the current
     * tab.
     */
    private val tabIndex = MutableStateFlow(0)

    /**
     * Builds new tab instances on each call; search replaces the first (recents) tab with
     * MessagesTab while a search is on.
     */
    fun tabs(): List<SearchTab> = listOf(
        RecentTab(),
        SearchTab.PeopleTab(),
        SearchTab.ChannelsTab(),
        SearchTab.FilesTab(),
        SearchTab.AppsTab()
    )

    /**
     * Plain field, not observable; readers must poll it.
     */
    fun filterExpanded(expanded: Boolean) {
        filterExpanded = expanded
    }

    /**
     * Dragging sets filterExpanded to the scrolling value, so it is true while the user scrolls.
     */
    fun setScrolling(scrolling: Boolean) = filterExpanded(scrolling)

    fun updateFilterIndexSelection(index: Int) {
        tabIndex.value = index
    }

    /**
     * Order matters: tab and queryState switch searchResults first, then tab titles, then the
     * pager query. Only SearchOn updates the pagers, so SearchOff keeps the previous query loaded;
     * searchManager sees the query either way. Example: SearchOn("cat", 2) gives tabs Messages,
     * People, Channels, Files, Apps on tab 2 and restarts both pagers with "cat".
     */
    fun search(request: SearchRequest) {
        tabIndex.value = request.searchTabIndex
        queryState.value = request
        filterList.value = if (request is SearchRequest.SearchOn) {
            listOf<SearchTab>(MessagesTab()) + tabs().drop(1)
        } else tabs()
        if (request is SearchRequest.SearchOn) updateQuery(request.query)
        viewModelScope.launch { searchManager.onQueryChanged(request.query) }
    }

    /** Runs the current request again. */
    fun refresh() = search(queryState.value)

    /**
     * Resets filters and both pager queries; queryState and the tabs stay as they are.
     */
    fun close() {
        clearAllFilters()
        updateQuery("")
    }

    /**
     * Keeps the search open on the current tab with an empty query.
     */
    fun clearSearchQuery() = search(SearchRequest.SearchOn("", tabIndex.value))

    /**
     * Switches back to recents on the current tab.
     */
    fun clearSearch() = search(SearchRequest.SearchOff("", tabIndex.value))

    /** Opens search on the first tab with [channelId] set as the "in" filter. */
    suspend fun startSearchForChannel(channelId: String) {
        // Opens search before the lookup, so if the channel is absent from the current list the
        // search stays open with no "in" filter.
        search(SearchRequest.SearchOn("", 0))
        // Looks only in the channels already held in channelsFlow; nothing is fetched.
        val channel = channelsRepository.channelsFlow.value.firstOrNull { it.channel.channelId == channelId } ?: return
        val userId = searchRepository.workspaceContext.getActiveUserId().orEmpty()
        val chan = channel.channel
        // Branches are tried in order: more than two members gives a group, then direct or self
        // gives a person, else a channel.
        val filter: SelectableFilter? = when {
            // The shown count is members minus one: a group of 5 members shows "4".
            channel.hasMoreThanTwoMembers() -> GroupFilter(
                chan.channelId,
                channel.getDisplayName(userId),
                (channel.members.size - 1).toString(),
                false
            )
            // For a direct channel this picks the other member, for a self channel the active
            // user; if no member matches, filter is null and nothing is set.
            chan.isDirect || chan.isSelf -> channel.members
                .find { if (chan.isDirect) it.details.userId != userId else it.details.userId == userId }
                ?.let {
                    // valueOf throws if the member's role name has no WorkspaceMemberRole with the
                    // same name.
                    UserFilter(
                        it.details.userId,
                        it.getDisplayName(userId),
                        it.details.avatar,
                        WorkspaceMemberRole.valueOf(it.details.role.name),
                        it.details.isAddonBot
                    )
                }
            else -> ChannelFilter(
                chan.channelId,
                channel.getDisplayName(userId),
                if (chan.isPublic) R.drawable.ic_tag_light else R.drawable.ic_lock_light,
                false
            )
        }
        // Replaces any earlier "in" selection with this single filter.
        if (filter != null) filterState.update { it.copy(inFilter = listOf(filter)) }
    }

    /**
     * Passes the query to searchManager without changing queryState or the pagers.
     */
    fun onQueryReceived(query: String) {
        viewModelScope.launch { searchManager.onQueryChanged(query) }
    }

    /** The selectable items of the channel filter sheet, as chips. */
    val resultsMapper: Flow<List<ConversationItem2>> = searchManager.channelItems.map { filters ->
        filters.map { filter ->
            when (filter) {
                is UserFilter -> ConversationItem2.UserItem(
                    id = filter.userId,
                    name = filter.userName,
                    selected = filter.isSelected,
                    iconUrl = filter.iconUrl,
                    userRole = filter.userRole,
                    isAddonBot = filter.isAddonBot,
                )
                is ChannelFilter -> ConversationItem2.ChannelItem(
                    id = filter.channelId,
                    name = filter.name,
                    selected = filter.isSelected,
                    iconResId = filter.iconResId,
                )
                is GroupFilter -> ConversationItem2.GroupItem(
                    id = filter.groupId,
                    name = filter.groupName,
                    selected = filter.isSelected,
                    membersCount = filter.memberSize,
                )
            }
        }
    }

    /**
     * A fresh SearchFilter resets every filter at once; buildFilterList then reports its count.
     */
    fun clearAllFilters() {
        filterState.value = SearchFilter()
    }

    /**
     * Null clears the "from" filter, the same as an empty list.
     */
    fun setFromFilter(from: List<UserFilter>?) = filterState.update { it.copy(fromFilter = from.orEmpty()) }

    fun resetInFilter() = filterState.update { it.copy(inFilter = emptyList()) }

    fun setInFilter(filters: List<SelectableFilter>) = filterState.update { it.copy(inFilter = filters) }

    /**
     * Counted by countFilters whenever true.
     */
    fun setOnlyMyChannelsFilter(onlyMyChannels: Boolean) =
        filterState.update { it.copy(onlyMyChannels = onlyMyChannels) }

    /**
     * Alias of setOnlyMyChannelsFilter.
     */
    fun setOnlyMyChannels(onlyMyChannels: Boolean) = setOnlyMyChannelsFilter(onlyMyChannels)

    /**
     * Counted by countFilters whenever true.
     */
    fun setExcludeAppsAndWebhooksFilter(exclude: Boolean) =
        filterState.update { it.copy(excludeAppsAndWebhooks = exclude) }

    /**
     * Despite its name, sets the exclude apps and webhooks filter, not a sort order.
     */
    fun setSort(excludeAppsAndWebhooks: Boolean) = setExcludeAppsAndWebhooksFilter(excludeAppsAndWebhooks)

    /**
     * Stored in the filter and applied to both pagers; SortOrder.valueOf throws if a SearchSort
     * name has no SortOrder of the same name.
     */
    fun setSearchSort(sort: SearchSort) {
        filterState.update { it.copy(searchSort = sort) }
        setMessagesOrder(SortOrder.valueOf(sort.name))
        setFilesOrder(SortOrder.valueOf(sort.name))
    }

    /**
     * The range arguments default to null, so passing only a date filter clears any earlier range.
     */
    fun setDateFilter(dateFilter: DateFilter, afterTs: Long? = null, beforeTs: Long? = null) =
        filterState.update { it.copy(filterDate = dateFilter, afterTs = afterTs, beforeTs = beforeTs) }

    /**
     * Any non-null value counts as an active filter.
     */
    fun setMinLinkCount(minLinkCount: Int?) = filterState.update { it.copy(minLinkCount = minLinkCount) }

    /**
     * Null means ALL_TYPES, which countFilters does not count.
     */
    fun setFileTypeFilter(fileType: SearchFileType?) =
        filterState.update { it.copy(fileType = fileType ?: SearchFileType.ALL_TYPES) }

    /** Start (after) of a custom date range picked in the more-filters sheet, epoch millis. */
    var lastQueryTime: Long? = null

    /** End (before) of a custom date range picked in the more-filters sheet, epoch millis. */
    var lastFilterTime: Long? = null

    /**
     * Applies the more-filters sheet: a null [dateFilter] or [fileType] leaves that filter as it
     * is. A preset date range starts that long before now; a custom one takes the picked dates.
     */
    fun applyMoreFilters(dateFilter: DateFilter?, fileType: SearchFileType?, hasLink: Boolean) {
        // Read once before update, so a retried update lambda uses the same now.
        val now = System.currentTimeMillis()
        // One day in milliseconds: 86,400,000.
        val day = 24L * 60 * 60 * 1000
        // update may run this lambda more than once under contention; it only reads its inputs, so
        // a rerun gives the same result.
        filterState.update { current ->
            val (afterTs, beforeTs) = when (dateFilter) {
                // A null date filter keeps both the previous filterDate and the previous range.
                null -> current.afterTs to current.beforeTs
                DateFilter.ANY_TIME -> null to null
                // Example: with now = N, afterTs is N − 604,800,000 and beforeTs is null
                // (open-ended).
                DateFilter.LAST_7_DAYS -> now - 7 * day to null
                DateFilter.LAST_30_DAYS -> now - 30 * day to null
                // Months are counted in fixed days: 90 for three months and 365 for twelve.
                DateFilter.LAST_3_MONTHS -> now - 90 * day to null
                DateFilter.LAST_12_MONTHS -> now - 365 * day to null
                // Reads the picked dates at apply time; if they were never set, the range is null
                // on both ends.
                DateFilter.CUSTOM -> lastQueryTime to lastFilterTime
            }
            // hasLink false clears minLinkCount even if it was set earlier through
            // setMinLinkCount.
            current.copy(
                filterDate = dateFilter ?: current.filterDate,
                afterTs = afterTs,
                beforeTs = beforeTs,
                fileType = fileType ?: current.fileType,
                minLinkCount = if (hasLink) 1 else null,
            )
        }
    }

    /** Recents while the search is off, the found messages once it is submitted. */
    val searchResults: Flow<SearchResults?> = queryState.flatMapLatest { request ->
        if (request is SearchRequest.SearchOff) searchManager.searchResults
        else messageResults.map { result ->
            SearchResults.SearchMessagesResult(
                result.pagingData.map { it.toSearchRow() }.insertHeaderItem(item = buildFilterList.value)
            )
        }
    }

    /**
     * Passed through from searchManager unchanged.
     */
    val directChannelFlow: Flow<SearchChannelsResult?> = searchManager.channelsFlow

    /**
     * Passed through from searchManager unchanged.
     */
    val peopleState: Flow<PeopleSearchState?> = searchManager.usersFlow

    /** The apps (bots) found for the query. */
    val fileTypeFlow: Flow<PeopleSearchState?> = searchManager.botsFlow

    /**
     * The cast widens each element to SearchFileRow so the FilesCount header, another row type,
     * can be inserted. Owner and upload fields are always null here.
     */
    val resultsFlow: Flow<PagingData<SearchFileRow>?> = fileResults.map { result ->
        result.pagingData.map { file ->
            SearchFileRow.SearchFileElement(
                id = file.id,
                path = file.path.orEmpty(),
                name = file.name.orEmpty(),
                fileType = file.type.orEmpty(),
                thumbnail = file.thumbnail,
                ownerName = null,
                uploadedAt = null,
                uploadedAtMilli = null,
            ) as SearchFileRow
        }.insertHeaderItem(item = SearchFileRow.FilesCount(result.totalMessages))
    }

    /**
     * Query clicks rerun the search on the current tab. Channel and group ids go out through
     * tryEmit, which with no replay drops the id when nobody is collecting or the one-slot buffer
     * is full.
     */
    fun onRecentClicked(click: RecentsItemClick) {
        when (click) {
            is RecentsItemClick.MostRecentQueryClick -> search(SearchRequest.SearchOn(click.query, tabIndex.value))
            is RecentsItemClick.ChannelClick -> navigationEvents.tryEmit(click.channelId)
            is RecentsItemClick.GroupDmClick -> navigationEvents.tryEmit(click.groupId)
            is RecentsItemClick.DirectChannelClick -> openDirectChannel(click.userId)
        }
    }

    /** Opens the direct conversation with the found person. */
    fun onUserClicked(userId: String) = openDirectChannel(userId)

    /** Opens the found app's direct conversation. */
    fun onAppClicked(userId: String) = openDirectChannel(userId)

    /**
     * Message clicks open the message's channel, author clicks the author's direct conversation;
     * every other action is ignored.
     */
    fun onSearchMessageClicked(action: RecentsAndMessagesAction) {
        when (action) {
            is RecentsAndMessagesAction.OnMessageClick -> navigationEvents.tryEmit(action.channelId)
            is RecentsAndMessagesAction.OnAuthorClick -> openDirectChannel(action.authorId)
            else -> Unit
        }
    }

    /**
     * Opens the direct conversation with [userId] (the self conversation for the active user),
     * creating it when there is none yet.
     */
    private fun openDirectChannel(userId: String) {
        // Set before the coroutine starts and cleared once the use case returns, on success or
        // failure.
        isLoading = true
        viewModelScope.launch {
            // forceCreate asks the use case to create the conversation when none exists.
            val result = openDirectChannelWithUserUseCase.execute(
                OpenDirectChannelWithUserUseCase.Params(setOf(userId), forceCreate = true)
            )
            isLoading = false
            // Unlike tryEmit in the click handlers, emit suspends until the buffer has room, so
            // the channel id is not dropped.
            when (result) {
                is Either.Right -> navigationEvents.emit(result.value)
                is Either.Left -> postFailure(result.value)
            }
        }
    }

    /**
     * Counts the seven independent filters, each 0 or 1. Example: two "from" users, a CUSTOM date
     * and ALL_TYPES give 2; the date range values themselves are not checked.
     */
    private fun countFilters(filter: SearchFilter): Int = listOf(
        filter.fromFilter.isNotEmpty(),
        filter.inFilter.isNotEmpty(),
        filter.onlyMyChannels,
        filter.excludeAppsAndWebhooks,
        filter.filterDate != DateFilter.ANY_TIME,
        filter.minLinkCount != null,
        filter.fileType != SearchFileType.ALL_TYPES,
    ).count { it }

    /**
     * An empty root id becomes null, so the row is not shown as a thread reply. The author string
     * fills both the id and the display name; type, edited and bot flags are fixed.
     */
    private fun SearchMessageItem.toSearchRow(): SearchMessageRow = SearchMessageRow.SearchMessageElement(
        messageId = messageId,
        channelId = channelId,
        channelName = channelName,
        channelType = if (isInPublicChannel) ChannelType.Public else ChannelType.Private,
        isAddonBot = false,
        uiMessageItems = null,
        threadRootId = rootMessageId?.takeIf { it.isNotEmpty() },
        timestamp = timestampMilli,
        authorId = author.orEmpty(),
        authorAvatar = authorAvatarUrl.orEmpty(),
        authorDisplayName = author.orEmpty(),
        authorAppId = null,
        messageType = MessageType.text,
        edited = false
    )

    /**
     * Structural equality is what lets an unchanged query or order skip a pager restart.
     */
    data class SearchData(
        val query: String,
        val order: SortOrder
    )

    /**
     * Emitted by messageResults; order is the sort at emission time.
     */
    data class MessagesWithTotalCount(
        val pagingData: PagingData<SearchMessageItem>,
        val totalMessages: Int,
        val order: SortOrder
    )

    /**
     * totalMessages here holds the file total from filesTotalCount.
     */
    data class FilesWithTotalCount(
        val pagingData: PagingData<SearchFileItem>,
        val totalMessages: Int,
        val order: SortOrder
    )
}
