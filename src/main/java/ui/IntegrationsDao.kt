/*
 * Declares storage calls for workspace apps and their dynamic menus, observed as flows and
 * replaced through two default methods that delete before inserting.
 */
package ui

import app.entities.AppEntity
import app.entities.DynamicMenuEntity
import kotlinx.coroutines.flow.Flow

interface IntegrationsDao {
    fun observeIntegration(workspaceId: String, key: String): Flow<AppEntity>

    suspend fun insertApps(vararg apps: AppEntity)

    suspend fun updateAppStatus(workspaceId: String, key: String)

    suspend fun deleteAppsByTeam(workspaceId: String)

    suspend fun loadMenu(workspaceId: String)

    suspend fun deleteMenu(workspaceId: String)

    fun observeApps(workspaceId: String): Flow<List<AppEntity>>

    suspend fun insertMenus(vararg menus: DynamicMenuEntity)

    fun observeMenu(workspaceId: String, appId: String): Flow<List<DynamicMenuEntity>>

    // Replaces all apps of the workspace with the given ones.
    suspend fun insertAndDeleteApps(
        workspaceId: String,
        apps: List<AppEntity>
    ) {
        // The workspace's apps are removed first, so apps missing from the new list do not linger.
        deleteAppsByTeam(workspaceId)
        insertApps(*apps.toTypedArray())
    }

    // Replaces the workspace's dynamic menu with the given one.
    suspend fun handleDynamicMenu(workspaceId: String, menu: DynamicMenuEntity) {
        // deleteMenu is given only the workspace id, and just the one menu is inserted after it.
        deleteMenu(workspaceId)
        insertMenus(menu)
    }
}
