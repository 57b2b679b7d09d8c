/*
 * Shows the in-call chat as a RecyclerView list of messages with one extra info row after the last
 * message. The adapter reports one more item than its submitted list, and the last position maps
 * to InfoViewHolder. Every other position is bound by MessageViewHolder, which shows the sender's
 * avatar, name and time only when the next item comes from a different sender. Message text is
 * styled by the formatter. Clicks on interactive spans go to the callback given at construction.
 */
package app.calls.adapter

import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.databinding.InCallMessageItemBinding
import com.alrilia.databinding.ViewHolderMessagesInfoBinding
import app.calls.scope.DateTimeUtils.formatShortTime
import app.auth.loadCircle
import app.call.ui.InCallMessageUI
import app.text.links.ClickableMovementMethod
import app.text.InteractiveItem
import app.text.MessageTextFormatter
import app.workspace.UserIdStore

class CallMessagesAdapter(
    private val textFormatter: MessageTextFormatter,
    private val timezone: UserIdStore,
    private val onInteractiveItemClick: (InteractiveItem) -> Unit
) : ListAdapter<InCallMessageUI, RecyclerView.ViewHolder>(MessageDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        // The last position equals the list size, so it is the info row; with 3 messages,
        // positions 0–2 are messages and 3 is info.
        return if (position == itemCount - 1) InfoViewHolder.typeId else MessageViewHolder.typeId
    }

    // One extra position at the end holds the info item
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageViewHolder) {
            val item = getItem(position)
            // The position check comes first so getItem(position + 1) never reaches the info
            // position, which is outside the list; with 3 messages itemCount is 4, and position 2
            // >= 2 shows the header without reading position 3. The header therefore marks the
            // last message of each run from one sender.
            val isNewMessageChain =
                position >= itemCount - 2 ||
                    getItem(position + 1).messageSender.userId != item.messageSender.userId

            holder.bind(getItem(position), isNewMessageChain)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            MessageViewHolder.typeId -> {
                return MessageViewHolder(
                    InCallMessageItemBinding.inflate(inflater, parent, false),
                    textFormatter,
                    timezone,
                    onInteractiveItemClick
                )
            }

            InfoViewHolder.typeId -> {
                return InfoViewHolder(
                    ViewHolderMessagesInfoBinding.inflate(inflater, parent, false)
                )
            }

            else -> throw IllegalArgumentException("Not yet implemented!")
        }
    }

    private object MessageDiffCallback : DiffUtil.ItemCallback<InCallMessageUI>() {

        /**
         * Identity uses full equality, so DiffUtil sees an edited message as a removal plus an
         * insertion, not as a change.
         */
        override fun areItemsTheSame(
            oldItem: InCallMessageUI,
            newItem: InCallMessageUI
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: InCallMessageUI,
            newItem: InCallMessageUI
        ): Boolean {
            return oldItem == newItem
        }
    }

    class MessageViewHolder(
        val binding: InCallMessageItemBinding,
        private val textFormatter: MessageTextFormatter,
        private val timezone: UserIdStore,
        private val onInteractiveItemClick: (InteractiveItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val typeId: Int = 2
        }

        /**
         * Header views are filled only when shown, but their visibility is set on every bind
         * because holders are reused across positions.
         */
        fun bind(item: InCallMessageUI, isHeaderUserShown: Boolean) {
            with(binding) {
                if (isHeaderUserShown) {
                    with(item.messageSender) {
                        ivAvatar.loadCircle(avatar)
                        tvParticipantName.setText(name)
                    }
                    tvTimestamp.setText(formatShortTime(item.timestamp, timezone))
                }
                // The spannable is styled before it is wrapped with SpannedString.valueOf, so the
                // click handlers set by the formatter travel with the shown text.
                item.spannableMessageText?.let {
                    textFormatter.styleInteractiveItems(it) { interactiveItem ->
                        onInteractiveItemClick(interactiveItem)
                    }
                    tvMessage.setSpannedMessage(SpannedString.valueOf(it))
                }
                // TextView.setMovementMethod can turn clickable and long-clickable on, so they are
                // switched off afterwards and span clicks are left to the movement method.
                tvMessage.setMovementMethod(ClickableMovementMethod.getInstance())
                tvMessage.isClickable = false
                tvMessage.isLongClickable = false
                ivAvatar.visibility = if (isHeaderUserShown) View.VISIBLE else View.GONE
                tvParticipantName.visibility = if (isHeaderUserShown) View.VISIBLE else View.GONE
                tvTimestamp.visibility = if (isHeaderUserShown) View.VISIBLE else View.GONE
                tvTimestamp.setText(formatShortTime(item.timestamp, timezone))
            }
        }

        private fun onInteractiveItemClick(item: InteractiveItem) {
            onInteractiveItemClick.invoke(item)
        }
    }

    /**
     * Holds the inflated info layout and has no bind step; onBindViewHolder ignores it.
     */
    class InfoViewHolder(
        private val binding: ViewHolderMessagesInfoBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val typeId: Int = 1
        }
    }
}
