/*
 * Holds a user's workspace preferences; @JsonClass makes Moshi use
 * WorkspaceUserPreferencesJsonAdapter, with all three fields required.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class WorkspaceUserPreferences(
  public val defaultReminderTime: DefaultReminderTime,
  public val sidebarVisibleChannels: String,
  public val mentionsAndReactionsFilter: List<String>,
)
