/*
 * Row holder for thread replies that attaches one avatar stack adapter to the avatars list once,
 * at construction.
 */
package app.filepreview.ui

import androidx.recyclerview.widget.RecyclerView
import app.chat.list.AvatarStackAdapter
import app.ui.binding.ViewHolderThreadRepliesBinding

internal class ReplyListHolder(
    val binding: ViewHolderThreadRepliesBinding
) : RecyclerView.ViewHolder(binding.root) {

    val adapter = AvatarStackAdapter()

    init {
        binding.avatars.adapter = adapter
    }
}
