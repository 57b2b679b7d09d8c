/*
 * Holds a single skin-tone variant as its emoji string; it can be parcelled and mapped to JSON
 * through a Moshi-generated adapter.
 */
package com.alrilia.feature.emoji_and_gifs.emoji

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class EmojiSkinVariation(val emoji: String) : Parcelable
