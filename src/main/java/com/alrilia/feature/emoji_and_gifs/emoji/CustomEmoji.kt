/*
 * Holds a workspace's custom emoji as read from JSON and converts it into an EmojiEntity for
 * storage, wrapping the alias in colons and putting a fixed base address in front of the image
 * path.
 */
package com.alrilia.feature.emoji_and_gifs.emoji

import com.squareup.moshi.JsonClass

import app.entities.EmojiEntity

@JsonClass(generateAdapter = true)
data class CustomEmoji(
    val id: String,
    val image: String,
    val alias: String,
    val aliasFor: String,
    val isAlias: Boolean,
    val category: String,
    val isGif: Boolean,
    val createdAt: Long,
) {
    /**
     * Example: alias party is stored as :party:, and image path a.png becomes the base address
     * followed by a.png.
     */
    fun toEntity(workspaceId: String): EmojiEntity = EmojiEntity(
        workspaceId = workspaceId,
        emojiId = this.id,
        alias = ":$alias:",
        category = this.category,
        image = "$IMAGE_BASE_URL$image",
        aliasFor = this.aliasFor,
        isAlias = this.isAlias,
        isGif = this.isGif,
        createdAt = this.createdAt
    )

    companion object {
        private const val IMAGE_BASE_URL = "https://emoji.chatapp.example/"
    }
}
