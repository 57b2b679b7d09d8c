package com.alrilia.feature.conversation.data

/*
 * The names the message formatter uses for a message text's parts.
 */

/** The plain text of the message (its fallback). */
val MessageText.textString: String
    get() = fallback

/** The rich text blocks of the message, if it has any. */
val MessageText.richText: List<com.alrilia.feature.conversation.data.blocks.Block>?
    get() = blocks
