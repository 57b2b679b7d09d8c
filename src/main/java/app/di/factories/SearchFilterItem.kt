package app.di.factories

import androidx.annotation.StringRes
import app.entity.SearchRecentQueryEntity

/**
 * One row of the search filters list: a header with a title, a filter with its query prefix and
 * description, or a recent query.
 */
data class SearchFilterItem(
    val type: FilterItemType,
    @StringRes val titleRes: Int? = null,
    val showDivider: Boolean = false,
    val text: String = "",
    @StringRes val labelRes: Int? = null,
    val entity: SearchRecentQueryEntity? = null
) {

    enum class FilterItemType {
        HEADER,
        FILTER,
        RECENT
    }

    companion object {
        fun of(@StringRes labelRes: Int, text: String) =
            SearchFilterItem(type = FilterItemType.FILTER, text = text, labelRes = labelRes)
    }
}
