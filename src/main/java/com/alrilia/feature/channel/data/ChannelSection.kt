/*
 * One channel section as read from JSON, with five required fields.
 */
package com.alrilia.feature.channel.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelSection(
  val id: String,
  val type: String,
  val label: String,
  val icon: String,
  val order: Int,
)
