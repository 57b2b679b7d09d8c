/*
 * UI list item for an external participant, with an optional reaction.
 */
package app.action

import app.calls.model.ExternalParticipantData
import app.callback.EmojiItem

data class CallExternalParticipantUi(
    val data: ExternalParticipantData,
    val reaction: EmojiItem? = null,
) : ListItem
