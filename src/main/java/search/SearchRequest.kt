package search

/**
 * Represents the current state of search.
 */
sealed class SearchRequest(open val query: String, open val searchTabIndex: Int) {

    /** Search is active. */
    data class SearchOn(
        override val query: String,
        override val searchTabIndex: Int
    ) : SearchRequest(query, searchTabIndex)

    /** Search is not active. */
    data class SearchOff(
        override val query: String,
        override val searchTabIndex: Int
    ) : SearchRequest(query, searchTabIndex)
}
