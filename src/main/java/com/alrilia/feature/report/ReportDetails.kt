/*
 * Holds a report's issue and extra detail for Moshi (de)serialization.
 */
package com.alrilia.feature.report

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportDetails(
    val issue: String,
    val additionalDetail: String
)
