/*
 * Writes a list of presence entities through the DAO's upsertUserProfiles in one call, spread as
 * varargs.
 */
package com.alrilia.feature.workspace

import app.entity.PresenceAndStatusEntity

internal class PresenceListUploader(
  private val repository: WorkspaceRepository
) : Function1<List<PresenceAndStatusEntity>, Unit> {

  override fun invoke(presenceList: List<PresenceAndStatusEntity>) {
    with(repository) {
      workspaceUsersDao.upsertUserProfiles(*presenceList.toTypedArray())
    }
  }
}
