/*
 * Rebuilds the set-status view model's current status each time the status text changes. The typed
 * text is merged into the current status. A default emoji and a TODAY expiry are filled in where
 * needed. The isDirty flag (and isStatusCleared when a saved status exists) is set from whether a
 * saved status exists and how the result compares with it, and currentStatus is replaced last.
 */
package com.alrilia.feature.custom_status.set_status

import android.text.Editable
import app.customstatus.CustomStatusData
import app.customstatus.CustomStatusExpiry
import app.ui.common2.SearchTextWatcher
import com.alrilia.feature.custom_status.clear_after.ClearAfter
import kotlinx.coroutines.flow.update

class StatusTextWatcher(private val fragment: SetStatusFragment) : SearchTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        with (fragment.viewModel) {
            val statusText = s.toString()
            var newStatus = currentStatus.value.copy(status = statusText)
            // Read from the status as it was before this edit, so it reflects the clear-after
            // choice already on screen.
            val isClearAfterNever = ClearAfter.fromValue(currentStatus.value.expiration) == ClearAfter.NEVER

            // With no saved status, blank text resets everything to an empty status that never
            // expires and marks the form clean.
            if (savedStatus.value == null) {
                if (statusText.isBlank()) {
                    newStatus = CustomStatusData(
                        emojiCode = "",
                        status = "",
                        expiration = ClearAfter.NEVER.value,
                        expiresAt = CustomStatusExpiry.resolveExpiryMillis(null, ClearAfter.NEVER.value, workspaceTimezone),
                    )
                    isDirty.update { false }
                }
                else {
                    if (newStatus.emojiCode.isBlank())
                        newStatus = newStatus.copy(emojiCode = ":speech_balloon:")

                    // Only when isNeverExpiring is false does a NEVER choice become TODAY, with
                    // its expiry time worked out in the workspace timezone.
                    if (isClearAfterNever && !isNeverExpiring) {
                        val defaultClearAfter = ClearAfter.TODAY
                        newStatus = newStatus.copy(
                            expiration = defaultClearAfter.value,
                            expiresAt = CustomStatusExpiry.expiryMillisFor(
                                defaultClearAfter,
                                workspaceTimezone,
                            ),
                        )
                    }

                    isDirty.update { true }
                }
            } else {
                if (newStatus.emojiCode.isBlank())
                    newStatus = newStatus.copy(emojiCode = ":speech_balloon:")

                if (isClearAfterNever && !isNeverExpiring) {
                    val defaultClearAfter = ClearAfter.TODAY
                    newStatus = newStatus.copy(
                        expiration = defaultClearAfter.value,
                        expiresAt = CustomStatusExpiry.expiryMillisFor(
                            defaultClearAfter,
                            workspaceTimezone,
                        ),
                    )
                }

                // Both flags take the same comparison, so an edit that brings the status back to
                // the saved one sets both to false.
                isStatusCleared.update { newStatus != savedStatus.value }
                isDirty.update { newStatus != savedStatus.value }
            }
            // Runs in every branch, after the flags, so currentStatus always ends up holding the
            // merged status.
            currentStatus.update { newStatus }
        }
    }
}
