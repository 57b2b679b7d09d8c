package com.alrilia.feature.conversation

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.conversation.files.TempFileItem
import app.drafts.ComposerMode
import app.drafts.DraftMessageViewModel
import app.drafts.TempMessagesViewModel
import app.feature.handlers.Either
import app.richtext.TypedBlock
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.SourceType
import com.alrilia.feature.conversation.data.blocks.Option
import com.alrilia.feature.custom_views.MessageInputContainerView
import com.alrilia.feature.database.embedded.DraftMessage
import commands.model.AppCommand
import conversation.integrations.IntegrationsViewModel
import conversation.integrations.SendGlobalShortcutAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/*
 * The names the message screens use for the input, the drafts and the app integrations.
 */

/**
 * A scheduled message is edited in place: in Scheduled mode the input shows its edit controls
 * (attaching stays possible), so the edit can be saved. Other modes leave the input as it is.
 */
fun MessageInputContainerView.setComposerMode(mode: ComposerMode) {
    if (mode is ComposerMode.Scheduled) {
        updateEditModeState(null, true)
        binding.ivAttach.isVisible = true
    }
}

/** The id a global shortcut is run by: its command. */
val AppCommand.commandId: String?
    get() = command

/** The channel is left without keeping a draft, so the next text typed starts a new draft. */
fun TempMessagesViewModel.onChannelLeft(channelId: String) {
    if (currentChannelId == channelId) {
        draftMessageManager.isNewDraft = true
    }
}

/** The text of a saved draft, as the input shows it. */
val DraftMessage.text: MessageText
    get() = MessageText(draft.text.orEmpty(), draft.blocks)

/** The files of the draft shown (its upload jobs), as the input lists them. */
val DraftMessageViewModel.draftItems: List<TempFileItem>
    get() = draftMessage.value?.uploadJobs.orEmpty().map { job ->
        TempFileItem(
            job.localId, job.remoteId, job.name, job.fileType, job.thumbnailPath, false, null,
            emptyList(), job.path, job.remoteId == null, job.isScheduled
        )
    }

/** A button of a message block was pressed: the press goes to the message's app. */
fun IntegrationsViewModel.onButton(
    messageId: String,
    channelId: String,
    appId: String?,
    element: TypedBlock,
    option: Option?,
    sourceType: SourceType
) {
    viewModelScope.launch(Dispatchers.IO) {
        // The blocks belong to the app whose bot wrote the message; blocks not sent by an app have nobody to tell.
        val author = messagesRepository.getMessage(messageId)?.author
        val app = appId ?: integrationsRepository.integrationsDao.findAppsByWorkspace(workspaceId).first()
            .firstOrNull { it.botUserId == author }?.id ?: return@launch
        sendBlockInteractions(messageId, channelId, app, element, option, sourceType)
    }
}

/** An option of a static select menu was picked (the picker's result holds it). */
fun IntegrationsViewModel.onStaticSelect(
    messageId: String,
    channelId: String,
    appId: String?,
    element: TypedBlock,
    result: Bundle,
    sourceType: SourceType
) {
    val option = BundleCompat.getParcelable(result, "SELECT_STATIC_MENU_CLICK_BUNDLE_KEY", Option::class.java)
    if (option != null) {
        onButton(messageId, channelId, appId, element, option, sourceType)
    }
}

/** Runs a global shortcut of the app [appId] in the channel. */
fun IntegrationsViewModel.runShortcut(appId: String, commandId: String, channelId: String) {
    viewModelScope.launch(Dispatchers.IO) {
        SendGlobalShortcutAction(this@runShortcut, appId, commandId, channelId)()
    }
}

/**
 * Sends a slash command to its app: the picked [command], or else the command the text starts
 * with, which the app is then looked up by. A command of no installed app is not sent (false is
 * emitted); a sent one emits true, and a failure is posted.
 */
fun IntegrationsViewModel.sendCommand(command: AppCommand?, messageText: MessageText, channelId: String) {
    viewModelScope.launch(Dispatchers.IO) {
        val commandText = command?.command ?: messageText.fallback.trim().substringBefore(" ")
        if (command == null && integrationsRepository.getAppIdForSlashCommand(workspaceId, commandText) == null) {
            actionEvents.emit(false)
            return@launch
        }
        val result = integrationsRepository.sendSlashCommand(
            workspaceId, workspaceName, command?.appId, commandText, messageText, channelId, null
        )
        if (result is Either.Left) {
            postFailure(result.error)
        } else {
            actionEvents.emit(true)
        }
    }
}

/**
 * Each custom emoji placeholder of [builder] is replaced by its alias, so the text reads as typed
 * (the same as MessageTextFormatter does before it parses text).
 */
fun app.text.MessageTextFormatter.Companion.trimSpans(builder: android.text.SpannableStringBuilder) {
    for (span in builder.getSpans(0, builder.length, app.text.EmojiAliasData::class.java)) {
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        builder.removeSpan(span)
        builder.replace(start, end, span.alias)
    }
}

/** The arguments the scheduled-messages screen is opened with from a conversation's banner. */
const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"
const val KEY_COMMUNITY_ID = "KEY_COMMUNITY_ID"
const val KEY_SCHEDULED_MESSAGES_TITLE = "KEY_SCHEDULED_MESSAGES_TITLE"
const val KEY_SCHEDULED_PRIVATE_CHANNEL = "KEY_SCHEDULED_PRIVATE_CHANNEL"

/** Shows a screen of [fragmentClass] with [args] over the activity's content; back closes it. */
fun androidx.fragment.app.Fragment.showFragment(
    fragmentClass: Class<out androidx.fragment.app.Fragment>,
    args: Bundle
) {
    requireActivity().supportFragmentManager.beginTransaction()
        .add(android.R.id.content, fragmentClass, args)
        .addToBackStack(null)
        .commit()
}
