package callbacks

import android.os.Bundle
import app.search.callbacks.SearchSortArgs
import com.alrilia.feature.home.search.data.SearchSort

/** The sort passed to the sort sheet under SEARCH_SORT_ARG, or null when none is (API 33+). */
fun Bundle.getSearchSort(): SearchSort? = SearchSortArgs.getSearchSort(this) as? SearchSort
