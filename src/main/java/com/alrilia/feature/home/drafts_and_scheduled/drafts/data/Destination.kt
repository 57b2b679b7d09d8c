/*
 * Holds a nullable channel id and a required list of user strings.
 */
package com.alrilia.feature.home.drafts_and_scheduled.drafts.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Destination(
    val channelId: String?,
    val users: List<String>,
)
