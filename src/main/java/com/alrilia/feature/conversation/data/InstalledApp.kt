/*
 * Records an installed App, its installer, bot user id and creation time text.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstalledApp(
    val app: App,
    val installedBy: String,
    val botUserId: String,
    val createdAt: String,
)
