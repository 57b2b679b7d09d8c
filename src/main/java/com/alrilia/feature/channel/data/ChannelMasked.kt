/*
 * Holds only a channel's id, name and type, all required.
 */
package com.alrilia.feature.channel.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelMasked(
  val id: String,
  val name: String,
  val type: String
)
