/*
 * Wraps a participant avatar view and reads the mini corner radius once, when the holder is built,
 * exposing it in pixels.
 */
package app.calls.adapters

import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import app.binding.CallParticipantAvatarBinding

class CornerRadiusViewHolder(val binding: CallParticipantAvatarBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val dimension: Int =
        binding.root.resources.getDimensionPixelSize(R.dimen.corner_radius_mini)

    /** The corner radius of the avatar, in pixels. */
    val cornerRadius: Int get() = dimension
}
