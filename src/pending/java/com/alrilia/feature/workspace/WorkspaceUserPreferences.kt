package com.alrilia.feature.workspace

import mn.u_2

/**
 * Every field is non-null, so reading JSON requires all three keys.
 */
@u_2(generateAdapter = true)
public data class WorkspaceUserPreferences(
  public val defaultReminderTime: DefaultReminderTime,
  public val sidebarVisibleChannels: String,
  public val mentionsAndReactionsFilter: List<String>,
)
