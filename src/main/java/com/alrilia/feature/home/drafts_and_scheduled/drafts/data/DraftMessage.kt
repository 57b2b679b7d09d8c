/*
 * Describes a draft with ids, author, text, optional raw-JSON blocks, file ids and optional file
 * objects, a Long update value, a Destination and optional thread fields.
 */
package com.alrilia.feature.home.drafts_and_scheduled.drafts.data

import com.squareup.moshi.JsonClass

import com.alrilia.feature.files.api.model.RemoteFile
import com.alrilia.feature.parser.RawJson

@JsonClass(generateAdapter = true)
data class DraftMessage(
    val id: String,
    val workspaceId: String,
    val author: String,
    val text: String,
    @RawJson val blocks: String?,
    val filesIds: List<String>,
    val files: List<RemoteFile>?,
    val lastUpdate: Long,
    val destination: Destination,
    val threadRootId: String?,
    val alsoSendToChannel: Boolean?,
)
