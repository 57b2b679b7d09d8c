package conversation.integrations

import app.annotations2.safeWebRequest
import app.database.dao.MessagesDao
import app.database.dao.SecondaryAttachmentDao
import app.entity.MessageEntity
import app.entity.SecondaryAttachmentEntity
import app.feature.handlers.Either
import app.richtext.ActionElementType
import app.richtext.TypedBlock
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.App
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.conversation.data.SourceType
import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.conversation.data.blocks.BlockActions
import com.alrilia.feature.conversation.data.blocks.BlockAdapter
import com.alrilia.feature.conversation.data.blocks.BlockButton
import com.alrilia.feature.conversation.data.blocks.BlockDynamicSelectMenu
import com.alrilia.feature.conversation.data.blocks.BlockStaticSelectMenu
import com.alrilia.feature.conversation.data.blocks.Option
import commands.model.ShortcutScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/*
 * What the integrations repository and view model ask of the apps API, the DAOs and the models,
 * written over the members these have.
 */

/** A bot's interaction result: whether the app took the command or action. */
typealias BotInteractionsEvent = Boolean

/** The commands the adapter lists; setting them shows them. */
var SlashCommandAdapter.commands: List<SlashCommandItem>
    get() = currentList
    set(value) = submitList(value)

internal val App.isBot: Boolean get() = bot

/** An installed app as stored for the workspace. */
internal fun AppEntity(
    workspaceId: String,
    appId: String,
    botUserId: String,
    name: String,
    displayName: String,
    isBot: Boolean,
    botTitle: String,
    shortcuts: List<com.alrilia.feature.database.model.Shortcut>?,
    slashCommands: List<com.alrilia.feature.database.model.SlashCommand>?,
    scaledAvatarPath: String?,
    fullAvatarPath: String?,
    isPublished: Boolean,
    listingUrl: String,
    installedAt: String,
    installedBy: String?,
) = app.entities.AppEntity(
    workspaceId, appId, botUserId, name, displayName, isBot, botTitle, shortcuts, slashCommands,
    scaledAvatarPath, fullAvatarPath, isPublished, listingUrl, installedAt, installedBy,
)

internal fun Shortcut(
    name: String?,
    displayName: String?,
    url: String?,
    type: ShortcutScope?,
    description: String,
) = com.alrilia.feature.database.model.Shortcut(name, displayName, url, type, description)

/** The request of a slash command; the text goes as the fallback, without its blocks. */
internal fun SlashCommandRequest(
    slashCommand: String,
    text: String,
    channel: String?,
    threadRootId: String?,
    blocks: List<Block>?,
) = com.alrilia.feature.conversation.data.SlashCommandRequest(slashCommand, text, channel.orEmpty(), threadRootId)

/** The slash commands of the apps whose bot is [botUserId]. */
internal fun IntegrationsRepository.observeBotIntegrations(workspaceId: String, botUserId: String): Flow<List<SlashCommandItem>> =
    integrationsDao.findAppsByWorkspace(workspaceId).map { apps ->
        apps.filter { it.botUserId == botUserId }
            .flatMap { it.slashCommands.orEmpty() }
            .map { SlashCommandItem(it.command, it.description, it.usageHint) }
    }

/** Sends the user's interaction with an app's block element. */
internal suspend fun IntegrationsRepository.sendBlockInteraction(
    workspaceId: String,
    workspaceUserId: String,
    appId: String,
    blockInteraction: com.alrilia.feature.conversation.data.BlockInteraction,
): Either<Failure, Unit> =
    safeWebRequest { integrationsApi.sendBlockInteraction(workspaceId, workspaceUserId, appId, blockInteraction) }

internal fun BlockInteraction(
    source: SourceType,
    sourceId: String,
    elementType: ActionElementType,
    actionId: String,
    threadId: String?,
    data: String,
) = com.alrilia.feature.conversation.data.BlockInteraction(source, sourceId, elementType, actionId, threadId, data)

internal val BlockButton.actionId: String? get() = onAction

internal val BlockStaticSelectMenu.actionId: String? get() = onAction

internal val <L> Either.Left<L>.failure: L get() = value

/** The message's stored blocks. */
internal val MessageEntity.markup: List<Block>? get() = blocks

/** The blocks with the element's choice applied: the select menu among the actions shows [option] as chosen. */
internal fun MessagesRepository.updateBlockElement(blocks: List<Block>?, element: TypedBlock, option: Option?): List<Block>? =
    blocks?.map { block ->
        val actions = block.actions ?: return@map block
        Block(block.type, block.elements).also {
            it.actions = BlockActions(actions.blockId, actions.elements.map { e ->
                when {
                    e != element -> e
                    e is BlockStaticSelectMenu -> e.copy(selectedOption = option)
                    e is BlockDynamicSelectMenu -> e.copy(selectedOption = option)
                    else -> e
                }
            })
        }
    }

/** Stores the message's blocks, given as JSON. */
internal suspend fun MessagesDao.updateMarkup(messageId: String, markup: String?) {
    val m = getMessageWithRelations(messageId)?.message ?: return
    insertMessages(
        MessageEntity(
            m.messageId, m.workspaceId, m.channelId, m.text, BlockAdapter.fromJson(markup), m.author, m.timestamp,
            m.timestampMilli, m.editedTimestampMilli, m.subtype, m.threadRootId, m.isPinned, m.isEdited,
            m.replyCount, m.permalink, m.editedAtMilli, m.clientMsgId, m.lastReplyAtMilli, m.reactionCount,
            m.forwardedFrom, m.isBookmarked, m.isHidden, m.threadId, m.scheduledAtMilli, m.authorType, m.isSystem,
        ),
    )
}

internal suspend fun SecondaryAttachmentDao.getAttachments(messageId: String): List<SecondaryAttachmentEntity> =
    findAttachments(messageId)

/** Secondary attachments store no blocks. */
internal val SecondaryAttachmentEntity.blocks: List<Block>? get() = null

/** Secondary attachments have no blocks column, so there are no blocks of theirs to store. */
internal suspend fun SecondaryAttachmentDao.updateBlocks(id: Int, messageId: String, markup: String?) = Unit
