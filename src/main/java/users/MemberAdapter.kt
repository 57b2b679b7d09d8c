/*
 * Shows a list of members in a RecyclerView and passes click handling to each row holder. Rows are
 * diffed by member id, and the whole data class is compared to decide whether to rebind.
 */
package users

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MemberItemBinding

class MemberAdapter(
    private val onItemClick: (member: Member) -> Unit,
) : ListAdapter<Member, RecyclerView.ViewHolder>(MemberDiffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only MemberViewHolder is ever created, so the cast holds for every position.
        val memberHolder = holder as MemberViewHolder
        getItem(position)?.let { memberHolder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is cast to RecyclerView, so this adapter expects to be attached directly to
        // one.
        return MemberViewHolder(
            MemberItemBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView),
            onItemClick,
        )
    }

    object MemberDiffCallback : DiffUtil.ItemCallback<Member>() {

        override fun areItemsTheSame(oldItem: Member, newItem: Member): Boolean {
            // Matching by id lets DiffUtil treat an edited member as the same row instead of a
            // removal plus an insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Member, newItem: Member): Boolean {

            // Data class equality compares every field, so a change such as isOnline flipping
            // rebinds the row.
            return oldItem == newItem
        }
    }
}
