/*
 * Response listing saved messages and saved files as two required, non-null lists.
 */
package com.alrilia.feature.saved_items.api

import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.files.api.model.RemoteFile
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedItemsResponse(
    val messages: List<Message>,
    val files: List<RemoteFile>
)
