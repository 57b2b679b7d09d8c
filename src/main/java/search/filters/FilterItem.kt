package search.filters

import androidx.annotation.StringRes
import app.entities.SearchRecentQueryEntity

/**
 * One row of the search filters list: a section header, a filter prefix or a recent query.
 */
data class FilterItem(
    val type: ItemType,
    @StringRes val headerRes: Int? = null,
    val showDivider: Boolean = false,
    @StringRes val labelRes: Int? = null,
    val text: String? = null,
    val recentQuery: SearchRecentQueryEntity? = null,
) {

    enum class ItemType { HEADER, FILTER, RECENT }

    companion object {
        fun createFilter(@StringRes labelRes: Int, text: String): FilterItem =
            FilterItem(type = ItemType.FILTER, labelRes = labelRes, text = text)
    }
}
