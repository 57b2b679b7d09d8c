/*
 * Loads a workspace's installed apps from the network, converts them to AppEntity rows and stores
 * them through the DAO. The stored rows are then used to find which app owns a slash command, so
 * sendSlashCommand can send a command even when the caller has no appId. Lookups without an appId
 * read only what the DAO holds, such as rows saved by fetchIntegrations.
 */
package conversation.integrations

import app.annotations2.safeWebRequest
import app.entities.AppEntity
import app.feature.handlers.Either
import app.messages2.AppsApi
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.InstalledApp
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.SlashCommandRequest
import com.alrilia.feature.database.model.Shortcut
import com.alrilia.feature.database.model.SlashCommand
import kotlinx.coroutines.delay
import commands.model.ShortcutScope
import retrofit2.Response
import app.database.dao.IntegrationsDao

class IntegrationsRepository(
	internal val integrationsApi: AppsApi,
	internal val integrationsDao: IntegrationsDao
	) {

	suspend fun fetchIntegrations(workspaceId: String): Either<Failure, List<AppEntity>>  {
		val request: suspend (Int) -> Response<List<InstalledApp>> = {
			integrationsApi.getInstalledApps(workspaceId)
		}
		// Retry a failed request up to 3 times, waiting 500 ms longer before each new attempt
		var attempt = 0
		// The first call runs before the loop, so at most four calls happen, with waits of 500,
		// 1000 and 1500 ms between them.
		var response = safeWebRequest { request(attempt) }
		while (response is Either.Failure && attempt < 3) {
			attempt++
			delay(attempt * 500L)
			response = safeWebRequest { request(attempt) }
		}
		return when (response) {
			is Either.Success -> {
				// Each InstalledApp becomes one AppEntity; a missing botUserId, shortcut
				// description or usage hint becomes an empty string.
				val appEntities = mutableListOf<AppEntity>()
				response.value.forEach { installedApp ->
					val appSuggestion = installedApp.app
					appEntities += AppEntity(
						workspaceId = workspaceId,
						appId = appSuggestion.id,
						botUserId = installedApp.botUserId.orEmpty(),
						name = appSuggestion.name,
						displayName = appSuggestion.displayName,
						isBot = appSuggestion.isBot,
						botTitle = appSuggestion.botTitle,
						shortcuts = appSuggestion.shortcuts.map {
							Shortcut(
								name = it.name,
								displayName = it.displayName,
								url = it.url,
								type = try {
									// A null or blank type maps to GLOBAL; an unrecognized name
									// makes valueOf throw, and the catch also falls back to
									// GLOBAL.
									val shortcutType = it.shortcutType
									if (shortcutType.isNullOrBlank()) ShortcutScope.GLOBAL
									else ShortcutScope.valueOf(shortcutType)
								} catch (e: Exception) {
									ShortcutScope.GLOBAL
								},
								description = it.description.orEmpty()
							)
						},
						slashCommands = appSuggestion.slashCommands.map {
							SlashCommand(
								command = it.command,
								url = it.url,
								description = it.description,
								usageHint = it.usageHint.orEmpty()
							)
						},
						scaledAvatarPath = appSuggestion.avatar.scaledPath,
						fullAvatarPath = appSuggestion.avatar.fullPath,
						isPublished = appSuggestion.published,
						listingUrl = appSuggestion.listingUrl,
						installedAt = installedApp.createdAt,
						installedBy = installedApp.installedBy
					)
				}
				// Stored apps are replaced only after a successful fetch; a failure returns
				// without touching them.
				integrationsDao.replaceApps(workspaceId, appEntities)
				Either.Success(appEntities)
			}
			is Either.Failure -> response
		}
	}

	suspend fun getAppIdForSlashCommand(workspaceId: String, searchTerm: String): String? {
		val installedApps = integrationsDao.saveMenu(workspaceId)
		installedApps.forEach {
			// Matching is exact and case-sensitive; if several apps declare the same command, the
			// first app in DAO order wins.
			val hasSlashCommand = it.slashCommands.any { it.command == searchTerm }
			if (hasSlashCommand) {
				return it.appId
			}
		}
		return null
	}

	suspend fun sendSlashCommand(
		workspaceId: String,
		channelId: String,
		appId: String?,
		command: String,
		messageText: MessageText?,
		channel: String?,
		threadRootId: String?
	): Either<Failure, Unit> {

		// Without an appId, the owner is looked up among the stored apps; no match returns
		// BadRequest with no network call.
		if (appId == null) {
			val appId = getAppIdForSlashCommand(workspaceId, command)
			if(appId == null)
				return Either.Failure(Failure.BadRequest)
			return safeWebRequest {
				// Trimmed fallback text, or an empty string when messageText or its fallback is
				// null.
				val fb = messageText?.fallback?.trim().orEmpty()
				val slashCommandRequest = SlashCommandRequest(command, fb, channel, threadRootId, messageText?.blocks)
				integrationsApi.sendSlashCommand(workspaceId, channelId, appId, slashCommandRequest)
			}
		}
		else{
			// Same request as the lookup branch, sent with the caller's appId.
			return safeWebRequest {
				val fb = messageText?.fallback?.trim().orEmpty()
				val slashCommandRequest = SlashCommandRequest(command, fb, channel, threadRootId, messageText?.blocks)
				integrationsApi.sendSlashCommand(workspaceId, channelId, appId, slashCommandRequest)
			}
		}
	}
}
