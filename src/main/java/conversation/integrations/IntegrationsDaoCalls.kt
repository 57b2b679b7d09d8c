package conversation.integrations

import app.database.dao.IntegrationsDao
import app.entities.DynamicMenuEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/*
 * What the integrations repository and its users ask of the database's integrations DAO, written
 * over the DAO's own queries.
 */

/** The stored row of an installed app; the table keeps no installer. */
internal fun app.entities.AppEntity.toAppRow() = app.entity.AppEntity(
    workspaceId, id, botUserId, name, displayName, bot, botTitle, shortcuts, slashCommands,
    avatar, avatarFullSize, published, listingUrl, createdAt,
)

/** Replaces the stored apps of the workspace with [apps]. */
internal suspend fun IntegrationsDao.replaceApps(workspaceId: String, apps: List<app.entities.AppEntity>) =
    insertAndDeleteApps(workspaceId, apps.map { it.toAppRow() })

/** An installed app's id with its slash commands. */
internal class AppSlashCommands(val appId: String, val slashCommands: List<com.alrilia.feature.database.model.SlashCommand>)

/** The stored apps of the workspace with their slash commands, as they are now. */
internal suspend fun IntegrationsDao.saveMenu(workspaceId: String): List<AppSlashCommands> =
    findAppsByWorkspace(workspaceId).first().map { AppSlashCommands(it.id, it.slashCommands.orEmpty()) }

/** The stored apps of the workspace. */
internal fun IntegrationsDao.observeMenu(workspaceId: String): Flow<List<app.entity.AppEntity>> =
    findAppsByWorkspace(workspaceId)

/**
 * The dynamic menus the apps sent, kept while the app runs: the database has no table for them,
 * and a menu is only asked for by the screen that shows it.
 */
private val dynamicMenus = MutableStateFlow<List<DynamicMenuEntity>>(emptyList())

/** Replaces the workspace's dynamic menu with [menu]. */
@Suppress("UnusedReceiverParameter")
fun IntegrationsDao.upsertDynamicMenu(workspaceId: String, menu: DynamicMenuEntity) =
    dynamicMenus.update { menus -> menus.filter { it.workspaceId != workspaceId } + menu }

/** The workspace's dynamic menus of the app. */
@Suppress("UnusedReceiverParameter")
fun IntegrationsDao.observeMenu(workspaceId: String, appId: String): Flow<List<DynamicMenuEntity>> =
    dynamicMenus.map { menus -> menus.filter { it.workspaceId == workspaceId && it.appId == appId } }

/** Drops the dynamic menus of the channel. */
@Suppress("UnusedReceiverParameter")
fun IntegrationsDao.loadMenu(channelId: String) =
    dynamicMenus.update { menus -> menus.filter { it.channelId != channelId } }
