/*
 * Wraps an emoji suggestion binding, using its root as the row view.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView
import app.binding.EmojiSuggestionBinding

class SimpleViewHolder(
    val binding: EmojiSuggestionBinding
) : RecyclerView.ViewHolder(binding.root)
