/*
 * Hosts a nested list of block elements. The init block builds one BlockElementAdapter from the
 * constructor's callback, message id, source type and thread flag, passing the thread id as
 * contextId. It then attaches the adapter to the binding's content view, which must be a
 * RecyclerViewOnTouchPropagated or the cast throws.
 */
package app.blocks.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.BlockActionsItemBinding
import app.conversation.blocks.BlockElementAdapter
import app.messages.listeners.CallHandler
import com.alrilia.core.platform.RecyclerViewOnTouchPropagated
import com.alrilia.feature.conversation.data.SourceType

class ThreadRepliesHolder(
  binding: BlockActionsItemBinding,
  onBlockActionClick: CallHandler,
  messageId: String,
  threadId: String?,
  sourceType: SourceType,
  isInThread: Boolean,
) : RecyclerView.ViewHolder(binding.containerLayout) {
  val blocksAdapter: BlockElementAdapter

  init {
    val contentView = binding.contentView
    blocksAdapter = BlockElementAdapter(
      callback = onBlockActionClick,
      messageId = messageId,
      contextId = threadId,
      sourceType = sourceType,
      isInThread = isInThread,
    )
    (contentView as RecyclerViewOnTouchPropagated).adapter = blocksAdapter
  }
}
