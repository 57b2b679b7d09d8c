/*
 * Shows search results as one list that mixes header rows, which carry a count, with clickable
 * user rows. getItemViewType turns each item subtype into 0 or 1, onCreateViewHolder inflates the
 * holder for that number, and onBindViewHolder casts the holder back by item type. These three
 * mappings must stay in step. DiffCallback matches items only when both have the same subtype and
 * are equal.
 */
package usersearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.show
import app.binding.ChannelItemBinding
import app.binding.ItemSearchHeaderBinding
import com.alrilia.R
import search.SearchUser

internal class SearchResultsAdapter(
    private val onUserClick: (userId: String) -> Unit,
) : ListAdapter<SearchUser, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * A header gives 0 and a user gives 1. onCreateViewHolder switches on these same two numbers,
     * so a new subtype needs a number in both places.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is SearchUser.UserHeader -> 0
        is SearchUser.UserElement -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> HeaderViewHolder(ItemSearchHeaderBinding.inflate(layoutInflater, parent, false))
            // Every user row gets the same click callback, which receives the id of the tapped
            // row.
            1 -> UserViewHolder(ChannelItemBinding.inflate(layoutInflater, parent, false), onUserClick)
            else -> error("View type not yet implemented")
        }
    }

    /** Shows the local search results, header first. */
    fun submitUsers(users: List<SearchUser>) = submitList(users)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is safe only because getItemViewType picked the holder class from this same
        // item's subtype.
        when (val item = getItem(position)) {
            is SearchUser.UserElement -> (holder as UserViewHolder).bind(item)
            is SearchUser.UserHeader -> (holder as HeaderViewHolder).bind(item)
        }
    }

    class HeaderViewHolder(val binding: ItemSearchHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SearchUser.UserHeader) {
            // The apps flag picks the app count string or the people count string. Both are
            // formatted with item.count.
            binding.countText.text = if (item.apps)
                binding.root.context.getString(R.string.search_apps_total_count, item.count)
            else
                binding.root.context.getString(R.string.search_people_total_count, item.count)
            // The divider is shown on every bind, because holders are reused between rows.
            binding.divider.show()
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<SearchUser>() {
        /**
         * A pair of different subtypes gives false through the failed safe cast. A pair of the
         * same subtype is compared by equality, so a changed field counts as a new item, not an
         * updated one.
         */
        override fun areItemsTheSame(oldItem: SearchUser, newItem: SearchUser) =
            when (oldItem) {
                is SearchUser.UserHeader -> {
                    (newItem as? SearchUser.UserHeader)?.let { oldItem == newItem } ?: false
                }
                is SearchUser.UserElement -> {
                    (newItem as? SearchUser.UserElement)?.let { oldItem == newItem } ?: false
                }
            }

        override fun areContentsTheSame(oldItem: SearchUser, newItem: SearchUser) =
            oldItem == newItem
    }
}
