/*
 * RecyclerView adapter that shows Member items in MemberViewHolder rows and diffs lists with
 * MembersAdapter.MemberDiffCallback. Every holder receives the repository and click handler that
 * were given to the adapter.
 */
package channel.members

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.binding.MemberItemBinding

import emoji.EmojiRepository

import members.Member
import members.MemberViewHolder
import members.MembersAdapter

class ContactListAdapter(
    private val viewModel: EmojiRepository,
    private val onItemClick: (Member) -> Unit
) : ListAdapter<Member, RecyclerView.ViewHolder>(MembersAdapter.MemberDiffCallback) {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes the holder was created by onCreateViewHolder here, so any other holder
        // type throws.
        val viewHolder = holder as MemberViewHolder
        val item = getItem(position)
        // A null item is skipped, which leaves the holder showing its earlier content.
        if (item != null) {
            viewHolder.bind(item)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The parent is cast to RecyclerView, so this throws for any other ViewGroup.
        val binding = MemberItemBinding.inflate(LayoutInflater.from(parent.context),parent as RecyclerView)
        return MemberViewHolder(
            binding,
            viewModel,
            onItemClick
        )
    }
}
