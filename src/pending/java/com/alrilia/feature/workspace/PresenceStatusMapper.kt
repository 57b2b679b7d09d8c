/*
 * Turns each presence into a PresenceAndStatusEntity for this workspace, taking the account status
 * from the first user with a matching id, or UNKNOWN when none matches. A profile counts as active
 * only when the presence status equals "online", ignoring case.
 */
package com.alrilia.feature.workspace

import app.entity.AccountState
import app.entity.PresenceAndStatusEntity
import com.alrilia.feature.database.embedded.User

internal class PresenceStatusMapper(
  private val workspaceId: String,
  private val users: List<User>
) : Function1<List<Presence>, List<PresenceAndStatusEntity>> {
  
  override fun invoke(presenceList: List<Presence>): List<PresenceAndStatusEntity> {
    return presenceList.map { presence ->
      PresenceAndStatusEntity(
        accountId = presence.workspaceUserId,
        workspaceId = workspaceId,
        accountStatus = users
          .find {
            // A linear search of users for each presence, so the work grows with presences times
            // users.
            it.details.userId == presence.workspaceUserId
          }?.details?.status ?: AccountState.UNKNOWN,
        isProfileActive = presence.presenceStatus.lowercase() == "online"
      )
    }
  }
}
