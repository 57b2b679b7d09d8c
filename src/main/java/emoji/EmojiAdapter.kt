/*
 * Shows emoji suggestions in a RecyclerView and reports clicks on them: each row shows the emoji
 * and its alias between colons. New lists go through submitList and are diffed by
 * EmojiDiffCallback, and each view holder gets one click listener when it is created.
 */
package emoji

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EmojiSuggestionItemBinding
import com.alrilia.feature.emoji.Emoji

class EmojiAdapter(
    private val onItemClick: (Emoji) -> Unit
) : ListAdapter<Emoji, EmojiAdapter.EmojiViewHolder>(EmojiDiffCallback) {

    class EmojiViewHolder(val binding: EmojiSuggestionItemBinding, onItemClick: (Emoji) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by onBindViewHolder, so a recycled holder refers to the emoji its row shows now.
         */
        var emoji: Emoji? = null

        init {
            // Gets the holder rather than an emoji, because one holder is created once and then
            // reused for different rows.
            binding.root.setOnClickListener(EmojiItemClickListener(onItemClick, this))
        }
    }

    object EmojiDiffCallback : DiffUtil.ItemCallback<Emoji>() {
        /**
         * Rows are matched by the emoji string alone, so a changed Emoji with the same string
         * updates its row instead of being treated as a new item.
         */
        override fun areItemsTheSame(oldItem: Emoji, newItem: Emoji): Boolean {
            return oldItem.emoji == newItem.emoji
        }

        override fun areContentsTheSame(oldItem: Emoji, newItem: Emoji): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val emoji = getItem(position)
        if (emoji != null) {
            holder.emoji = emoji
            holder.binding.value.text = emoji.emoji
            // An alias of smile is shown as :smile:.
            holder.binding.caption.text = ":${emoji.alias}:"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        val binding = EmojiSuggestionItemBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView)
        return EmojiViewHolder(binding, onItemClick)
    }
}
