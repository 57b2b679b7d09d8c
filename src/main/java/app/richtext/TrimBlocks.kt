package app.richtext

import com.alrilia.feature.conversation.data.blocks.BlockItem

/** trimBlocks on blocks, for callers that pass the list as the first argument. */
internal fun trimBlocks(
    blocks: List<BlockItem>,
    trimEntry: Boolean,
    trimTail: Boolean,
    trimBody: Boolean
): MutableList<BlockItem> = blocks.trimBlocks(trimEntry, trimTail, trimBody)
