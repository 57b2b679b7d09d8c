/*
 * Connects interactive message blocks (buttons and static or dynamic select menus) to integration
 * apps: it sends interactions and dynamic-menu requests through the integrations repository, then
 * reflects the results into local storage and flows. A dynamic menu request records the app in
 * menuAppId and posts the returned trigger id into triggerId, and triggerResults then looks up
 * that trigger's stored menu for that app. A block interaction is serialized to JSON and sent. For
 * select menus only, the stored markup is then rewritten and actionCompleted is raised. Request
 * failures go to postFailure.
 */
package conversation.integrations

import androidx.lifecycle.viewModelScope
import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import app.richtext.ActionElementType
import app.richtext.TypedBlock
import app.text.MessageTextFormatter
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import com.alrilia.feature.conversation.data.BlockInteraction
import com.alrilia.feature.conversation.data.DynamicMenuOptionsRequest
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.conversation.data.SourceType
import com.alrilia.feature.conversation.data.blocks.BlockAdapter
import com.alrilia.feature.conversation.data.blocks.BlockButton
import com.alrilia.feature.conversation.data.blocks.BlockDynamicSelectMenu
import com.alrilia.feature.conversation.data.blocks.BlockStaticSelectMenu
import com.alrilia.feature.conversation.data.blocks.Option
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import commands.model.ShortcutScope

