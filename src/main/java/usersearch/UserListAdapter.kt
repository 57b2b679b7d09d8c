/*
 * Shows paged user results in rows built by UserViewHolder and passes each row tap to onUserClick.
 * Paging supplies the items, and UserDiffCallback compares them by equality.
 */
package usersearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelItemBinding
import search.SearchUser

internal class UserListAdapter(
    private val onUserClick: (userId: String) -> Unit,
) :
    PagingDataAdapter<SearchUser.UserElement, RecyclerView.ViewHolder>(UserDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(
            ChannelItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent as RecyclerView
            ),
            onUserClick
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for a placeholder that Paging has not loaded yet. Such a row is
        // left unbound until its data arrives.
        getItem(position)?.let { user ->
            (holder as UserViewHolder).bind(user)
        }
    }

    /**
     * Identity and contents both use equality. Any changed field makes DiffUtil treat the row as a
     * removal plus an insertion.
     */
    object UserDiffCallback : DiffUtil.ItemCallback<SearchUser.UserElement>() {
        override fun areItemsTheSame(
            oldItem: SearchUser.UserElement,
            newItem: SearchUser.UserElement
        ): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(
            oldItem: SearchUser.UserElement,
            newItem: SearchUser.UserElement
        ): Boolean =
            oldItem == newItem
    }
}
