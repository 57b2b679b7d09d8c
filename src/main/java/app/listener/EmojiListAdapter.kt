/*
 * Shows a message's emoji reactions as a row of chips followed by one extra add button. The row
 * count is the submitted list size plus one, and only the last position gets the add button type.
 * Known emojis are drawn either as text or as a loaded image, depending on their class. A chip
 * gets a separate background when isMine is set. Taps on a chip send its item to
 * listener.onMessageReceived, long presses go to EmojiLongClickListener, and taps on the add
 * button call listener.onCallCancelled.
 */
package app.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.MessageEmojiListItemBinding
import app.binding.RichTextItemBinding
import app.callback.CustomEmojiUi
import app.auth.loadEmoji
import app.auth.setGone
import app.ui.show
import app.messages.listeners.CallHandler
import app.emoji.EmojiItem
import com.alrilia.R
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji

class EmojiListAdapter(
    val listener: CallHandler
) : ListAdapter<EmojiItem, RecyclerView.ViewHolder>(EmojiItemDiff) {

    // Adds a trailing "add emoji" item after the emojis
    private val showAddButton = true

    /**
     * With a list of 3 emojis this reports 4 rows; an empty list still reports 1, the add button.
     */
    override fun getItemCount(): Int {
        return currentList.size.let { size ->
            if (showAddButton) size + 1 else size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 2 marks only the last row, e.g. position 3 when there are 4 rows; every earlier row
        // is a chip.
        return if (showAddButton && (position == itemCount - 1)) {
            2
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Add-button holders have nothing to bind, and chip positions are always below
        // currentList.size, so getItem stays in range.
        if (holder is EmojiViewHolder) {
            val emoji = getItem(position)
            // Kept on the holder so the click listener, set up once at creation, acts on the item
            // currently bound.
            holder.emoji = emoji
            with(holder.binding) {
                tvCount.text = emoji.count.toString()

                val isTextEmoji = emoji.emoji is Emoji
                val isImageEmoji = emoji.emoji is CustomEmojiUi

                tvEmoji.visibility = if (isTextEmoji) View.VISIBLE else View.GONE
                ivEmoji.visibility = if (isImageEmoji) View.VISIBLE else View.GONE

                when (emoji.emoji) {
                    is Emoji -> {
                        tvEmoji.text = emoji.emoji.emoji
                    }
                    is CustomEmojiUi -> {
                        ivEmoji.loadEmoji(emoji.emoji.image)
                    }
                    else -> {
                        // Unknown emoji: show its shortcode, cut to four characters
                        ivEmoji.setGone()
                        tvEmoji.show()
                        // substring(0..3) keeps four characters, so a nine-character shortcode
                        // shows as its first four characters plus three dots.
                        val shortcode = if (emoji.shortcode.length > 4) "${emoji.shortcode.substring(0..3)}..." else emoji.shortcode
                        tvEmoji.text = shortcode
                    }
                }

                // Both drawables were loaded once when the holder was made, so each bind only
                // picks one.
                container.background = if (emoji.isMine) holder.mineBackground else holder.background
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than 1 gets the add button layout.
        if (viewType == 1) {
            val view = inflater.inflate(R.layout.message_emoji_list_item, parent, false)
            val layout = view as ConstraintLayout
            // Id of the view being looked up, reported if it is missing
            var missingId = R.id.ivEmoji
            val ivEmoji = ViewBindings.findChildViewById<ImageView>(view, R.id.ivEmoji)
            if (ivEmoji != null) {
                // Advanced before each lookup so the exception names the first absent view.
                missingId = R.id.tvCount
                val tvCount = ViewBindings.findChildViewById<TextView>(view, R.id.tvCount)
                if (tvCount != null) {
                    missingId = R.id.tvEmoji
                    val tvEmoji = ViewBindings.findChildViewById<TextView>(view, R.id.tvEmoji)
                    if (tvEmoji != null) {
                        return EmojiViewHolder(
                            binding = MessageEmojiListItemBinding(layout, layout, ivEmoji, tvCount, tvEmoji)
                        )
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        val view = inflater.inflate(R.layout.message_emoji_list_add_item, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val layout = view as FrameLayout
        return AddEmojiViewHolder(
            binding = RichTextItemBinding(layout, layout, 3)
        )
    }

    inner class AddEmojiViewHolder(binding: RichTextItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                listener.onCallCancelled()
            }
        }
    }

    inner class EmojiViewHolder(val binding: MessageEmojiListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var emoji: EmojiItem? = null

        val mineBackground = ContextCompat.getDrawable(binding.root.context, R.drawable.emoji_item_background_mine)
        val background = ContextCompat.getDrawable(binding.root.context, R.drawable.emoji_item_background)

        init {
            // Does nothing until the holder has been bound at least once, while emoji is still
            // null.
            binding.container.setOnClickListener { emoji?.let { listener.onMessageReceived(it) } }
            binding.container.setOnLongClickListener(EmojiLongClickListener(this@EmojiListAdapter, this))
        }
    }

    object EmojiItemDiff : DiffUtil.ItemCallback<EmojiItem>() {
        /**
         * Equality serves as both the identity and the content check, so a changed count replaces
         * the row instead of updating it.
         */
        override fun areItemsTheSame(oldItem: EmojiItem, newItem: EmojiItem): Boolean {
            return newItem == oldItem
        }

        override fun areContentsTheSame(oldItem: EmojiItem, newItem: EmojiItem): Boolean {
            return newItem == oldItem
        }
    }
}