class IntegrationsViewModel(
    internal val integrationsRepository: IntegrationsRepository,
    internal val messagesRepository: MessagesRepository,
    workspaceContext: WorkspacePreferences,
    private val textFormatter: MessageTextFormatter,
): BaseViewModel() {

    /**
     * An empty string stands in when no workspace is active.
     */
    internal val workspaceId = workspaceContext.getActiveWorkspaceId() ?: ""
    /**
     * Holds the active user id, with an empty fallback, and is passed as the second argument of
     * both API calls below.
     */
    internal val workspaceName = workspaceContext.getActiveUserId() ?: ""
    /**
     * Stays null until a dynamic menu request succeeds; triggerResults skips null.
     */
    val triggerId = MutableStateFlow<String?>(null)
    val botUserId = MutableStateFlow("")
    val actionEvents = MutableSharedFlow<BotInteractionsEvent>()
    /**
     * Set true only after a select-menu interaction is sent and its stored blocks are rewritten;
     * nothing here resets it.
     */
    val actionCompleted = MutableStateFlow(false)
    /**
     * Records the last dynamic menu query; nothing here reads it.
     */
    var currentSearch: String? = null

    /** The app whose dynamic menu is asked for; its options arrive as a stored menu of the trigger. */
    var menuAppId: String = ""

    /**
     * Flattens the on-message shortcuts of every stored app into ShortcutItems; an app with null
     * shortcuts adds none.
     */
    val shortcuts = integrationsRepository.integrationsDao
        .observeMenu(workspaceId)
        .map { apps ->
            apps.flatMap { app ->
                app.shortcuts.orEmpty()
                    .filter { it.shortcutType == ShortcutScope.ON_MESSAGE }
                    .map { ShortcutItem(app.id, app.avatar, it.name, it.displayName, it.description) }
            }
        }
    // Null ids are skipped before switching to the matching query
    val botIntegrations = botUserId.mapNotNull { it }.flatMapLatest {
        // flatMapLatest cancels the previous bot's query whenever botUserId emits a new value.
        integrationsRepository.observeBotIntegrations(workspaceId, it)
    }
    /**
     * menuAppId is read only when a trigger arrives, so changing it alone starts no new query; the
     * flow emits null until a menu with this trigger is stored.
     */
    val triggerResults = triggerId.mapNotNull { it }.flatMapLatest { trigger ->
        integrationsRepository.integrationsDao
            .observeMenu(workspaceId, menuAppId).map { menus -> menus.firstOrNull { it.triggerId == trigger } }
    }
    /**
     * True as soon as any app menu is stored for the workspace.
     */
    val hasIntegrations = integrationsRepository.integrationsDao
        .observeMenu(workspaceId)
        .map { it.isNotEmpty() }

    /**
     * Asks [appId] for the options of [dynamicSelectMenu] matching [query] in channel [id]. The app
     * answers with a trigger id; the options then arrive as the stored menu of that trigger.
     */
    fun initiateMenuOptions(query: String, id: String, appId: String, dynamicSelectMenu: BlockDynamicSelectMenu) {
        // Both fields are set before launching, so the trigger posted later is matched against
        // this app.
        currentSearch = query
        menuAppId = appId
        viewModelScope.launch(Dispatchers.IO) {
            // A null onAction is sent as an empty string.
            val request = DynamicMenuOptionsRequest(id, dynamicSelectMenu.onAction.orEmpty(), query)
            when (val result = safeWebRequest {
                integrationsRepository.integrationsApi.getDynamicMenuOptions(workspaceId, workspaceName, appId, request)
            }) {
                is Either.Failure -> postFailure(result.failure)
                is Either.Success -> triggerId.value = result.value.triggerId
            }
        }
    }

    fun sendBlockInteractions(
        messageId: String,
        threadId: String?,
        appId: String,
        interactiveBlockElement: TypedBlock,
        option: Option?,
        sourceType: SourceType
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val (elementType, actionId, value) = when (interactiveBlockElement) {
                is BlockButton -> Triple(ActionElementType.BUTTON, interactiveBlockElement.actionId.orEmpty(), interactiveBlockElement.value)
                is BlockStaticSelectMenu -> Triple(ActionElementType.STATIC_SELECT_MENU, interactiveBlockElement.actionId.orEmpty(), option?.value)
                is BlockDynamicSelectMenu -> Triple(ActionElementType.DYNAMIC_SELECT_MENU, interactiveBlockElement.onAction.orEmpty(), option?.value)
                // Other elements send no interaction.
                else -> return@launch
            }
            // Builds the JSON body by hand. Backslashes are escaped before quotes so the added
            // escapes are not doubled, e.g. a"b becomes {"value": "a\"b"}, and a null value
            // becomes an empty string.
            val data = "{\n\t\"value\": \"${value.orEmpty().replace("\\", "\\\\").replace("\"", "\\\"")}\"\n}"
            val blockInteraction = BlockInteraction(
                source = sourceType,
                sourceId = messageId,
                elementType = elementType,
                actionId = actionId,
                threadId = threadId,
                data = data
            )
            // On failure the method stops before any local update.
            when (val result = integrationsRepository.sendBlockInteraction(
                workspaceId, workspaceName, appId, blockInteraction
            )) {
                is Either.Failure -> {
                    postFailure(result.failure)
                    return@launch
                }
                is Either.Success -> { }
            }
            // Buttons stop after sending; only select menus rewrite their stored blocks.
            if (interactiveBlockElement !is BlockStaticSelectMenu && interactiveBlockElement !is BlockDynamicSelectMenu) { return@launch }
            // Runs before actionCompleted is set, so observers of that flag find the updated
            // markup.
            refreshInteractions(messageId, interactiveBlockElement, option)
            actionCompleted.value = true
        }
    }

    /**
     * Applies the chosen option to the message markup and to each secondary attachment's blocks,
     * then stores them as JSON. A missing message is skipped, but its attachments are still
     * updated.
     */
    private suspend fun refreshInteractions(messageId: String, interaction: TypedBlock, option: Option?) {
        // Update message
        messagesRepository.getMessage(messageId)?.let { message ->
            val blocks = messagesRepository.updateBlockElement(message.markup, interaction, option)
            val markup = BlockAdapter.toJson(blocks)
            messagesRepository.messagesDao.updateMarkup(messageId, markup)
        }
        // Update attachments
        val attachments = messagesRepository.secondaryAttachmentDao.getAttachments(messageId)
        attachments.forEach { attachment ->
            val blocks = messagesRepository.updateBlockElement(attachment.blocks, interaction, option)
            val markup = BlockAdapter.toJson(blocks)
            messagesRepository.secondaryAttachmentDao.updateBlocks(attachment.id, messageId, markup)
        }
    }

    /**
     * Looks up the first word of a slash command, e.g. "/poll yes" queries "/poll", and returns
     * true when an app is registered for it. Text without a leading slash is looked up as an empty
     * command.
     */
    suspend fun sendText(workspaceId: String, text: MessageText): Boolean =
        integrationsRepository.getAppIdForSlashCommand(
            workspaceId, text.fallback?.takeIf { it.startsWith("/") }?.substringBefore(" ") ?: ""
        ) != null

    companion object {
        /**
         * Returns the arguments after the first space, e.g. "/poll a b" gives "a b". A slash
         * command with no space returns the whole fallback, and null or non-slash text gives an
         * empty string.
         */
        fun MessageText?.normalizeCommand() = this?.fallback?.takeIf { it.startsWith("/") }?.substringAfter(" ") ?: ""

        /**
         * Slash strings lose every space, e.g. "/my cmd" gives "/mycmd", and trim then removes
         * only other whitespace at the ends. Other strings are returned unchanged.
         */
        fun String.normalizeCommand(): String {
            return when (startsWith("/")) {
                true -> replace(" ", "").trim()
                false -> this
            }
        }
    }

}
