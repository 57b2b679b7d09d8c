/*
 * Wraps one invite row and sets its root view's click listener to call the given callback once,
 * when the holder is built.
 */
package app.channel.members

import androidx.recyclerview.widget.RecyclerView
import app.binding.LinearBinding

class InvitePersonViewHolder(binding: LinearBinding, onClick: () -> Unit) :
        RecyclerView.ViewHolder(binding.root) {

    init {
       binding.root.setOnClickListener { onClick() }
    }

    companion object {
        const val VIEW_TYPE_ITEM = 0
    }
}
