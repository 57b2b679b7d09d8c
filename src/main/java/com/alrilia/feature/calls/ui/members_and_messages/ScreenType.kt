/*
 * Selects the dialog's opening tab; @Keep preserves these names under code shrinking.
 */
package com.alrilia.feature.calls.ui.members_and_messages

import androidx.annotation.Keep

@Keep
enum class ScreenType {
    ALL_PARTICIPANTS, MESSAGES
}
