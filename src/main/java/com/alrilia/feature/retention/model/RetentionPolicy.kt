/*
 * Groups retention settings: four required Policy values, a required override flag, and an
 * optional map of Policy overrides keyed by string.
 */
package com.alrilia.feature.retention.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RetentionPolicy(
    val allowOverride: Boolean,
    val channelOverrides: Map<String, Policy>?,
    val dmsPolicy: Policy,
    val filesPolicy: Policy,
    val privateChannelsPolicy: Policy,
    val publicChannelsPolicy: Policy,
)
