package app.filepreview.ui

import androidx.recyclerview.widget.RecyclerView
import app.chat.list.AvatarStackAdapter
import app.ui.binding.ViewHolderThreadRepliesBinding as TouchPropagatingBinding

internal class ReplyListHolder(
    val binding: TouchPropagatingBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One adapter per holder, attached once when the holder is created.
     */
    val adapter = AvatarStackAdapter()

    init {
        binding.avatars.adapter = adapter
    }
}
