/*
 * Builds the search filter list from the active workspace's recent queries followed by fixed
 * narrowing filters, and stores, reorders and deletes recent queries through the repository's DAO.
 * At construction it obtains a flow of recent queries and rebuilds the whole list into items on
 * each emission; with no workspace id it instead records a non-fatal error and emits on
 * queryEvents. getRecentQueries and applyRecentSearch read the list last published to items, so
 * they see nothing until the flow has emitted once.
 */
package app.di.factories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alrilia.R
import app.entity.SearchRecentQueryEntity
import app.search.SearchRepository
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import result.Result

class FiltersViewModel(
    val workspaceContext: WorkspacePreferences,
    val searchRepository: SearchRepository,
) :
    BaseViewModel() {

    /**
     * Replays the latest event to a collector that subscribes late; with no extra buffer and
     * DROP_OLDEST, emit never suspends.
     */
    val queryEvents = MutableSharedFlow<Unit>(1, 0, BufferOverflow.DROP_OLDEST)

    init {
        val id: String = workspaceContext.getActiveWorkspaceId().orEmpty()
        // A blank id, not only a missing one, takes the error branch; the block below reads the id
        // again when it runs.
        if (!id.isBlank()) {
            launch(
                block = {
                    Result.Success(
                        searchRepository.recentQueryDao.getRecentQueries(
                            workspaceContext.getActiveWorkspaceId().orEmpty()
                        )
                    )
                },
                onSuccess = {
                    val recentsFlow = (it as Result.Success).data as Flow<List<SearchRecentQueryEntity>>
                    viewModelScope.launch {
                        // collectLatest cancels a rebuild still running when a newer list arrives,
                        // and each rebuild starts from an empty list. Example: two recents give a
                        // recent header without divider, two recent rows, a narrow-down header
                        // with divider and four filters, eight items; no recents give five.
                        recentsFlow.collectLatest { recents ->
                            val filterItems: MutableList<SearchFilterItem> = mutableListOf()
                            val hasRecents = recents.isNotEmpty()
                            if (hasRecents) {
                                filterItems.add(
                                    SearchFilterItem(
                                        type = SearchFilterItem.FilterItemType.HEADER,
                                        titleRes = R.string.search_recent_title,
                                        showDivider = false
                                    )
                                )
                                filterItems.addAll(recents.map {
                                    SearchFilterItem(
                                        type = SearchFilterItem.FilterItemType.RECENT,
                                        entity = it
                                    )
                                })
                            }
                            // The divider before this header appears only when recent rows sit
                            // above it.
                            filterItems.add(
                                SearchFilterItem(
                                    type = SearchFilterItem.FilterItemType.HEADER,
                                    titleRes = R.string.search_narrow_down,
                                    showDivider = hasRecents
                                )
                            )
                            filterItems.addAll(defaultFilters)
                            mutableItems.value = filterItems
                        }
                    }
                }
            )
        } else {
            // Records a non-fatal exception tagged with the active user id, or an empty id when
            // none is set.
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(workspaceContext.getActiveUserId().orEmpty())
            crashlytics.recordException(IllegalStateException("Workspace id is null."))
            viewModelScope.launch {
                queryEvents.emit(Unit)
            }
        }
    }

    private val mutableItems = MutableLiveData<List<SearchFilterItem>>()
    val items: LiveData<List<SearchFilterItem>> = mutableItems
    /**
     * Appended after the recents on every rebuild, each built from a description resource and a
     * prefix token.
     */
    private val defaultFilters = listOf(
        SearchFilterItem.of(R.string.search_in_channel_description, "in:"),
        SearchFilterItem.of(R.string.search_from_user_description, "from:"),
        SearchFilterItem.of(R.string.search_filter_after, "after:"),
        SearchFilterItem.of(R.string.search_filter_before, "before:"),
    )


    /**
     * Derived from the list last published to items, not from the DAO: returns empty before the
     * first emission and skips rows with a null entity.
     */
    fun getRecentQueries(): List<SearchRecentQueryEntity> {
        return items.value?.filter { item ->
            item.type == SearchFilterItem.FilterItemType.RECENT && item.entity != null
        }?.map { it.entity!! } ?: emptyList()
    }

    /** The recent queries currently shown; see getRecentQueries. */
    val recentQueries: List<SearchRecentQueryEntity>
        /**
         * Without this name the JVM getter would be getRecentQueries(), clashing with the function
         * above.
         */
        @JvmName("recentQueriesList") get() = getRecentQueries()

    /** Removes one recent query by id; any exception from the DAO propagates. */
    suspend fun deleteRecentQuery(id: Long): Result<Failure, Unit> = DeleteQueryAction(this, id)()

    /**
     * Stores query as the newest recent query of the active workspace, or of "" when none is
     * active.
     */
    suspend fun insertRecentQuery(query: String): Result<Failure, Unit> {
        searchRepository.recentQueryDao.insertRecentQuery(
            SearchRecentQueryEntity(
                id = System.currentTimeMillis(),
                workspaceId = workspaceContext.getActiveWorkspaceId().orEmpty(),
                query = query
            )
        )
        return Result.Success(Unit)
    }

    /**
     * Stores the recent query with [id] again as the newest one. An id that is not among the
     * shown recent queries changes nothing.
     */
    suspend fun applyRecentSearch(id: Long): Result<Failure, Unit> {
        val recent = recentQueries.firstOrNull { it.id == id } ?: return Result.Success(Unit)
        // Deleting and reinserting gives the query a fresh timestamp id, so it is stored as the
        // newest; the delete's result is not checked.
        deleteRecentQuery(id)
        return insertRecentQuery(recent.query)
    }

    /** Runs [applyRecentSearch] in the view model's scope; a failure is posted. */
    fun saveFilterQueryAsRecent(id: Long) {
        launch(block = { applyRecentSearch(id) })
    }
}
