package app.listener

import app.calls.adapters.CallViewHolder
import app.messages.listeners.CallEvent
import app.messages.listeners.CallEventListener
import app.messages.listeners.CallHandler
import app.text.InteractiveItem
import app.workspace.ActiveWorkspaceStore
import com.alrilia.feature.conversation.FileItem
import message.ui.CallInfoItemUI

/*
 * The message list's calls on its listener and holders, over the callbacks the listener has.
 */

/** A link, mention or channel in an attachment's text was clicked. */
fun CallHandler.onMessageUrlClicked(item: InteractiveItem) = onCallUpdated(item)

/** A file of the message's file list was clicked. */
fun CallHandler.onFileAttachmentAction(messageId: String, file: FileItem) = onFileShared(file)

fun CallEventListener.onJoinCall(call: CallInfoItemUI) = onEvent(CallEvent.JoinCall(call))

fun CallEventListener.onLeaveCall(call: CallInfoItemUI) = onEvent(CallEvent.LeaveCall(call))

internal val CallViewHolder.timezone: ActiveWorkspaceStore get() = workspaceTimezone

internal val app.blocks.adapters.ThreadRepliesHolder.adapter get() = blocksAdapter
