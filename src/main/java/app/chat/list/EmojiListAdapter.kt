/*
 * Lists EmojiItem entries as text chips followed by one trailing add button, and forwards taps to
 * a CallEventListener. Because hasAddItem is true, getItemCount reports one more row than
 * currentList holds, and getItemViewType marks the last position as ADD_ITEM. onCreateViewHolder
 * therefore inflates an image view at that position and a text view everywhere else. Only
 * EmojiViewHolder is bound per position; the add holder sets its click listener once, in init. A
 * tap on a chip goes to onMessage, a long press goes to onMessageUpdated, and a tap on the add
 * button goes to onStop.
 */
package app.chat.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.emoji.picker.EmojiItem
import app.ui.binding.DualTextBinding
import app.ui.binding.ImageBinding
import call.queue.CallEventListener
import com.alrilia.R

class EmojiListAdapter(
    private val listener: CallEventListener
) : ListAdapter<EmojiItem, RecyclerView.ViewHolder>(EmojiDiffCallback) {
    /**
     * Fixed at true. getItemCount and getItemViewType both read it, so their row counts stay in
     * step.
     */
    val hasAddItem = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            EMOJI_ITEM -> {
                val view = inflater.inflate(R.layout.emoji_list_item, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as TextView
                // The same TextView fills both halves of DualTextBinding: first gives the holder
                // its root view and context, and second receives the text, the listeners and the
                // background.
                EmojiViewHolder(DualTextBinding(textView, textView))
            }
            else -> {
                val view = inflater.inflate(R.layout.message_emoji_list_add_item, parent, false)
                    ?: throw NullPointerException("rootView")
                val imageView = view as ImageView
                AddEmojiViewHolder(ImageBinding(imageView))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 emojis itemCount is 4, so positions 0 to 2 are EMOJI_ITEM and position 3 is
        // ADD_ITEM. With an empty list the only row is the add button at position 0.
        return if (hasAddItem && position == itemCount - 1) {
            ADD_ITEM
        } else {
            EMOJI_ITEM
        }
    }

    override fun getItemCount(): Int {
        return if (hasAddItem) {
            currentList.size + 1
        } else {
            currentList.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmojiViewHolder -> {
                val emojiItem = getItem(position)
                holder.binding.second.apply {
                    val emoji = emojiItem.emoji
                    val emojiText = emoji?.emoji
                    // Shows "emoji label" only when the item carries an emoji with a non-null
                    // character; otherwise the item's own text is shown.
                    val textToDisplay = if (emoji != null && emojiText != null) {
                        "$emojiText ${emojiItem.label}"
                    } else {
                        emojiItem.text
                    }
                    text = textToDisplay

                    setOnClickListener(
                        { listener.onMessage(emojiItem) }
                    )
                    // Returning true consumes the long press, so the click listener does not also
                    // fire when the finger lifts.
                    setOnLongClickListener {
                        listener.onMessageUpdated(emojiItem)
                        true
                    }
                }

                // The background is set on every bind, so a recycled holder never keeps the mine
                // or not-mine look of an earlier item.
                val backgroundResId = if (emojiItem.mine) {
                    R.drawable.emoji_item_background_mine
                } else {
                    R.drawable.emoji_item_background
                }
                holder.binding.second.background =
                    ContextCompat.getDrawable(holder.binding.first.context, backgroundResId)
            }
        }
    }

    inner class EmojiViewHolder(val binding: DualTextBinding) : RecyclerView.ViewHolder(binding.first)

    inner class AddEmojiViewHolder(binding: ImageBinding) : RecyclerView.ViewHolder(binding.image) {

        init {
            // Set once at creation, because the add row has no per-position data to rebind.
            binding.image.setOnClickListener { listener.onStop() }
        }
    }

    object EmojiDiffCallback : DiffUtil.ItemCallback<EmojiItem>() {

        /**
         * Whole-value equality for both checks, so any changed field replaces the chip instead of
         * updating it in place.
         */
        override fun areItemsTheSame(oldItem: EmojiItem, newItem: EmojiItem): Boolean =
            newItem == oldItem

        override fun areContentsTheSame(oldItem: EmojiItem, newItem: EmojiItem): Boolean =
            newItem == oldItem
    }
    private companion object {
        const val EMOJI_ITEM = 1
        const val ADD_ITEM = 2
    }
}
