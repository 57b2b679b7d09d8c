/*
 * Shows avatar images from a list of URL strings, at most five, and puts a "+N" counter on the
 * last shown avatar when the list is longer. getItemCount caps the rows at MAX_AVATAR, while
 * currentList still holds every URL. onBindViewHolder compares the full list size with the cap to
 * decide where the counter appears. View holders are built by finding both child views by id in
 * the inflated layout. URLs are diffed by plain string equality.
 */
package app.chat.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ViewHolderAvatarBinding
import app.ui.hide
import app.ui.show
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView

internal class AvatarStackAdapter :
    ListAdapter<String, RecyclerView.ViewHolder>(AvatarDiffCallback) {

    companion object {
        /**
         * Caps the number of rendered rows and fixes the overflow position at MAX_AVATAR - 1,
         * which is index 4.
         */
        private const val MAX_AVATAR = 5
    }

    class AvatarViewHolder(val binding: ViewHolderAvatarBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        val fullCount = currentList.size
        /**
         * With 3 URLs this gives 3 rows and with 8 URLs it gives 5 rows; an empty list gives 0.
         */
        return if (fullCount <= MAX_AVATAR) fullCount else MAX_AVATAR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_avatar, parent, false)
        // Records which id is being looked up, so the exception below names the view that was not
        // found.
        var missingId = R.id.ivAvatar
        val ivAvatar = ViewBindings.findChildViewById<AvatarStatusView>(view, R.id.ivAvatar)
        if (ivAvatar != null) {
            missingId = R.id.tvParticipantNumber
            val tvParticipantNumber = ViewBindings.findChildViewById<TextView>(view, R.id.tvParticipantNumber)
            if (tvParticipantNumber != null) {
                val binding = ViewHolderAvatarBinding(view as ConstraintLayout, ivAvatar, tvParticipantNumber)
                return AvatarViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val url = getItem(position)
        // Reads the full list size rather than itemCount, because itemCount is capped and cannot
        // show how many avatars were left out.
        val fullCount = currentList.size
        (holder as AvatarViewHolder).binding.apply {
            ivAvatar.setAvatar(AvatarArgument.ImageUrl(url))
            // The last visible avatar shows how many avatars are left out
            if (fullCount > MAX_AVATAR && position == MAX_AVATAR - 1) {
                // With 8 URLs, position 4 shows "+3"; with exactly 5 URLs fullCount is not above
                // the cap, so no counter appears.
                val remaining = fullCount - MAX_AVATAR
                tvParticipantNumber.text = "+$remaining"
                tvParticipantNumber.show()
            } else {
                // Hidden explicitly because holders are recycled, and a holder that showed the
                // counter before would otherwise keep it.
                tvParticipantNumber.hide()
            }
        }
    }

    object AvatarDiffCallback : DiffUtil.ItemCallback<String>() {

        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem
    }
}
