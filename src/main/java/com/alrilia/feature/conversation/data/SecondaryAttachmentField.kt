/*
 * Single attachment field whose three values are untyped and may be null.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondaryAttachmentField(
    val short: Any?,
    val title: Any?,
    val value: Any?,
)
