/*
 * Renders a call's member list with three kinds of row: section headings, participants and join
 * requests. Each CallListItem subtype maps to a view type constant, and onCreateViewHolder uses
 * that constant to inflate the matching holder. onBindViewHolder casts the holder to that same
 * class. Click callbacks go to the holders and are passed on unchanged as ParticipantEvent values.
 * Diffing treats rows as the same when their text or id matches, and as unchanged when their data
 * classes are equal.
 */
package app.calls.members

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import calls.group.ParticipantEvent
import app.calls.model.CallType
import app.ui.binding.ItemCallMemberBinding
import app.ui.binding.ItemCallMemberSectionBinding
import app.ui.binding.ItemCallRequestToJoinBinding
import app.ui.loadCircleImageWithPlaceholder

class CallMembersAdapter(
    private val onItemClick: (ParticipantEvent) -> Unit,
) : ListAdapter<CallListItem, RecyclerView.ViewHolder>(CallMemberDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the three constants throws, so a new row kind needs a branch
        // here and in getItemViewType.
        return when (viewType) {
            TYPE_LABEL -> {
                val binding = ItemCallMemberSectionBinding.inflate(inflater, parent, false)
                MemberViewHolder(binding)
            }
            TYPE_MEMBER -> {
                val binding = ItemCallMemberBinding.inflate(inflater, parent, false)
                CallMemberViewHolder(binding, onItemClick)
            }
            TYPE_EXTERNAL_USERS -> {
                val binding = ItemCallRequestToJoinBinding.inflate(inflater, parent, false)
                RequestToJoinViewHolder(binding, onItemClick)
            }
            else -> throw IllegalArgumentException("Unsupported view type!")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is CallMemberSectionUi -> {
                // This cast is valid only because getItemViewType gave this position the type that
                // created a MemberViewHolder.
                val memberSectionHolder = holder as MemberViewHolder
                memberSectionHolder.binding.tvTitle.text = item.text
            }
            is CallMemberUi -> {
                val memberHolder = holder as CallMemberViewHolder
                val data = item.data
                // Storing the data on the holder lets its click listeners report the right id
                // after the row is recycled.
                memberHolder.data = data
                memberHolder.binding.apply {
                    tvFullName.text = data.name
                    if (data.isLocalParticipant) {
                        // The suffix is appended after the name, so the local participant's row
                        // reads, for example, "Ana (You)".
                        tvFullName.append(" (You)")
                    }
                    ivAvatar.loadCircleImageWithPlaceholder(data.avatar)
                    // In raised-hand mode the row only shows the hand icon, and the pin and remove
                    // controls are hidden.
                    if (item.isRaisedHandMembers) {
                        ivRaisedHand.visibility = View.VISIBLE
                        ivPin.visibility = View.GONE
                        ivRemove.visibility = View.GONE
                    } else {
                        ivRaisedHand.visibility = View.GONE
                        ivPin.visibility = View.VISIBLE
                        ivRemove.visibility = View.VISIBLE
                        // Both controls are disabled for your own row and in DIRECT calls. For
                        // example, a remote member in a non-DIRECT call gets true, while the local
                        // member in any call, or anyone in a DIRECT call, gets false.
                        val enabled = !data.isLocalParticipant && item.callType != CallType.DIRECT
                        ivPin.isEnabled = enabled
                        // Disabled controls are drawn at half opacity, so they stay visible but
                        // look inactive.
                        ivPin.alpha = if (enabled) 1f else 0.5f
                        // The selected state shows the pin status even when the pin control is
                        // disabled.
                        ivPin.isSelected = data.isPinned
                        ivRemove.isEnabled = enabled
                        ivRemove.alpha = if (enabled) 1f else 0.5f
                    }
                }
            }
            is CallExternalParticipantUi -> {
                val externalParticipantHolder = holder as RequestToJoinViewHolder
                val data = item.data
                // The join-request holder reads this data when Allow or Deny is clicked.
                externalParticipantHolder.data = data
                externalParticipantHolder.binding.apply {
                    ivAvatar.loadCircleImageWithPlaceholder(data.avatarPath)
                    tvExternalUsername.text = data.username
                }
            }
        }
    }

    /**
     * The when has no else branch, so every CallListItem subtype must be listed here for the code
     * to compile.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is CallMemberSectionUi -> TYPE_LABEL
        is CallMemberUi -> TYPE_MEMBER
        is CallExternalParticipantUi -> TYPE_EXTERNAL_USERS
    }

    /**
     * Shared singleton callback that DiffUtil uses to match old and new rows when a list is
     * submitted.
     */
    object CallMemberDiffCallback : DiffUtil.ItemCallback<CallListItem>() {
        override fun areContentsTheSame(oldItem: CallListItem, newItem: CallListItem): Boolean {
            // Relies on data class equality, so any changed field, such as isPinned or callType,
            // counts as a content change and triggers a rebind.
            return oldItem == newItem
        }

        /**
         * Rows of different subtypes never match. Rows of the same subtype match on section text
         * or on the participant id.
         */
        override fun areItemsTheSame(oldItem: CallListItem, newItem: CallListItem): Boolean {
            return when (oldItem) {
                is CallMemberSectionUi -> {
                    newItem is CallMemberSectionUi && oldItem.text == newItem.text
                }
                is CallMemberUi -> {
                    newItem is CallMemberUi && oldItem.data.id == newItem.data.id
                }
                is CallExternalParticipantUi -> {
                    newItem is CallExternalParticipantUi && oldItem.data.id == newItem.data.id
                }
            }
        }
    }

    /**
     * These values only need to be distinct. They link getItemViewType to onCreateViewHolder.
     */
    companion object {
        const val TYPE_EXTERNAL_USERS = 3
        const val TYPE_MEMBER = 2
        const val TYPE_LABEL = 1
    }
}
