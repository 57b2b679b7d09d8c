/*
 * Feeds Member lists into MemberViewHolder rows. ListAdapter diffs each submitted list, each
 * holder gets the shared emoji repository and click callback, and binding hands the row's member
 * to the holder.
 */
package members

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MemberItemBinding
import emoji.EmojiRepository

class MembersAdapter(
    private val emojisRepository: EmojiRepository,
    private val onItemClick: (Member) -> Unit,
) : ListAdapter<Member, MemberViewHolder>(MemberDiffCallback) {

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        getItem(position)?.let { member ->
            holder.bind(member)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        return MemberViewHolder(
            MemberItemBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView),
            emojisRepository,
            onItemClick,
        )
    }

    /**
     * Same id means same row. Contents compare by data class equality over all fields, so a
     * changed isOnline rebinds that row in place.
     */
    object MemberDiffCallback : DiffUtil.ItemCallback<Member>() {
        override fun areItemsTheSame(oldItem: Member, newItem: Member): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Member, newItem: Member): Boolean =
            oldItem == newItem
    }
}
