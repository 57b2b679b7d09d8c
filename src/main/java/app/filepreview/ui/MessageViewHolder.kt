/*
 * Row holder for a shared message that carries its binding plus the helpers its row needs; the
 * attachment and file click handlers reach its listener through it.
 */
package app.filepreview.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewHolderSharedMessageBinding
import app.workspace.UserIdStore
import app.audio3.AudioPlayer
import call.queue.CallEventListener
import app.richtext2.RichTextEditor

internal class MessageViewHolder(
    val binding: ViewHolderSharedMessageBinding,
    val textFormatter: RichTextEditor,
    val threadFormatter: AudioPlayer,
    val listener: CallEventListener,
    val workspaceTimezone: UserIdStore
) : RecyclerView.ViewHolder(binding.root)
