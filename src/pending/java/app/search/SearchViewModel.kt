package app.search

import androidx.lifecycle.viewModelScope
import app.workspace.factories.MentionableChannelsFlow
import app.workspace.factories.MentionableUsersFlow
import app.chat.MentionsHelper
import app.workspace.factories.MentionsRepository
import app.activity.launchers.SortOrder
import result.Result
import com.linkedin.android.spyglass.tokenization.QueryToken as CharKeyedToken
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

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class, ExperimentalPagingApi::class)
class SearchViewModel(
    val mentionsRepository: MentionsRepository,
    val searchRepository: SearchRepository,
) : BaseViewModel() {

    /**
     * Replays the latest trigger to late collectors; with no extra buffer and DROP_OLDEST, emit
     * never suspends and repeated triggers collapse into one.
     */
    val newSearchTrigger = MutableSharedFlow<Unit>(1, 0, BufferOverflow.DROP_OLDEST)
    /**
     * StateFlow skips values equal to the current one, so setting the same query and order does
     * not restart the pager.
     */
    val messageSearchData = MutableStateFlow(SearchData("", SortOrder.MOST_RELEVANT))
    private val fileSearchData = MutableStateFlow(SearchData("", SortOrder.MOST_RELEVANT))
    private val messagesTotalCount = MutableStateFlow(0)
    private val filesTotalCount = MutableStateFlow(0)

    // A new pager is started for every change of the search data
    val messageResults = messageSearchData
        .transformLatest<SearchData, PagingData<SearchMessageItem>> {
            // transformLatest cancels the previous pager whenever the search data changes. A
            // missing workspace id throws here and ends the results flow.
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
     * A null token is filtered out below, so emitting null leaves the last suggestions in place
     * rather than clearing them.
     */
    val userSuggestionsInput = MutableSharedFlow<CharKeyedToken?>(1, 0, BufferOverflow.DROP_OLDEST)

    /**
     * combine emits nothing until both a token and the user list have arrived; after that, either
     * side changing rebuilds the suggestions.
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

    val channelSuggestionsInput = MutableSharedFlow<CharKeyedToken?>(1, 0, BufferOverflow.DROP_OLDEST)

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
     * Both tabs share one query, so each typed change restarts both the message and the file
     * pagers.
     */
    fun updateQuery(query: String) {
        messageSearchData.value = messageSearchData.value.copy(query = query)
        fileSearchData.value = fileSearchData.value.copy(query = query)
    }

    fun setMessagesOrder(order: SortOrder) {
        messageSearchData.value = messageSearchData.value.copy(order = order)
    }

    fun setFilesOrder(order: SortOrder) {
        fileSearchData.value = fileSearchData.value.copy(order = order)
    }

    fun startNewSearch() {
        withScope(work = {
            searchRepository.deleteOldSearchResults()
            Result.Success(Unit)
        })
        // If the query is already empty, this causes no new emission and no pager restart.
        updateQuery("")
        // emit is a suspending call, so it needs a coroutine.
        viewModelScope.launch {
            newSearchTrigger.emit(Unit)
        }
    }

    /** Runs [block] in the view model's scope. */
    fun launch(block: suspend () -> Unit) = viewModelScope.launch { block() }

    suspend fun deleteOldSearchResults() = searchRepository.deleteOldSearchResults()

    data class SearchData(
        val query: String,
        val order: SortOrder
    )

    data class MessagesWithTotalCount(
        val pagingData: PagingData<SearchMessageItem>,
        val totalMessages: Int,
        val order: SortOrder
    )

    data class FilesWithTotalCount(
        val pagingData: PagingData<SearchFileItem>,
        val totalMessages: Int,
        val order: SortOrder
    )
}
