/*
 * Carries an Int limit and an exclusion list; hashCode and toString replace the generated
 * versions, equals does not.
 */
package com.alrilia.feature.threads.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadsExcluded(
    val limit: Int,
    val exclude: List<String>
) {
    /**
     * Example: exclude = [] (hash 1), limit = 5 gives 1 * 31 + 5 = 36.
     */
    override fun hashCode(): Int = exclude.hashCode() * 31 + limit.hashCode()

    override fun toString(): String = "ThreadsExcluded(exclude=$exclude, limit=$limit)"
}
