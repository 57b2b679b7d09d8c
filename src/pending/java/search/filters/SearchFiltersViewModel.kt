/*
 * Holds the search filter screen's list of headers, filters and recent queries for the active
 * workspace. On creation it either starts observing that workspace's recent queries, which
 * setupQueriesFlow turns into the list, or it handles a missing workspace id. In that case it
 * reports the problem to Crashlytics and emits once on queryEvents. Recent queries can be read
 * back out of the list currently held.
 */
package search.filters

import androidx.lifecycle.b0_2
import androidx.lifecycle.viewModelScope
import app.entities.SearchRecentQueryEntity
import app.feature.handlers.Either
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alrilia.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import search.SearchRepository

class SearchFiltersViewModel(
    val workspaceContext: WorkspacePreferences,
    val searchRepository: SearchRepository
) : BaseViewModel() {

    /**
     * A replay of one keeps the emission from init for a collector that subscribes later. Dropping
     * the oldest value on overflow means emit never suspends.
     */
    val queryEvents = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        // A blank id counts as missing, the same as a null one.
        if (workspaceContext.activeWorkspaceId.isNullOrBlank().not()) {
            launchInScope(
                fetchOperation = {
                    Either.Success(
                        searchRepository.recentQueryDao.observeRecentQueries(
                            workspaceContext.activeWorkspaceId.orEmpty()
                        )
                    )
                },
                onSuccess = this::setupQueriesFlow
            )
        } else {
            FirebaseCrashlytics.getInstance().apply {
                setUserId(workspaceContext.userId.orEmpty())
                recordException(IllegalStateException("Workspace id is null."))
            }
            viewModelScope.launch { queryEvents.emit(Unit) }
        }
    }

    val mutableFilters = b0_2<List<FilterItem>>()
    val filters: b0_2<List<FilterItem>> = mutableFilters

    /**
     * These are always appended after the narrow-down header, in this order.
     */
    val defaultFilters = listOf(
        FilterItem.createFilter(
            labelRes = R.string.search_in_channel_description,
            text = "in:"
        ),
        FilterItem.createFilter(
            labelRes = R.string.search_from_user_description,
            text = "from:"
        ),
        FilterItem.createFilter(
            labelRes = R.string.search_filter_after,
            text = "after:"
        ),
        FilterItem.createFilter(
            labelRes = R.string.search_filter_before,
            text = "before:"
        )
    )

    /**
     * Reads the recent rows back out of the list held in filters, keeping their order; a null
     * result there gives an empty list.
     */
    fun getRecentQueries(): List<SearchRecentQueryEntity> = filters
        .d()?.filter { it.type == FilterItem.ItemType.RECENT && it.recentQuery != null }
        ?.map { it.recentQuery!! }.orEmpty()
}
