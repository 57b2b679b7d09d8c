/*
 * Flattens every user's DND entries into one list of DndPeriodEntity and upserts them in a single
 * DAO call. Each entry's elements are read by position, index 0 as the start and index 1 as the
 * end.
 */
package com.alrilia.feature.workspace

import app.entity.DndPeriodEntity

internal class DndScheduleMapper(
  private val repository: WorkspaceRepository,
) : Function1<List<DndInfo>, Unit> {

  override fun invoke(dndInfoList: List<DndInfo>) {
    val dndPeriodEntityList = dndInfoList
      .flatMap { dndInfo ->
        dndInfo.dnd.map { dnd ->
          dnd.toList().let { dndList ->
            DndPeriodEntity(
              workspaceUserId = dndInfo.workspaceUserId,
              periodFrom = dndList[0],
              periodTo = dndList[1]
            )
          }
        }
      }

    with(repository) {
      workspaceUsersDao.upsertUserStatus(*dndPeriodEntityList.toTypedArray())
    }
  }
}
