/*
 * A message search filter: a human-only flag and minimum counts for reactions, attachments, files
 * and links.
 */
package com.alrilia.feature.home.search.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagesQuery(
    val fromHumanOnly: Boolean?,
    val minReactionCount: Int? = null,
    val minAttachmentCount: Int? = null,
    val minFileCount: Int? = null,
    val minLinkCount: Int?
)
