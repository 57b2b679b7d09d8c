/*
 * Diff rules for the GIF list. Identity and content both use full equality, so any changed field
 * counts as a new item.
 */
package app.gifs2

import androidx.recyclerview.widget.DiffUtil
import gif.GifItem

internal object GifDiffCallback : DiffUtil.ItemCallback<GifItem>() {
    
    override fun areItemsTheSame(oldItem: GifItem, newItem: GifItem): Boolean =
        oldItem == newItem
    
    override fun areContentsTheSame(oldItem: GifItem, newItem: GifItem): Boolean =
        oldItem == newItem
}
