/*
 * Converts a range of styled Android text into block items, and converts block lists back into
 * display models. mapSpansToItems first turns mention spans into interactive spans. It then builds
 * a per-character list of spans, merges equal neighbours into runs, and picks one BlockItem per
 * run from the run's first span. splitIntoSections cuts a range at line breaks and feeds each
 * piece through mapSpansToItems. mapBlocksToBlockItems goes the other way, rendering rich-text
 * elements into one SpannableStringBuilder per block before span hooks decorate it.
 */
package app.richtext

import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.alrilia.feature.conversation.data.blocks.BlockActions
import com.alrilia.feature.conversation.data.blocks.BlockItem
import com.alrilia.feature.conversation.data.blocks.ListSection
import com.alrilia.feature.conversation.data.blocks.RichText
import com.alrilia.feature.conversation.data.blocks.TextSection
import com.alrilia.feature.conversation.data.blocks.TextStyle
import app.users.CommonUtils
import app.callback.EmojisRepository
import formatting.BoldSpan
import formatting.CodeSpan
import formatting.ItalicSpan
import formatting.LinkSpan
import formatting.StrikeSpan
import formatting.StyleApplier
import formatting.StyleSpan
import formatting.TextSpan
import app.text.BigEmojiSpan
import app.text.CustomEmojiSpan
import app.text.InteractiveItem
import markup.InteractiveSpan
import app.text.SpanTag
import app.workspace.factories.Mention
import app.workspace.factories.Mention.MentionType
import com.linkedin.android.spyglass.mentions.MentionSpan
import app.callbacks.DomainLists
import styling.SpanHooks
import app.editor.SpanAttributes
import message.ui.BlockActionsUI
import message.ui.RichTextUI
import app.workspace.WorkspacePreferences
import java.util.NoSuchElementException
import java.util.Stack
import app.richtext.RichTextRenderer

