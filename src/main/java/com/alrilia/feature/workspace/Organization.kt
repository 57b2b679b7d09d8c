/*
 * Moshi model identifying an organization by a required string id.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Organization(val id: String)
