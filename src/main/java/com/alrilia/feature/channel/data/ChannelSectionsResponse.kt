/*
 * Top-level response body holding the list of channel sections.
 */
package com.alrilia.feature.channel.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelSectionsResponse(
  val sections: List<ChannelSection>,
)
