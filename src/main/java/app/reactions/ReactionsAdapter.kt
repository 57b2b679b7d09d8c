/*
 * Lists recent reactions followed by one extra "add reaction" cell, which uses its own view type
 * and layout. Each reaction row shows either text or an image, depending on the emoji kind.
 * Tapping a reaction row passes its alias to onReactionClick. Tapping the add cell calls
 * onAddClick. Assigning reactions triggers a full rebind.
 */
package app.reactions

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.loadEmoji
import app.auth.setGone
import app.auth.show
import app.callback.CustomEmojiUi
import app.callback.EmojiItem
import com.alrilia.R
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@SuppressLint("NotifyDataSetChanged")
internal class ReactionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var reactions: List<EmojiItem> by ReactionsObserver()

    var onReactionClick: ((String) -> Unit)? = null
    var onAddClick: (() -> Unit)? = null

    /**
     * The extra cell means an empty list still shows one cell, the add button: count 0 + 1 = 1.
     */
    override fun getItemCount(): Int = reactions.size + 1

    // The extra last item is the "add reaction" button.
    override fun getItemViewType(position: Int): Int = if (position == reactions.size) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ReactionViewHolder

        val viewType = getItemViewType(position)
        val itemView = holder.itemView
        // The add cell only needs its click listener and has no content to bind.
        if (viewType == 1) itemView.setOnClickListener { onAddClick?.invoke() }
        else {
            // Here position is always below reactions.size, because only the index equal to size
            // has view type 1.
            val item = reactions[position]

            // These ids exist only in the normal reaction layout, which is why this lookup runs
            // only for view type 0.
            val textEmoji = itemView.findViewById<TextView>(R.id.text_emoji)!!
            val emojiImage = itemView.findViewById<ImageView>(R.id.emoji_image)!!

            // The alias stays empty for any item that is neither Emoji nor CustomEmojiUi, so
            // tapping that row reports an empty string.
            var alias = ""

            // A row view is reused for different items, so each branch sets the visibility of both
            // views rather than just one.
            when (item) {
                is Emoji -> {
                    textEmoji.show()
                    emojiImage.setGone()
                    textEmoji.text = item.emoji
                    alias = item.alias
                }
                is CustomEmojiUi -> {
                    textEmoji.setGone()
                    emojiImage.show()
                    emojiImage.loadEmoji(item.image)
                    alias = item.alias
                }
                null -> {
                    textEmoji.setGone()
                    emojiImage.setGone()
                }
            }
            itemView.setOnClickListener { onReactionClick?.invoke(alias) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View
        // The choice of layout must match getItemViewType, because type 1 always means the add
        // cell at the last position.
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.recent_reaction_list_item_add, parent, false)
        } else {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.recent_reaction_list_item, parent, false)
        }
        return ReactionViewHolder(itemView)
    }

    private inner class ReactionsObserver : ObservableProperty<List<EmojiItem>>(emptyList()) {

        /**
         * Each assignment to reactions rebinds every row, including the add cell.
         */
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<EmojiItem>,
            newValue: List<EmojiItem>,
        ) = notifyDataSetChanged()
    }

    class ReactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
