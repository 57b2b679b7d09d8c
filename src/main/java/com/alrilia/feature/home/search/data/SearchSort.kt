/*
 * Sort orders a search can use: by relevance, newest first or oldest first.
 */
package com.alrilia.feature.home.search.data

import androidx.annotation.Keep

@Keep
enum class SearchSort {
    MOST_RELEVANT,
    NEWEST,
    OLDEST
}
