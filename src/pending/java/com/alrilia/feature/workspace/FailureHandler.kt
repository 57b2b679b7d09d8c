/*
 * Ignores the failure's contents and makes the DAO delete orphan users whenever it is invoked.
 */
package com.alrilia.feature.workspace

import com.alrilia.core.exception.Failure

internal class FailureHandler(
  private val repository: WorkspaceRepository
) : Function1<Failure, Unit> {

  override fun invoke(failure: Failure) {
    with(repository) {
      workspaceUsersDao.deleteOrphanUsers()
    }
  }
}
