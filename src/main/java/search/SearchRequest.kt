package search

/**
 * Represents the current state of search.
 */
sealed class SearchRequest(open val query: String, open val searchTabIndex: Int) {

    /** The tab the request was made on. */
    val tabIndex: Int
        get() = searchTabIndex

    /** Search is active. */
    data class SearchOn(
        override val query: String,
        override val searchTabIndex: Int
    ) : SearchRequest(query, searchTabIndex) {
        companion object {
            /** The same request, with the tab passed as [index]. */
            operator fun invoke(query: String, index: Int) = SearchOn(query, searchTabIndex = index)
        }
    }

    /** Search is not active. */
    data class SearchOff(
        override val query: String,
        override val searchTabIndex: Int
    ) : SearchRequest(query, searchTabIndex) {
        companion object {
            /** The same request, with the tab passed as [index]. */
            operator fun invoke(query: String, index: Int) = SearchOff(query, searchTabIndex = index)
        }
    }
}
