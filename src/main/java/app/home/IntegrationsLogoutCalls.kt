package app.home

import app.database.dao.IntegrationsDao

/** Removes the stored apps of the workspace, as LogoutUseCase asks of the database's DAO. */
internal suspend fun IntegrationsDao.deleteAppsByTeam(workspaceId: String) = deleteAppsByWorkspace(workspaceId)