class BlockTextMapper(
    val workspaceContext: WorkspacePreferences,
    val emojisRepository: EmojisRepository,
) {

    fun mapSpansToItems(
        start: Int,
        end: Int,
        spannable: Spannable,
        splitWords: Boolean,
    ): List<BlockItem> {
        // Each MentionSpan whose payload is a Mention gets an InteractiveSpan added over the same
        // range. Its flag is true when the id matches the active user. Mention spans with any
        // other payload are skipped, and the original spans stay in place.
        spannable.getSpans(start, end, MentionSpan::class.java).forEach {
            spannable.setSpan(
                when (val data = it.mention) {
                    is Mention -> InteractiveSpan(
                        data.id,
                        data.name,
                        when (data.type) {
                            MentionType.USER_MENTION -> InteractiveItem.Type.USER
                            MentionType.USER_GROUP_MENTION -> InteractiveItem.Type.USER_GROUP
                            MentionType.CHANNEL_MENTION -> InteractiveItem.Type.CHANNEL
                            MentionType.SPECIAL -> InteractiveItem.Type.BROADCAST
                        },
                        data.id == workspaceContext.activeUserId,
                        false,
                        ""
                    )
                    else -> return@forEach
                },
                spannable.getSpanStart(it),
                spannable.getSpanEnd(it),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val allSpans: Array<TextSpan> = spannable.getSpans(start, end, TextSpan::class.java)
        if (allSpans.isEmpty()) {
            // With no TextSpan in the window, the whole range becomes a single plain item.
            return listOf(createDefaultBlockItem(spannable.subSequence(start, end).toString(), null, splitWords))
        }

        // Span ends are exclusive (until), so a span over 3..7 covers offsets 3 to 6.
        val sizes = allSpans.map { span ->
            spannable.getSpanStart(span) until spannable.getSpanEnd(span)
        }.mapIndexed { index, range -> SpanRange(range, allSpans[index]) }

        // One list per character of the window, indexed relative to start. getOrNull drops offsets
        // outside the window: with start 5, a span over 3..7 fills only grid[0] and grid[1].
        val grid = Array(end - start) { mutableListOf<TextSpan>() }

        sizes.forEach { spanRange ->
            spanRange.range.forEach { index ->
                grid.getOrNull(index - start)?.add(spanRange.span)
            }
        }

        // Uncovered characters get a NoStyleSpan. Because every NoStyleSpan equals every other,
        // adjacent unstyled characters compare equal and merge into one run.
        grid.forEach { if (it.isEmpty()) it.add(NoStyleSpan()) }

        val groups: MutableList<SpanGroup> = mutableListOf<SpanGroup>()
        // Run-length grouping: a character whose span list equals the last group's list extends
        // that group, and otherwise starts a new one. Lists compare in order, and each character's
        // list follows the allSpans order. Grid [[B],[B],[none],[B]] gives groups [s,s+2),
        // [s+2,s+3) and [s+3,s+4).
        grid.forEachIndexed { index, list ->
            if (groups.isEmpty()) {
                groups.add(
                    SpanGroup(start, start + 1, list)
                )
            } else  {
                val last = groups.last()
                if (last.spans == list) {
                    last.end++
                } else {
                    groups.add(SpanGroup(start + index, start + index + 1, list))
                }
            }
        }

        return groups.map { group ->
            val text = spannable.subSequence(group.start, group.end).toString()
            // Only the group ending exactly at the window end gets the wider trimming, and only
            // when splitWords is set.
            val endReached = splitWords && group.end == end
            val url =
                group.spans.find { it is LinkSpan }
                    ?.let { it as LinkSpan }
                    ?.takeIf { group.spans.indexOf(it) != 0 }
                    ?.url
                    ?.let { if (CommonUtils.isValidEmail(it)) "mailto:$it" else it }

            // The item kind comes from the first span alone. Later spans only add style flags and
            // the url.
            when (val firstSpan = group.spans.first()) {
                is NoStyleSpan -> createDefaultBlockItem(text, null, endReached)
                is BoldSpan, is ItalicSpan, is StrikeSpan -> createBlockItem(
                    text,
                    buildStyle(group.spans),
                    endReached,
                    url
                )
                is CodeSpan -> createDefaultBlockItem(text, buildStyle(group.spans), endReached)
                is InteractiveSpan -> {
                    when (val type: InteractiveItem.Type = firstSpan.type) {
                        // UNKNOWN is treated as a broadcast, and the span id goes into the range
                        // field.
                        InteractiveItem.Type.BROADCAST,
                        InteractiveItem.Type.UNKNOWN ->
                            BlockItem(
                                type = BlockType.TYPE_BROADCAST_MENTION.value,
                                range = firstSpan.id
                            )
                        InteractiveItem.Type.CHANNEL ->
                            BlockItem(
                                type = BlockType.TYPE_CHANNEL_MENTION.value,
                                channelId = firstSpan.id
                            )
                        InteractiveItem.Type.USER ->
                            BlockItem(
                                type = BlockType.TYPE_USER_MENTION.value,
                                userId = firstSpan.id
                            )
                        InteractiveItem.Type.USER_GROUP ->
                            BlockItem(
                                type = BlockType.TYPE_USER_GROUP_MENTION.value,
                                userGroupId = firstSpan.id)

                        InteractiveItem.Type.URL ->
                            BlockItem(
                                type = BlockType.TYPE_LINK.value,
                                url = firstSpan.id)
                    }
                }
                is BigEmojiSpan -> {
                    // An alias such as :smile: is stored as smile.
                    BlockItem(
                        type = BlockType.TYPE_EMOJI.value,
                        name = stripColons(firstSpan.alias),
                        skinTone = firstSpan.skinTone
                    )
                }
                is CustomEmojiSpan -> {
                    BlockItem(type = BlockType.TYPE_EMOJI.value, name = stripColons(firstSpan.alias))
                }
                is LinkSpan -> {
                    // Same email-to-mailto rule as above. The text here is not trimmed, and
                    // buildStyle ignores the LinkSpan itself.
                    val url =
                        if (CommonUtils.isValidEmail(firstSpan.url)) "mailto:${firstSpan.url}"
                        else firstSpan.url
                    BlockItem(
                        type = BlockType.TYPE_LINK.value,
                        text = text,
                        url = url,
                        style = buildStyle(group.spans)
                    )
                }
                else -> {
                    // Other span kinds become plain text without the end-of-range trimming.
                    createDefaultBlockItem(text, null, false)
                }
            }
        }
    }

    private data class SpanRange(val range: IntRange, val span: TextSpan)

    /**
     * end is exclusive and is incremented in place while a run grows.
     */
    private data class SpanGroup(val start: Int, var end: Int, val spans: List<TextSpan>)

    /**
     * Filler span marking characters with no style. Equality ignores its style, so any two
     * instances are equal, and the hash code matches that rule.
     */
    class NoStyleSpan : TextSpan, StyleSpan, SpanTag {
        override var style: SpanAttributes = SpanAttributes()
        override val label = "noStyle"
        override val tag: String
            get() = label

        override fun applyTo(output: Editable, start: Int, end: Int) {
            StyleApplier.apply(start, end, output, this)
        }

        override fun equals(other: Any?): Boolean = other is NoStyleSpan
        override fun hashCode(): Int = NoStyleSpan::class.java.hashCode()
    }

    companion object {
        /**
         * Empty aliases throw. Colons are removed only when both the first and last characters are
         * colons.
         */
        private fun stripColons(alias: String): String {
            if (alias.isEmpty()) throw NoSuchElementException("Char sequence is empty.")
            return if (alias[0] == ':' && alias.last() == ':') {
                alias.substring(1, alias.length - 1)
            } else alias
        }

        private fun createDefaultBlockItem(text: String, style: TextStyle?, endReached: Boolean) =
            createBlockItem(text, style, endReached, null)

        private fun createBlockItem(
            text: String,
            style: TextStyle?,
            endReached: Boolean,
            url: String?
        ): BlockItem {
            // A non-null url switches the type from text to link. Punctuation is always trimmed,
            // and the DomainLists.DOMAINS set is trimmed too when endReached is true.
            return BlockItem(
                type =
                    if (url == null) BlockType.TYPE_TEXT.value else BlockType.TYPE_LINK.value,
                text = if (endReached)
                    text.trim(DomainLists.PUNCTUATION, DomainLists.DOMAINS)
                else
                    text.trim(DomainLists.PUNCTUATION),
                    url = url, style = style
            )
        }

        /**
         * Builds a fresh style on each call, OR-ing the flags of all spans in the run. Spans
         * without a flag are ignored.
         */
        private fun buildStyle(spans: List<TextSpan>): TextStyle {
            val style = TextStyle()
            spans.forEach { span ->
                when (span) {
                    is BoldSpan -> style.bold = true
                    is ItalicSpan -> style.italic = true
                    is StrikeSpan -> style.strike = true
                    is CodeSpan -> style.code = true
                    else -> {}
                }
            }
            return style
        }
    }

    /**
     * Splits start..end into line sections and maps each with splitWords off, so no section gets
     * the end-of-range trimming.
     */
    fun splitIntoSections(
        spannable: Spannable,
        start: Int,
        end: Int,
    ): ArrayList<TextSection> {

        val result = arrayListOf<TextSection>()

        val text = spannable.subSequence(start, end)

        val positions = Stack<Int>()

        // The loop runs only while the newline index is above 0. A newline at offset 0 of the
        // window therefore ends the scan before any break is recorded.
        var position = text.indexOf('\n')
        while (position > 0) {
            // Only the first newline of a run is recorded. For "ab\n\ncd" from 0, offset 2 is
            // pushed, offset 3 is skipped, and the stack ends as [2, 6].
            if (text[position - 1] != '\n') {
                // Stored as an absolute offset into spannable.
                positions.push(position + start)
                position = text.indexOf('\n', position + 1)
            } else {
                position = text.indexOf('\n', position + 1)
            }
            if (position >= text.length) position = -1
        }

        positions.push(end)

        // Pops breaks from the back. Each segment runs from the previous break, or from start, up
        // to the popped one, so it keeps its leading newline. "ab\n\ncd" yields [2,6) and then
        // [0,2).
        while (positions.isNotEmpty()) {
            val segmentEnd = positions.pop()
            val segmentStart = if (positions.isEmpty()) 0 + start else positions.peek()

            // The trimmed copy only decides whether to skip. The item mapping uses the raw range.
            val segment = spannable.subSequence(segmentStart, segmentEnd).toString().trim()

            // segments made only of invisible separators produce no section
            if (segment.isBlank() || segment.all { it == '\u2063' }) continue

            // Inserting at 0 restores forward order, because segments come off the stack last
            // first.
            result.add(0,
                TextSection(mapSpansToItems(segmentStart, segmentEnd, spannable, false)
            ))
        }

        return result
    }

    /**
     * RichText blocks become RichTextUI entries and BlockActions become BlockActionsUI. Any other
     * block type adds nothing.
     */
    suspend fun mapBlocksToBlockItems(
        blocks: List<BlockBase>,
        mentionLabels: Map<String, Pair<String, Boolean>>,
        stripMarkups: Boolean,
        simplifyMarkupToItemLabel: Boolean
    ): List<Any> {
        val list = mutableListOf<Any>()

        // The emoji state is read once and shared by every element.
        val loadedEmojis = emojisRepository.emojisState.value

        // Declared outside the block loop, so a list ending one block still adds a line break at
        // the start of the next.
        var lastBlock: RichTextRenderer? = null
        for ((index, block) in blocks.withIndex()) {
            when (block) {
                is RichText -> {
                    val output = SpannableStringBuilder()

                    for (element in block.elements.orEmpty()) {

                        // A list section gets a break before it only if text is already present.
                        // Otherwise any element following a list section gets one.
                        if (element is ListSection && output.isNotEmpty()) {
                            output.append("\n")
                        } else if (lastBlock is ListSection) {
                            output.append("\n")
                        }

                        val rendered = element.buildSpannable(
                            workspaceContext,
                            loadedEmojis,
                            mentionLabels,
                            stripMarkups,
                            !simplifyMarkupToItemLabel
                        )

                        output.append(rendered)
                        // every block but the last one ends its elements with a line break
                        if (index != blocks.size - 1) {
                            output.append('\n')
                        }
                        lastBlock = element
                    }

                    // The string is taken before the hooks run. The same builder instance is
                    // passed along, and the three SpanHooks calls then act on it.
                    list += RichTextUI(output.toString(), output)

                    SpanHooks.Default.applyEmojis(output)
                    SpanHooks.Default.applyMentions(output)
                    SpanHooks.Default.applyLinks(output)
                }
                is BlockActions -> {
                    list += BlockActionsUI(block.elements)
                }
            }
        }
        return list
    }

}
