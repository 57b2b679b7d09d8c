/*
 * Attachment record whose values are mostly typed Any?, so each holds whatever JSON value arrives.
 * The @Json names map snake_case keys such as author_name onto camelCase properties. Every
 * property is nullable, and only blocks has a default.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondaryAttachment(
    val color: Any?,
    val pretext: Any?,
    @Json(name = "author_name") val authorName: Any?,
    @Json(name = "author_link") val authorLink: Any?,
    @Json(name = "author_icon") val authorIcon: Any?,
    @Json(name = "thumb_url") val thumbUrl: Any?,
    @Json(name = "image_url") val imageUrl: Any?,
    val fallback: Any?,
    val fields: List<SecondaryAttachmentField>?,
    val footer: Any?,
    @Json(name = "footer_icon") val footerIcon: Any?,
    val text: Any?,
    val title: Any?,
    @Json(name = "title_link") val titleLink: Any?,
    val ts: Long?,
    val blocks: String? = null,
)
