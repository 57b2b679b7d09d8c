/*
 * Shows emoji suggestions in a RecyclerView. Each row displays an alias and either a plain Emoji
 * as text or a CustomEmojiUi as a loaded image. bind fills one EmojiSuggestionBinding per holder.
 * A click hands the last bound item and the image view's drawable to the adapter's callback.
 * DiffUtil matches rows by alias.
 */
package app.callback

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.loadEmoji
import app.auth.setGone
import app.auth.show
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import app.binding.EmojiSuggestionBinding

internal class CustomEmojiAdapter(private val onItemClick: (EmojiItem, Drawable) -> Unit) : ListAdapter<EmojiItem, RecyclerView.ViewHolder>(CustomEmojiDiffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CustomEmojiViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is cast to RecyclerView, so any other parent throws ClassCastException.
        val binding = EmojiSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView)
        return CustomEmojiViewHolder(binding, onItemClick)
    }

    internal class CustomEmojiViewHolder(
        val binding: EmojiSuggestionBinding, private val onItemClick: (EmojiItem, Drawable) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This is read when the row is clicked, not at bind time, so a reused holder reports the
         * item it was last bound to.
         */
        private var selectedItem: EmojiItem? = null

        fun bind(data: EmojiItem?) {
            // A null item returns at once, which leaves the previous text, visibility and click
            // listener on the reused views.
            if (data != null) {
                (binding.alias as TextView).text = data.alias
                val emojiValue = binding.emojiValue as TextView
                when (data) {
                    is Emoji -> {
                        selectedItem = data
                        binding.emojiImage.setGone()
                        emojiValue.show()
                        emojiValue.text = data.emoji
                    }

                    is CustomEmojiUi -> {
                        selectedItem = data
                        binding.emojiImage.show()
                        binding.emojiImage.loadEmoji(data.image)
                        emojiValue.setGone()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                itemView.setOnClickListener {
                    selectedItem?.let { item ->
                        onItemClick(item, binding.emojiImage.drawable)
                    }
                }
            }
        }
    }

    private object CustomEmojiDiffCallback : DiffUtil.ItemCallback<EmojiItem>() {


        /**
         * Two items with the same alias count as one row even if their other fields differ;
         * areContentsTheSame then decides whether the row is rebound.
         */
        override fun areItemsTheSame(oldItem: EmojiItem, newItem: EmojiItem): Boolean {
            return oldItem.alias == newItem.alias
        }

        override fun areContentsTheSame(oldItem: EmojiItem, newItem: EmojiItem): Boolean {
            return oldItem == newItem
        }
    }
}
