/*
 * Holds the thread header row, which shows a thread's root message and its reply count. The
 * callbacks object maps each call-event method onto a MessageCallbacks action. It fills in the
 * root message for file taps, opening the thread and reactions, while onStop and onEvent do
 * nothing. data is lateinit, so it must be assigned before any event arrives or showReplyCount
 * runs.
 */
package app.conversation.message

import androidx.recyclerview.widget.RecyclerView
import app.audio3.AudioPlayer
import app.messages2.ThreadHeaderItem
import app.emoji.picker.EmojiItem
import message.ui.ContentType
import app.conversation.SharedMessageItem
import app.richtext2.MentionResult
import app.richtext2.RichTextEditor
import app.ui.binding.ItemHeaderThreadBinding
import app.ui.hide
import app.ui.show
import app.workspace.WorkspaceTimezone
import call.queue.CallEventListener
import call.queue.QueueEvent
import com.alrilia.R
import com.alrilia.feature.conversation.FileItem

class ThreadRepliesViewHolder(
    val binding: ItemHeaderThreadBinding,
    val avatarLoader: AudioPlayer,
    val textFormatter: RichTextEditor,
    val callback: MessageCallbacks,
    val workspaceTimezone: WorkspaceTimezone,
) : RecyclerView.ViewHolder(binding.root) {

    lateinit var data: ThreadHeaderItem

    val callbacks: CallEventListener = object: CallEventListener {
        override fun onSessionChanged(item: MentionResult) {
            callback.onInteractiveItemClick(item)
        }

        override fun onCallStateChanged(text: String, type: ContentType) {
            callback.onUrlClick(text,type)
        }

        override fun onParticipantChanged(item: SharedMessageItem) {
            callback.onMentionClick(item)
        }

        override fun onFileShared(item: FileItem) {
            // Only the file's id is passed, paired with the root message.
            callback.onFileClick(data.rootMessageItem,item.id)
        }

        override fun onStart() {
            callback.onThreadClick(data.rootMessageItem)
        }

        override fun onStop() {

        }

        override fun onMessage(item: EmojiItem) {
            // onMessage adds the reaction and onMessageUpdated removes it; both act on the root
            // message.
            callback.onReactionAdd(data.rootMessageItem,item)
        }

        override fun onMessageUpdated(item: EmojiItem) {
            callback.onReactionRemove(data.rootMessageItem,item)
        }

        override fun onEvent(item: QueueEvent) {

        }
    }

    fun showReplyCount(){
        // If there is no thread info, the count is 0. The count both picks the plural form and
        // fills in its placeholder.
        val count = data.rootMessageItem.threadInfoItem?.replyCount  ?: 0
        binding.tvStartAThread.hide()
        binding.tvRepliesCount.show()
        binding.tvRepliesCount.text = itemView.resources.getQuantityString(R.plurals.replies, count, count)
    }
}
