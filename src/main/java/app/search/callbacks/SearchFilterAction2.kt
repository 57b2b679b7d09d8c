/*
 * Defines the closed set of search-filter actions, so a handler can cover all of them with an
 * exhaustive when. Actions with no data are singletons, while the others carry the chosen value,
 * such as a toggle, sort or file type.
 */
package app.search.callbacks

import com.alrilia.feature.home.search.data.SearchFileType
import com.alrilia.feature.home.search.data.SearchSort
import search.DateFilter

sealed class SearchFilterAction {
    data object OnFromClick : SearchFilterAction()
    data object OnInClick : SearchFilterAction()
    data object OnAppliedFilterClicked : SearchFilterAction()
    data class OnOnlyMyChannelsClick(val onlyMyChannels: Boolean) : SearchFilterAction()
    data class OnExcludeAppsAndWebhooksClick(val excludeAppsAndWebhooks: Boolean) : SearchFilterAction()
    /**
     * Carries the whole more-filters state at once, and the timestamps and link count may be null.
     */
    data class OnMoreFiltersClick(
        val filterDate: DateFilter,
        val beforeTs: Long?,
        val afterTs: Long?,
        val minLinkCount: Int?,
        val fileType: SearchFileType
    ) : SearchFilterAction()
    /**
     * Here afterTs comes before beforeTs, which is the reverse of OnMoreFiltersClick, so
     * positional arguments must follow this order.
     */
    data class OnFilterByDateClick(
        val filterDate: DateFilter,
        val afterTs: Long?,
        val beforeTs: Long?
    ) : SearchFilterAction()
    data class OnFilterByFileTypeClick(val fileType: SearchFileType) : SearchFilterAction()
    data class OnSortClick(val searchSort: SearchSort) : SearchFilterAction()
}
