/*
 * Takes the workspace's user list, keeps only users whose status is ACTIVATED, DEACTIVATED or
 * INVITED, and passes them as entities to the DAO's removeUsers for this workspace. Users with any
 * other status are left out of the call.
 */
package com.alrilia.feature.workspace

import app.entity.AccountState

internal class ActiveWorkspaceUserIdsMapper(
  private val repository: WorkspaceRepository,
  private val workspaceId: String
) : Function1<List<WorkspaceUser>, Unit> {

  override fun invoke(users: List<WorkspaceUser>) {

    users
      .filter {
        it.status == AccountState.ACTIVATED ||
          it.status == AccountState.DEACTIVATED ||
          it.status == AccountState.INVITED
      }
      .also { list ->
        with(repository) {
          // The list is spread into varargs; an empty filter result still calls removeUsers with
          // no entities.
          workspaceUsersDao.removeUsers(
            workspaceId = workspaceId,
            workspaceUsers = *list.map { it.toUserEntity() }.toTypedArray()
          )
        }
      }
  }
}
