/*
 * Shows users as clickable rows with a name and an avatar, and passes the clicked user to
 * onClickHandler. ListAdapter diffs each submitted list with UserDiffCallback: rows with the same
 * userId are treated as the same item, and full equality decides whether a row is rebound.
 * onCreateViewHolder inflates the row and builds its binding by hand. onBindViewHolder stores the
 * user in the holder before filling the views, and the click listener reads that stored user.
 */
package app.jumpto.handlers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwitchContainerBinding
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import user.User

class JumpToUserAdapter(private val onClickHandler: (User) -> Unit) : ListAdapter<User, JumpToUserAdapter.UserViewHolder>(
    UserDiffCallback
) {
    object UserDiffCallback : DiffUtil.ItemCallback<User>() {
        override fun areItemsTheSame(oldItem: User, newItem: User) = oldItem.userId == newItem.userId
        override fun areContentsTheSame(oldItem: User, newItem: User) = oldItem == newItem
    }

    class UserViewHolder(val binding: SwitchContainerBinding, onClickHandler: (User) -> Unit) : RecyclerView.ViewHolder(binding.container) {

        /**
         * Set only in onBindViewHolder, so a click before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        lateinit var data: User

        init {
            // The listener is attached once per holder but reads data at click time, so a recycled
            // holder reports the user it currently shows.
            binding.container.setOnClickListener { onClickHandler(data) }
        }
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.data = getItem(position)

        with(holder.binding) {
            text.text = holder.data.name
            view.setAvatar(AvatarArgument.ImageUrl(holder.data.avatar))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_jump_to_user, parent, false)
        // Tracks which lookup is in progress, so the exception names the first view that is
        // missing.
        var missingId = R.id.iv_avatar
        val view = inflate.findViewById<AvatarStatusView>(R.id.iv_avatar)
        if (view != null) {
            missingId = R.id.tvName
            val tvName = inflate.findViewById<AppCompatTextView>(R.id.tvName)
            if (tvName != null) {
                // The cast requires the layout's root to be a LinearLayout, otherwise it throws
                // ClassCastException.
                val binding = SwitchContainerBinding(inflate as LinearLayout, view, tvName, 0)

                return UserViewHolder(binding, onClickHandler)
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }
}

/** The row's root and avatar views, as this adapter names them. */
private val SwitchContainerBinding.container get() = rootView
private val SwitchContainerBinding.view get() = child as AvatarStatusView
