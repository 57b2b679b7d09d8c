/*
 * Moshi-generated JSON model of a recurrence: end date, optional type and an occurrence limit.
 */
package com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Recurrence(
    val endDate: Long,
    val recurrenceType: String?,
    val endAfterOccurrences: Int
) {
    // Hashes and prints the fields in JSON order rather than constructor order.
    override fun hashCode(): Int {
        // A null type hashes as 0, and the hash uses the same three fields as the generated
        // equals.
        var result = recurrenceType?.hashCode() ?: 0
        result = result * 31 + endAfterOccurrences.hashCode()
        return result * 31 + endDate.hashCode()
    }

    override fun toString(): String =
        "Recurrence(recurrenceType=$recurrenceType, endAfterOccurrences=$endAfterOccurrences, endDate=$endDate)"
}
