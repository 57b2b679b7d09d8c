/*
 * Publishes a workspace's integration data as flows and checks typed slash commands. Workspace and
 * user ids are read once from preferences, and the action classes take them, the repository and
 * pendingArgs from this object. Message shortcuts and the shortcut flag follow the workspace's
 * stored apps, slash commands follow the last id put into botUserIdFlow, and sends report back
 * through resultChannel.
 */
package commands.model

import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class IntegrationsViewModel(
    val integrationsRepository: IntegrationsRepository,
    workspacePreferences: WorkspacePreferences,
) : BaseViewModel() {
    var pendingCommand: String? = null
    var pendingArgs: String? = null

    /** The channel and the thread the commands run in (null outside a thread). */
    var appCommandId: String? = null
    var threadId: String? = null

    val workspaceId = workspacePreferences.getActiveWorkspaceId().orEmpty()
    val currentUserId = workspacePreferences.getActiveUserId().orEmpty()

    init {
        MutableSharedFlow<Any>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }

    val botUserIdFlow = MutableStateFlow<String?>("")
    /**
     * With no replay or buffer, an emit while nothing is collecting is lost, so the screen must
     * collect before an action runs.
     */
    val resultChannel = MutableSharedFlow<Boolean>()

    val shortcutsFlow: Flow<List<ShortcutItem>> =
        integrationsRepository.integrationsDao.findAppsByWorkspace(workspaceId).map { apps ->
            apps.flatMap { app ->
                app.shortcuts.orEmpty()
                    .filter { it.shortcutType == ShortcutScope.ON_MESSAGE }
                    .map { ShortcutItem(app.id, app.avatar, it.name, it.displayName, it.description) }
            }
        }

    /**
     * flatMapLatest drops the previous bot's query whenever the id changes, and a null command
     * list becomes an empty list.
     */
    val slashCommandsFlow: Flow<List<SlashCommandItem>> =
        botUserIdFlow.mapNotNull { it }.flatMapLatest { id ->
            integrationsRepository.integrationsDao.observeApps(workspaceId, id)
        }.map { commands ->
            commands?.mapTo(ArrayList(commands.size)) { c -> SlashCommandItem(c.command, c.description, c.usageHint) } ?: emptyList()
        }

    /**
     * True once the workspace has any app, whether or not its apps have message shortcuts.
     */
    val hasShortcutsFlow: Flow<Boolean> =
        integrationsRepository.integrationsDao.findAppsByWorkspace(workspaceId).map { apps ->
            apps.isNotEmpty()
        }

    suspend fun checkCommand(workspaceId: String, messageText: MessageText?): Boolean {
        // Only the first word is looked up, so "/deploy now" gives "/deploy". Text without a space
        // is used whole, and null text gives an empty string.
        val commandFallback = messageText?.fallback?.substringBefore(" ") ?: ""
        return integrationsRepository.getAppIdForSlashCommand(workspaceId, commandFallback) != null
    }
}
