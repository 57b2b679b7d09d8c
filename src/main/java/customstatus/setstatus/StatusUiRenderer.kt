/*
 * Copies the view model's current custom status into the set-status screen: the emoji preview, the
 * status text, the clear-after label and the clear icon. A null value leaves the screen unchanged.
 * It reads the fragment's binding, emojisRepository and string resources, and the cast of binding
 * fails if it is not a SetStatusBinding.
 */
package customstatus.setstatus

import android.view.View
import app.calls.scope.DateTimeUtils
import app.ui.binding.SetStatusBinding
import app.ui.hide
import app.ui.show
import com.alrilia.R
import app.customstatus.CustomStatusViewModel
import com.alrilia.feature.custom_status.clear_after.ClearAfter
import com.alrilia.feature.custom_status.set_status.SetStatusFragment

class StatusUiRenderer(
    private val fragment: SetStatusFragment
) : Function1<CustomStatusViewModel.CustomStatusData?, Unit> {

    override fun invoke(p1: CustomStatusViewModel.CustomStatusData?) {
        with(fragment) {
            when {
                p1 != null -> {
                    val emojiCode = p1.emojiCode
                    val binding = binding as SetStatusBinding
                    when {
                        // A blank emoji code shows the default smiley drawable and clears the
                        // emoji text.
                        emojiCode.isBlank() -> {
                            binding.imageViewStatusEmoji.setImageResource(
                                R.drawable.ic_sentiment_satisfied_24px
                            )
                            binding.imageViewStatusEmoji.show()
                            binding.textViewEmoji.text = ""
                        }
                        else -> {
                            // The looked-up emoji text is shown. The image stays in the layout but
                            // is INVISIBLE when that text is non-empty, and is visible with the
                            // broken-image drawable when the lookup gives empty text.
                            val emoji = emojisRepository.getEmojiValue(emojiCode)
                            binding.textViewEmoji.text = emoji
                            binding.imageViewStatusEmoji.apply {
                                visibility = when {
                                    binding.textViewEmoji.text.isNotEmpty() -> {
                                        View.INVISIBLE
                                    }
                                    else -> View.VISIBLE
                                }
                                setImageResource(R.drawable.ic_broken_image)
                            }
                        }
                    }
                    val statusText = p1.statusText
                    val editTextStatus = binding.editTextStatus
                    // The text is replaced only when it differs, so an update that matches what
                    // the user typed does not reset the field. When the text is replaced, the
                    // cursor moves to the end.
                    if (!editTextStatus.text.toString().equals(statusText)) {
                        editTextStatus.setText(statusText)
                        editTextStatus.setSelection(statusText.length)
                    }
                    val expiration = p1.expiration
                    val expiresAt = p1.expiresAt
                    // Unknown expiration values fall back to the formatted expiry date and time
                    val day = try {
                        // fromExpiration throwing for an expiration it cannot map is the only way
                        // into the catch below.
                        getString(ClearAfter.fromExpiration(expiration))
                    } catch (e: Exception) {
                        DateTimeUtils.formatDateOrEmpty(expiresAt, requireContext()) +
                            ", " +
                            DateTimeUtils.formatShortTime(expiresAt, requireContext())

                    }
                    // The chosen label, either the resolved option or "date, time", goes into the
                    // clear_after format string.
                    binding.textViewClearAfter.text = getString(R.string.clear_after,  day)
                    // Both values are read after the updates above. The clear icon shows when
                    // either holds non-whitespace text, so a blank emoji code with an empty status
                    // hides it.
                    val isDirty = binding.textViewEmoji.text.isNotBlank() || binding.editTextStatus.text.isNotBlank()
                    binding.imageViewClear.apply {
                        if (isDirty) {
                            show()
                        } else {
                            hide()
                        }
                    }
                }
            }
        }
    }
}
