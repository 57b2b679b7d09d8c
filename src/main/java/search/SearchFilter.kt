/*
 * Holds all search filter settings as one value. The defaults mean no filtering: NEWEST order,
 * ANY_TIME and ALL_TYPES. totalFilterCount is stored as passed, not computed from the other
 * fields.
 */
package search

import com.alrilia.feature.home.search.data.SearchFileType
import com.alrilia.feature.home.search.data.SearchSort

data class SearchFilter(
    val totalFilterCount: Int = 0,
    val searchSort: SearchSort = SearchSort.NEWEST,
    val fromFilter: List<UserFilter> = emptyList(),
    val inFilter: List<SelectableFilter> = emptyList(),
    val onlyMyChannels: Boolean = false,
    val excludeAppsAndWebhooks: Boolean = false,
    val beforeTs: Long? = null,
    val afterTs: Long? = null,
    val minLinkCount: Int? = null,
    val filterDate: DateFilter = DateFilter.ANY_TIME,
    val fileType: SearchFileType = SearchFileType.ALL_TYPES,
) : SearchMessageItem, SearchFileItem
