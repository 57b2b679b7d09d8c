package app.calls.participants

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.loadTransformed
import app.auth.systemDpToPx
import app.binding.CallParticipantAvatarBinding
import app.binding.ViewHolderRemainingParticipantsBinding
import app.calls.adapters.CornerRadiusViewHolder
import app.calls.model.CallParticipantInfo
import com.alrilia.R

/**
 * This [RecyclerView.Adapter] implementation represents a list of participants' avatars in the
 * Participants ViewHolder. We show up to [maxVisibleCount] participants only. Others are represented
 * by "remaining participants" ViewHolder item of the same size as participant's avatar.
 */
class CallParticipantsAdapter(
    val maxVisibleCount: Int,
    private val showOverflowItem: Boolean
) : ListAdapter<CallParticipantInfo, RecyclerView.ViewHolder>(ParticipantDiffCallback) {

  object ParticipantDiffCallback : DiffUtil.ItemCallback<CallParticipantInfo>() {

    /**
     * Rows are matched by avatar alone, so two participants with equal avatar values count as the
     * same row for DiffUtil.
     */
    override fun areItemsTheSame(oldItem: CallParticipantInfo, newItem: CallParticipantInfo): Boolean =
        oldItem.avatar == newItem.avatar

    override fun areContentsTheSame(oldItem: CallParticipantInfo, newItem: CallParticipantInfo): Boolean =
        oldItem == newItem

  }

  /** Shows [participants] in place of the current list. */
  fun setData(participants: List<CallParticipantInfo>) = submitList(participants)

  /**
   * Example: with maxVisibleCount 4 and 6 participants, this is 5 with the overflow item or 4
   * without it; with 3 participants it is 3.
   */
  override fun getItemCount(): Int {
    // List size is larger than max visible items. So we should show an extra "remaining participants" ViewHolder item.
    return if (currentList.size > maxVisibleCount) {
      if (showOverflowItem) {
        maxVisibleCount + 1
      } else {
        maxVisibleCount
      }
    } else {
      currentList.size
    }
  }

  /**
   * Positions at or past maxVisibleCount exist only when getItemCount added the overflow slot, so
   * at most one item gets this type.
   */
  override fun getItemViewType(position: Int): Int = if (position < maxVisibleCount) { // If position is less than maxVisibleCount we should load an avatar
    VIEW_TYPE_PARTICIPANT
  } else { // Remaining participants
    VIEW_TYPE_REMAINING_PARTICIPANT
  }

  class RemainingParticipantsViewHolder(
      val binding: ViewHolderRemainingParticipantsBinding
  ) : RecyclerView.ViewHolder(binding.root)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      VIEW_TYPE_PARTICIPANT -> CornerRadiusViewHolder(
          binding = CallParticipantAvatarBinding.inflate(inflater, parent, false)
      )

      VIEW_TYPE_REMAINING_PARTICIPANT -> RemainingParticipantsViewHolder(
          binding = ViewHolderRemainingParticipantsBinding.inflate(inflater)
      )

      else -> throw IllegalArgumentException("Not yet implemented")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is CornerRadiusViewHolder -> {
        val participant = getItem(position)
        // First item should have 0dp left padding
        val paddingStart: Int = if (position == 0) 0 else 3.systemDpToPx()
        with(holder.binding.root) {
          setPadding(paddingStart, paddingTop, paddingRight, paddingBottom)
        }
        with(holder.binding.contentView) {
          loadTransformed(participant.avatar.orEmpty(), holder.cornerRadius, R.drawable.ic_user_avatar_24)
        }
      }

      is RemainingParticipantsViewHolder -> {
        // Example: 7 participants with maxVisibleCount 4 shows 3. This holder is bound only when
        // the list is longer than maxVisibleCount, so the count is positive.
        val remainingParticipantsCount = currentList.size - maxVisibleCount
        val text = holder.itemView.resources.getQuantityString(R.plurals.other_participants, remainingParticipantsCount, remainingParticipantsCount)
        holder.binding.messageView.text = text
      }
    }
  }

  private companion object {

    const val VIEW_TYPE_PARTICIPANT = 1

    const val VIEW_TYPE_REMAINING_PARTICIPANT = 2

  }

}
