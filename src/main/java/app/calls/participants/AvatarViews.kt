package app.calls.participants

import android.widget.ImageView
import app.binding.CallParticipantAvatarBinding

/** The image of the participant's avatar. */
val CallParticipantAvatarBinding.contentView: ImageView get() = ivAvatar.binding.imageViewAvatar
