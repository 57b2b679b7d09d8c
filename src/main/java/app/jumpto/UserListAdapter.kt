/*
 * Shows users through a ListAdapter, so updates arrive through submitList and DiffUtil decides
 * which rows move, change or stay. Each holder keeps the user it last bound and passes that user
 * to the click callback.
 */
package app.jumpto

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemJumpToUserBinding
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument

/**
 * RecyclerView adapter for the jump-to user list.
 *
 * Renders users with a simple avatar + name layout.
 * On click, invokes [onUserChosen] with the selected [JumpToUser].
 */
class UserListAdapter(
    private val onUserChosen: (JumpToUser) -> Unit,
) : ListAdapter<JumpToUser, UserListAdapter.UserViewHolder>(UserDiffCallback) {

    /**
     * Rows match by userId and count as unchanged only when all three fields are equal; for
     * example, a renamed user with the same ID is rebound in place rather than replaced.
     */
    object UserDiffCallback : DiffUtil.ItemCallback<JumpToUser>() {
        override fun areItemsTheSame(oldItem: JumpToUser, newItem: JumpToUser): Boolean =
            oldItem.userId == newItem.userId

        override fun areContentsTheSame(oldItem: JumpToUser, newItem: JumpToUser): Boolean =
            oldItem == newItem
    }

    class UserViewHolder(
        val binding: ItemJumpToUserBinding,
        onUserChosen: (JumpToUser) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val viewType = 0
        }

        /**
         * Set on every bind, before the row can be seen; a click on a holder that was never bound
         * would throw.
         */
        lateinit var data: JumpToUser

        init {
            binding.root.setOnClickListener { onUserChosen(data) }
        }
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = getItem(position)
        holder.data = user
        holder.binding.apply {
            tvName.text = user.name
            ivAvatar.setAvatar(
                AvatarArgument.ImageUrl(holder.data.avatar)
            )
        }
    }

    /**
     * attachToParent is false because RecyclerView adds the row to the list itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UserViewHolder(
        ItemJumpToUserBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onUserChosen
    )
}
