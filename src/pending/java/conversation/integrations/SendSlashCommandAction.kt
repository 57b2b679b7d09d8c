/*
 * Sends a slash command typed in a conversation to the integrations repository and reports the
 * outcome through the view model's action events. The single suspend invoke runs its checks first.
 * When no command was chosen, the text must name an existing app command and must not be just a
 * link; otherwise false is emitted and the call stops. It then builds a flat command string and a
 * normalized copy of the structured message. Both go to the repository together with the
 * workspace, channel and current search, and the view model receives either a true event or the
 * failure.
 */
package conversation.integrations

import app.feature.handlers.Either
import app.richtext.BlockType
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.blocks.BlockItem
import com.alrilia.feature.conversation.data.blocks.RichText
import com.alrilia.feature.conversation.data.blocks.TextSection

/**
 * A null slashCommand selects the path where the command has to be recognized from the message
 * text alone. secondId is handed to the repository as the channel id.
 */
class SendSlashCommandAction(
    private val slashCommand: AppCommand?,
    private val viewModel: IntegrationsViewModel,
    private val messageText: MessageText?,
    private val secondId: String
) {
    /**
     * Each early exit emits false once, and the normal path either emits true or posts a failure.
     * A collector of actionEvents therefore sees at most one boolean per call.
     */
    suspend operator fun invoke() {
        // Copied into a local because the name messageText is shadowed further down by the rebuilt
        // message.
        val text = messageText
        // Without a chosen command, the text must match an existing app slash command; otherwise
        // false is emitted and nothing is sent.
        if (slashCommand == null) {
            // The workspace id is read here only for the existence check; it is read again later
            // for sending.
            val workspaceId = viewModel.workspaceId
            if (!viewModel.ifAppSlashCommandExists(workspaceId, text)) {
                viewModel.actionEvents.emit(false)
                return
            }
        }
        // A message whose first element is a link matching the whole text is not sent as a command
        if (
            slashCommand == null &&
            IntegrationsViewModel.textOf(text) ==
            (
                (text?.blocks?.firstOrNull() as? RichText)
                    ?.elements
                    ?.firstOrNull() as? TextSection
                )
                ?.elements
                ?.firstOrNull()
                ?.takeIf { it.type == BlockType.TYPE_LINK.value }
                ?.let { IntegrationsViewModel.textOf(MessageText(it.text.orEmpty(), null)) }
        ) {
            // For example, a message that is only a pasted link stops here.
            viewModel.actionEvents.emit(false)
            return
        }
        // These values are read from the view model only after both checks pass, right before the
        // request is built.
        val integrationsRepository = viewModel.integrationsRepository
        val workspaceId = viewModel.workspaceId
        val workspaceName = viewModel.workspaceName
        // Null whenever no command was chosen, so in that path the repository receives no app id.
        val appId = slashCommand?.appId
        // Taken from the unnormalized text, while messageText below carries the normalized items.
        val s = IntegrationsViewModel.textOf(text)
        // Built in two passes over the same blocks: a flat string, and a rebuilt block list in
        // which only text items change.
        val messageText =
            if (text != null) {
                MessageText(
                    text = buildString {
                        // Blocks that are not RichText, and RichText whose elements are null, add
                        // nothing to the string.
                        val blocks =
                            text.blocks
                        blocks
                            ?.forEach { block ->
                                val richText =
                                    (block as? RichText)
                                        ?.elements ?: return@forEach
                                // Elements are visited in block order, so the string follows the
                                // order the message's items appear in.
                                richText
                                    .forEach { element ->
                                        val text =
                                            text.fallback

                                        // An element that is not a TextSection adds the normalized
                                        // fallback in its place.
                                        val section =
                                            element as? TextSection
                                                ?: run {
                                                    // The fallback used here belongs to the whole
                                                    // message, not to this element, because the inner
                                                    // name text shadows the outer message.
                                                    append(
                                                        IntegrationsViewModel.normalizeCommand(
                                                            text
                                                        )
                                                    )
                                                    // Leaves only this element's lambda, so the loop
                                                    // continues with the next element.
                                                    return@forEach
                                                }

                                        // Text items are normalized, and mentions become "@" plus
                                        // the name, so a user mention for ann adds "@ann".
                                        section.elements.forEach { item: BlockItem ->
                                            when (item.type) {
                                                // For example, a section holding the text item
                                                // "/deploy " followed by a mention of bo yields the
                                                // normalized "/deploy " and then "@bo".
                                                BlockType.TYPE_TEXT.value ->
                                                    append(
                                                        IntegrationsViewModel.normalizeCommand(
                                                            item.text.orEmpty()
                                                        )
                                                    )

                                                // A null userName shows up as the word null, because
                                                // Kotlin string templates render null that way.
                                                BlockType.TYPE_USER_MENTION.value ->
                                                    append("@${item.userName}")

                                                // Group mentions follow the same rule with the group
                                                // name, so a mention of ops adds "@ops".
                                                BlockType.TYPE_USER_GROUP_MENTION.value ->
                                                    append("@${item.groupName}")

                                                else ->
                                                    append(item.text.orEmpty())
                                            }
                                        }
                                    }
                            }
                    },
                    blocks =
                        text.blocks?.map { block ->
                            when (block) {
                                is RichText ->
                                    RichText(
                                        elements =
                                            block.elements?.map { element ->
                                                when (element) {
                                                    is TextSection ->
                                                        TextSection(
                                                            elements =
                                                                element.elements.map { item: BlockItem ->
                                                                    if (item.type == BlockType.TYPE_TEXT.value)
                                                                        // Only text items are normalized; mentions and other
                                                                        // items keep their content, and blocks that are not
                                                                        // rich text pass through unchanged.
                                                                        item.copy(
                                                                            text = IntegrationsViewModel.normalizeCommand(
                                                                                item.text.orEmpty()
                                                                            )
                                                                        )
                                                                    else
                                                                        item
                                                                }
                                                        )

                                                    else ->
                                                        element
                                                }
                                            }
                                    )

                                else ->
                                    block
                            }
                        }
                )
            } else {
                // With no message text, no structured message is sent.
                null
            }
        // Suspends until the repository answers. The result is an Either whose Failure carries its
        // error in a, and that error is what gets posted to the view model.
        val response = integrationsRepository.sendSlashCommand(
            workspaceId = workspaceId,
            workspaceName = workspaceName,
            appId = appId,
            text = s,
            messageText = messageText,
            channelId = secondId,
            currentSearch = viewModel.currentSearch
        )

        // Success emits true; a failure is posted without emitting any event.
        when (response) {
            is Either.Success ->
                viewModel.actionEvents.emit(true)

            is Either.Failure ->
                viewModel.postFailure(response.a)
        }
    }
}
