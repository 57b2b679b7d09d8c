/*
 * Shows call participants' avatars through a ListAdapter that diffs its current list with
 * DiffCallback, and binds at most three entries. onCreateViewHolder inflates one avatar layout and
 * wraps it in a binding and a CallSummaryViewHolder. onBindViewHolder then pads that holder and
 * loads the participant's avatar URL into it.
 */
package app.ui.callparticipants

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.calls.model.CallParticipantInfo
import app.ui.adapters.CallSummaryViewHolder
import app.ui.binding.AvatarStatusItemBinding
import app.ui.dpToPxFromSystem
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView

internal class CallParticipantsAdapter : ListAdapter<CallParticipantInfo, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * With five participants only positions 0, 1 and 2 are bound; an empty list yields 0.
     */
    public override fun getItemCount(): Int {
        // At most three participant avatars are shown
        return Math.min(currentList.size, 3)
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns CallSummaryViewHolder.
        val
        viewHolder =
        holder as CallSummaryViewHolder
        val participant = getItem(position)
        viewHolder.binding.root.apply {
            // Only the left padding is reset, to 0 for the first avatar and 3 dp for the rest, so
            // a recycled view that moves to position 0 loses its gap.
            val paddingStart =
                    if (position == 0) 0 else dpToPxFromSystem(3)
            setPadding(paddingStart, this.paddingTop, this.paddingRight, this.paddingBottom)
        }
        viewHolder.binding.avatar.setAvatar(AvatarArgument.ImageUrl(participant.avatarUrl))
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate =
                LayoutInflater.from(parent.context).inflate(R.layout.view_holder_call_participant_avatar, parent, false)
        val avatar = ViewBindings.findChildViewById<AvatarStatusView>(inflate, R.id.ivAvatar)
        if (avatar == null) {
            val resourceName = inflate.resources.getResourceName(R.id.ivAvatar)
            // Fails at inflation and names the resource, rather than failing later on a null
            // avatar.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout's root must be a ConstraintLayout, or this cast throws.
        return CallSummaryViewHolder(AvatarStatusItemBinding(inflate as ConstraintLayout, avatar))
    }

    object DiffCallback : DiffUtil.ItemCallback<CallParticipantInfo>() {

        /**
         * Identity is full equality, so any change in a participant makes DiffUtil see a removal
         * plus an insertion rather than an update.
         */
        public override fun areItemsTheSame(
            oldItem: CallParticipantInfo,
            newItem: CallParticipantInfo
        ): Boolean {
            return oldItem == newItem
        }

        public override fun areContentsTheSame(
            oldItem: CallParticipantInfo,
            newItem: CallParticipantInfo
        ): Boolean {
            return oldItem.avatarUrl == newItem.avatarUrl
        }
    }
}
