/*
 * Keeps a per-workspace local copy of installed apps and sends slash commands to the app that owns
 * them. fetchIntegrations downloads the installed apps, maps each into an AppEntity with its
 * shortcuts and slash commands, and saves them through the DAO. Guests skip the server, and their
 * stored apps are deleted instead. Slash command lookup reads the stored rows rather than the
 * server, so it depends on what an earlier fetch saved.
 */
package commands.model

import app.conversation.AppsApi
import app.database.dao.IntegrationsDao
import app.entity.AppEntity
import app.injection.safeWebRequest
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.InstalledApp
import com.alrilia.feature.conversation.data.SlashCommandRequest
import com.alrilia.feature.database.model.Shortcut
import com.alrilia.feature.database.model.SlashCommand
import kotlinx.coroutines.flow.first
import result.Result

class IntegrationsRepository(
    val integrationsApi: AppsApi,
    val integrationsDao: IntegrationsDao,
    val workspaceContext: WorkspacePreferences
) {
    suspend fun fetchIntegrations(workspaceId: String): Result<Failure, List<AppEntity>> {
        val response: Result<Failure, List<InstalledApp>> = if (workspaceContext.isGuest()) {
            // Guests make no request: the workspace's stored apps are removed and an empty list
            // returned, so later lookups find no app.
            integrationsDao.deleteAppsByWorkspace(workspaceId)
            return Result.Success(emptyList())
        } else safeWebRequest { integrationsApi.getInstalledApps(workspaceId) }
        // The failure is rebuilt so the same value is carried under the AppEntity result type.
        return when (response) {
            is Result.Failure -> Result.Failure(response.value)
            is Result.Success -> {
                // Each installation becomes one AppEntity: botUserId and createdAt come from the
                // installation record, and the rest comes from the nested app.
                val apps = response.value.map {
                    val app = it.app
                    AppEntity(
                        workspaceId = workspaceId,
                        id = app.id,
                        botUserId = it.botUserId,
                        name = app.name,
                        displayName = app.displayName,
                        bot = app.bot,
                        botTitle = app.botTitle,
                        shortcuts = app.shortcuts.map {
                            Shortcut(
                                name = it.name,
                                displayName = it.displayName,
                                url = it.url,
                                shortcutType = try {
                                    val value = it.shortcutType
                                    if (value.isNullOrBlank())
                                        ShortcutScope.GLOBAL
                                    else
                                        ShortcutScope.valueOf(value)
                                } catch (e: Exception) {
                                    ShortcutScope.GLOBAL
                                },
                                description = it.description,
                            )
                        },
                        slashCommands = app.slashCommands.map {
                            SlashCommand(
                                it.command,
                                it.url,
                                it.description,
                                it.usageHint,
                            )
                        },
                        avatar = app.avatar.scaledPath,
                        avatarFullSize = app.avatar.fullPath,
                        published = app.published,
                        listingUrl = app.listingUrl,
                        createdAt = it.createdAt
                    )
                }
                // Runs only after a successful request, so a failed request leaves the stored apps
                // untouched.
                integrationsDao.insertAndDeleteApps(workspaceId, apps)
                Result.Success(apps)
            }
        }
    }

    suspend fun getAppIdForSlashCommand(workspaceId: String, command: String): String? {
        // first() takes one snapshot of the workspace's stored apps instead of collecting later
        // updates.
        val apps = integrationsDao.findAppsByWorkspace(workspaceId).first()
        for (app in apps) {
            for (slashCommand in app.slashCommands.orEmpty()) {
                // The first app in DAO order with an exactly equal command wins; if no app has it,
                // the result is null.
                if (slashCommand.command == command)
                    return app.id
            }
        }
        return null
    }

    suspend fun sendSlashCommand(
        workspaceId: String,
        currentUserId: String,
        appId: String?,
        command: String,
        text: String,
        channel: String,
        threadRootId: String?,
    ): Result<Failure, Unit> {
        // A given appId skips the lookup; if neither is available, nothing is sent and
        // NotFoundFailure is returned.
        val finalAppId = appId ?: getAppIdForSlashCommand(workspaceId, command)
        ?: return Result.Failure(Failure.NotFoundFailure)
        return safeWebRequest {
            integrationsApi.postSlashCommand(
                workspaceId = workspaceId,
                workspaceUserId = currentUserId,
                appId = finalAppId,
                slashCommandRequest = SlashCommandRequest(
                    slashCommand = command,
                    text = text,
                    channel = channel,
                    threadRootId = threadRootId
                ),
            )
        }
    }
}
