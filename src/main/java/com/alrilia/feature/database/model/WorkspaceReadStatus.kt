/*
 * Closed set of read states; only MentionAndThread carries data.
 */
package com.alrilia.feature.database.model

sealed class WorkspaceReadStatus {
  data object Read : WorkspaceReadStatus()

  data object Unread : WorkspaceReadStatus()

  /**
   * Thread root ids form a set, so duplicates collapse.
   */
  data class MentionAndThread(
    val mentionsCount: Int,
    val threadRootIds: Set<String>
  ) : WorkspaceReadStatus()
}
