/*
 * Shows or hides the recipient-limit banner: a MaximumParticipants state fills the text with its
 * participant count and shows the container, while null hides it.
 */
package com.alrilia.feature.newmessage

import com.alrilia.databinding.NewMessageBinding
import com.alrilia.R
import app.auth.setGone
import app.ui.show

internal fun NewMessageFragment.RecipientLimitUpdater(limit: ParticipantLimitState?) {
    val binding = binding as NewMessageBinding

    if (limit != null) {
        when (limit) {
            is ParticipantLimitState.MaximumParticipants -> {
                binding.tvInfoText.text = getString(
                    R.string.message_new_max_recipients,
                    limit.participantCount,
                )

                binding.tvInfoContainer.show()
            }
        }

        // Returning here keeps a non-null state from reaching the hide call below.
        return
    }

    binding.tvInfoContainer.setGone()
}
