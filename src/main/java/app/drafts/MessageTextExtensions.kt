package app.drafts

import app.entity.SharedMessageBlockTypeConverters
import com.alrilia.feature.conversation.data.MessageText

/**
 * True when the text has neither blocks with content nor a non-blank fallback.
 */
fun MessageText.isEmpty(): Boolean = isEmpty

/**
 * The text of a stored draft or scheduled message: its fallback text and its blocks as stored
 * JSON. A null text gives an empty fallback; null blocks stay null.
 */
fun MessageText.Companion.fromJson(text: String?, blocks: String?): MessageText =
    MessageText(text.orEmpty(), SharedMessageBlockTypeConverters().toBlocks(blocks))
