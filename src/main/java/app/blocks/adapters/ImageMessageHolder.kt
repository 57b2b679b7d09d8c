/*
 * A view holder rooted at the binding's containerLayout that only stores the click callback,
 * message and thread ids, source type and thread flag for its binder.
 */
package app.blocks.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewHolderBlockStaticMenuItemBinding
import app.messages.listeners.CallHandler
import com.alrilia.feature.conversation.data.SourceType

class ImageMessageHolder(
  val binding: ViewHolderBlockStaticMenuItemBinding,
  val callback: CallHandler,
  val messageId: String,
  val threadId: String?,
  val sourceType: SourceType,
  val isInThread: Boolean,
) : RecyclerView.ViewHolder(binding.containerLayout)
