package app.chat

import suggestion.MentionData

/**
 * Receives the tapped suggestion: a mention, an emoji or an app command.
 */
interface MentionClickListener {
    fun onMentionSelected(mention: MentionData)
}
