package com.alrilia.feature.conversation.data.blocks

/*
 * The names the rich text renderer uses for a block item's fields.
 */

/** The item's kind (text, link, user, channel, usergroup, broadcast, emoji). */
val BlockItem.blockType: String
    get() = type

/** The item's text. */
val BlockItem.blockData: String?
    get() = text

/** The audience of a broadcast mention (kept in range). */
val BlockItem.broadcast: String?
    get() = range
