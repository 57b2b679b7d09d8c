/*
 * A view holder rooted at the binding's rootLayout that only stores the click callback, message
 * and thread ids, source type and thread flag.
 */
package app.blocks.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewHolderBlockDynamicMenuItemBinding
import app.messages.listeners.CallHandler
import com.alrilia.feature.conversation.data.SourceType

class AttachmentHolder(
  val binding: ViewHolderBlockDynamicMenuItemBinding,
  val callback: CallHandler,
  val messageId: String,
  val threadId: String?,
  val sourceType: SourceType,
  val isInThread: Boolean,
) : RecyclerView.ViewHolder(binding.rootLayout)
