/*
 * Helpers over block lists and rendered text: trimming whitespace at the edges of a block list,
 * checking the first line of rendered text for mention, emoji or link spans, and wrapping blocks
 * as rich text.
 */
package app.richtext

import android.text.SpannableString
import app.text.EmojiSpan
import app.text.LinkSpan
import app.text.MentionSpan
import app.text.SpanUtils
import com.alrilia.feature.conversation.data.blocks.BlockItem
import com.alrilia.feature.conversation.data.blocks.blockData
import com.alrilia.feature.conversation.data.blocks.blockType
import com.alrilia.feature.conversation.data.blocks.RichText
import com.alrilia.feature.conversation.data.blocks.TextSection

internal fun List<BlockItem>.trimBlocks(
    trimEntry: Boolean,
    trimTail: Boolean,
    trimBody: Boolean
): MutableList<BlockItem> {

    val trimAll = { s: String? -> s?.trim() }
    val trimFirst = { s: String? -> s?.trimStart() }
    val trimLast = { s: String? -> s?.trimEnd() }
    val trimNone = { s: String? -> s }

    // Only text blocks with null or blank text count as whitespace, so any other block type stops
    // the dropping.
    val isWhiteSpaceItem = { item: BlockItem ->
        if (item.blockType != BlockType.TYPE_TEXT.value) false
        else item.blockData == null || item.blockData!!.isBlank()
    }

    // The first true flag decides which whitespace blocks are dropped, so with trimEntry set only
    // leading ones go even if trimBody is also set.
    val inputBlocks = when {
        trimEntry -> this.dropWhile(isWhiteSpaceItem)
        trimBody -> this.dropWhile(isWhiteSpaceItem).dropLastWhile(isWhiteSpaceItem)
        trimTail -> this.dropLastWhile(isWhiteSpaceItem)
        else -> this
    }

    return inputBlocks.mapIndexed { i, item ->

        val isNotSingleBlock = inputBlocks.size > 1
        val isEntry = isNotSingleBlock && i == 0
        val isExit = isNotSingleBlock && i == inputBlocks.size - 1
        val isStandalone = inputBlocks.size == 1

        // Branches are checked in order. With trimBody, texts "  a ", " b ", " c  " become "a ", "
        // b ", " c", and a single block is trimmed on both sides.
        val transform = when {
            trimBody && isStandalone -> trimAll
            trimEntry && (isEntry || isStandalone) -> trimFirst
            trimTail && (isExit || isStandalone) -> trimLast
            trimBody && isEntry -> trimFirst
            trimBody && isExit -> trimLast
            else -> trimNone
        }

        item.copy(text = transform(item.blockData))
    }.toMutableList()
}

internal fun SpannableString.hasSpecialSpans(): Boolean {
    // Only spans from 0 up to the offset SpanUtils.findLineEnd returns are checked; any mention,
    // emoji or link span there gives true.
    val lineEnd = SpanUtils.findLineEnd(0, this)
    val mentionSpans = getSpans(0, lineEnd, MentionSpan::class.java)
    if (mentionSpans.isEmpty()) {
        val emojiSpans = getSpans(0, lineEnd, EmojiSpan::class.java)
        if (emojiSpans.isEmpty()) {
            val linkSpans = getSpans(0, lineEnd, LinkSpan::class.java)
            return linkSpans.isNotEmpty()
        }
    }
    return true
}

fun List<BlockItem>.toRichText(): RichText = RichText(listOf(TextSection(this)))
