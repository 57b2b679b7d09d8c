/*
 * Shows a list of Member items in a RecyclerView and passes each row's click handler on to its
 * MemberViewHolder. ListAdapter computes list changes with MemberAdapter.MemberDiffCallback.
 */
package app.channel.members

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MemberItemBinding
import users.Member
import users.MemberAdapter
import users.MemberViewHolder

class MembersAdapter(
    private val onItemClick: (Member) -> Unit
) : ListAdapter<Member, MemberViewHolder>(MemberAdapter.MemberDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        // The cast throws ClassCastException if the parent is not a RecyclerView.
        return MemberViewHolder(
            MemberItemBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView),
            onItemClick = onItemClick
        )
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = getItem(position)
        // The null check skips binding when getItem returns null.
        member?.let { holder.bind(it) }
    }
}
