/*
 * Converts a range of editor text into BlockItem values and splits text into line-based
 * TextSection objects built from them. splitIntoSections finds the section boundaries and calls
 * convertSpans once per section. convertSpans first places a BlockMentionSpan over each
 * MentionSpan that carries Mention data, writing into the spannable it reads. It then gives every
 * character its list of SpanHandler spans and merges neighbouring characters with equal lists into
 * groups. Each group becomes a text, link, emoji or mention block, and text blocks are shaped by
 * buildTextStyle and createTextBlock.
 */
package conversation.text.spans

import android.text.Editable
import android.text.Spannable
import app.workspace.factories.Mention
import app.editor.EditorConstants
import app.editor.SpanAttributes
import spans.BoldStyleSpan
import spans.ItalicStyleSpan
import app.formatting.LinkSpan
import app.formatting.SpanHandler
import spans.StrikethroughStyleSpan
import spans.UnderlineStyleSpan
import app.linkify.UrlHelper
import com.linkedin.android.spyglass.mentions.MentionSpan
import app.richtext2.BlockMentionSpan
import app.richtext2.MarkdownStyle
import app.richtext2.MentionResult
import app.richtext2.SkinToneEmoji
import app.workspace.WorkspacePreferences
import com.alrilia.feature.conversation.data.blocks.BlockItem
import com.alrilia.feature.conversation.data.blocks.TextSection
import com.alrilia.feature.conversation.data.blocks.TextStyle
import emoji.EmojiRepository
import java.util.Stack

class SpannableBlockConverter(
    val workspaceContext: WorkspacePreferences,
    val emojisRepository: EmojiRepository,
) {
    /**
     * convertSpans for the editor text, under the names the editor calls it with; preserveHardBreaks
     * is passed as isLastParagraph (set for quote and code sections).
     */
    fun convertSpans(
        spanStart: Int,
        spanEnd: Int,
        spanned: Editable,
        preserveHardBreaks: Boolean,
    ): List<BlockItem> =
        convertSpans(start = spanStart, end = spanEnd, spannable = spanned, isLastParagraph = preserveHardBreaks)

    /**
     * Converts the characters from start until end. isLastParagraph only changes delimiter
     * stripping: with no style spans it applies to the whole range, otherwise only to the group
     * that ends exactly at end.
     */
    fun convertSpans(
        start: Int,
        end: Int,
        spannable: Spannable,
        isLastParagraph: Boolean,
    ): List<BlockItem> {
        // The BlockMentionSpan objects set below stay on the spannable after the call, so
        // converting the same text again adds another span over the same range.
        val mentionSpans = spannable.getSpans(start, end, MentionSpan::class.java)

        mentionSpans.forEach { mentionSpan ->
            val mentionStart = spannable.getSpanStart(mentionSpan)
            val mentionEnd = spannable.getSpanEnd(mentionSpan)
            val data = mentionSpan.mention
            // Mentions whose data isn't a Mention get no block span.
            if (data !is Mention) return@forEach

            // The when covers all four Mention types, and SPECIAL maps to BROADCAST.
            val type = when (data.type) {
                Mention.MentionType.USER_MENTION -> MentionResult.MentionType.USER
                Mention.MentionType.USER_GROUP_MENTION -> MentionResult.MentionType.USER_GROUP
                Mention.MentionType.CHANNEL_MENTION -> MentionResult.MentionType.CHANNEL
                Mention.MentionType.SPECIAL -> MentionResult.MentionType.BROADCAST
            }
            spannable.setSpan(
                BlockMentionSpan(data.id, type),
                mentionStart,
                mentionEnd,
                Editable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        // Each range is end-exclusive, so it holds exactly the character indices the span covers,
        // and it may reach outside start..end because getSpans also returns spans that only
        // overlap the range.
        val styleSpans =
            spannable.getSpans(
                start,
                end,
                SpanHandler::class.java,
            ).map { SpanRange(spannable.getSpanStart(it) until spannable.getSpanEnd(it), it) }

        if (styleSpans.isEmpty()) {
            return listOf(createTextBlock(spannable.subSequence(start, end).toString(), null, isLastParagraph))
        } else {
            // There is one slot per character of the range, and slot 0 stands for position start.
            val lst = Array(end - start) { mutableListOf<SpanHandler>() }

            styleSpans.forEach { (range, span) ->
                for (i in range) {
                    // getOrNull drops the positions of a span that lie before start or at or after
                    // end, since i - start then falls outside the array.
                    lst.getOrNull(i - start)?.add(span)
                }
            }
            // Unstyled characters get a NoStyleSpan, so runs of plain text compare equal to each
            // other and are grouped like styled runs.
            lst.forEach {
                if (it.isEmpty()) {
                    it.add(NoStyleSpan())
                }
            }

            // Grouping example: with start=10, end=15 and one bold span over 11 until 13, the
            // slots are [none, bold, bold, none, none]. That gives the groups 10..11 plain, 11..13
            // bold and 13..15 plain, each end-exclusive.
            val blocks =
                lst.foldIndexed(
                    mutableListOf<SpanGroup>(),
                    { index, acc, currentSpans ->

                        if (acc.isEmpty()) {
                            acc.add(SpanGroup(currentSpans, start, start + 1))
                        } else {
                            val existingGroup = acc.last()
                            // List equality compares the spans element by element using each
                            // span's equals, which is why the separate NoStyleSpan instances must
                            // equal one another.
                            if (existingGroup.spans == currentSpans) {
                                existingGroup.end++
                            } else {
                                acc.add(
                                    SpanGroup(
                                        currentSpans,
                                        index + start,
                                        index + start + 1,
                                    ),
                                )
                            }
                        }

                        acc
                    },
                )
                    .map { (spans, groupStart, groupEnd) ->
                        val content = spannable.subSequence(groupStart, groupEnd).toString()
                        // In a last paragraph, only the group that reaches the range end has the
                        // trailing delimiter stripped.
                        val isLastGroupOfLastParagraph = isLastParagraph && groupEnd == end
                        // The first span decides the block type. For style spans the whole list
                        // goes to buildTextStyle, so a run that is both bold and italic yields one
                        // text block with both flags set.
                        when (spans.first()) {
                            is NoStyleSpan -> createTextBlock(content, null, isLastGroupOfLastParagraph)
                            is BoldStyleSpan -> createTextBlock(content, buildTextStyle(spans), isLastGroupOfLastParagraph)
                            is ItalicStyleSpan -> createTextBlock(content, buildTextStyle(spans), isLastGroupOfLastParagraph)
                            is UnderlineStyleSpan -> createTextBlock(content, buildTextStyle(spans), isLastGroupOfLastParagraph)
                            is StrikethroughStyleSpan -> createTextBlock(content, buildTextStyle(spans), isLastGroupOfLastParagraph)
                            is LinkSpan -> {
                                val link = (spans.first() as LinkSpan).url
                                // Email addresses are turned into mailto: links, and all other
                                // URLs pass through unchanged.
                                val url = if (!UrlHelper.isEmailAddress(link)) link else "mailto:${(spans.first() as LinkSpan).url}"
                                BlockItem("link", url = url)
                            }

                            is SkinToneEmoji -> {
                                val md = spans.first() as SkinToneEmoji
                                BlockItem(
                                    "emoji",
                                    name = md.alias,
                                    skinTone = md.skinTone,
                                )
                            }

                            is BlockMentionSpan -> {
                                val mention = spans.first() as BlockMentionSpan
                                when (mention.type) {
                                    MentionResult.MentionType.USER -> {
                                        BlockItem("user", userId = mention.id)
                                    }

                                    MentionResult.MentionType.USER_GROUP -> {
                                        BlockItem("usergroup", userGroupId = mention.id)
                                    }

                                    MentionResult.MentionType.CHANNEL -> {
                                        BlockItem("channel", channelId = mention.id)
                                    }

                                    // UNKNOWN mentions are emitted the same way as broadcasts,
                                    // with the id carried in range.
                                    MentionResult.MentionType.BROADCAST,
                                    MentionResult.MentionType.UNKNOWN,
                                    -> {
                                        BlockItem("broadcast", range = mention.id)
                                    }

                                    MentionResult.MentionType.URL -> BlockItem("link", url = mention.id)
                                }
                            }

                            else -> {
                                // A group led by any other span type becomes an unstyled text
                                // block, and its delimiters are stripped as for a paragraph that
                                // is not last.
                                createTextBlock(content, null, false)
                            }
                        }
                    }
            return blocks
        }
    }

    /**
     * Stands for characters that have no style span. Every instance equals every other and all
     * share one hash code, so per-character lists that hold it compare equal.
     */
    internal class NoStyleSpan : MarkdownStyle, SpanHandler {
        override fun equals(other: Any?): Boolean {
            return other is NoStyleSpan
        }

        override fun hashCode(): Int {
            return NoStyleSpan::class.java.hashCode()
        }

        override var style = SpanAttributes()

        private val styleName = "noStyle"
        override val name = styleName
        override val tag = styleName
    }

    companion object {
        /**
         * Starts from a default TextStyle and sets flags for the style spans found in the list,
         * while NoStyleSpan and other span types leave it unchanged.
         */
        fun buildTextStyle(spans: MutableList<SpanHandler>): TextStyle {
            val style = TextStyle()
            spans.forEach {
                when (it) {
                    is BoldStyleSpan -> {
                        style.bold = true
                    }

                    is ItalicStyleSpan -> {
                        style.italic = true
                    }

                    is UnderlineStyleSpan -> {
                        style.strike = true
                    }

                    is StrikethroughStyleSpan -> {
                        style.strike = true
                    }
                }
            }
            return style
        }

        /**
         * A run of neighbouring characters that share one span list, covering start until end. end
         * is mutable so the fold can extend the last group one character at a time.
         */
        private data class SpanGroup(
            val spans: MutableList<SpanHandler>,
            val start: Int,
            var end: Int,
        ) {
            override fun hashCode(): Int = (start.hashCode() * 31 + end.hashCode()) * 31 + spans.hashCode()

            override fun toString(): String = "SpanGroup(start=$start, end=$end, spans=$spans)"
        }

        private data class SpanRange(val range: IntRange, val span: SpanHandler)

        /**
         * removeSurrounding strips the prefix and suffix only when both are present, and returns
         * the text unchanged otherwise. A last paragraph expects TRAILING_DELIMITER at the end,
         * while any other text expects TEXT_DELIMITER at both ends.
         */
        fun createTextBlock(
            text: String,
            style: TextStyle?,
            isLastParagraph: Boolean,
        ): BlockItem {
            return if (isLastParagraph) {
                BlockItem(
                    type = "text",
                    text = text.removeSurrounding(EditorConstants.TEXT_DELIMITER, EditorConstants.TRAILING_DELIMITER),
                    style = style,
                )
            } else {
                BlockItem(
                    type = "text",
                    text = text.removeSurrounding(EditorConstants.TEXT_DELIMITER),
                    style = style,
                )
            }
        }
    }

    /**
     * Example: for "ab\ncd\n\nef" over 0 until 9, the boundaries are 2, 5 and 9, and the newline
     * at 6 is skipped because it follows another newline. The sections come out in order as 0..2
     * "ab", 2..5 "\ncd" and 5..9 "\n\nef".
     */
    fun splitIntoSections(spannable: Spannable, start: Int, end: Int): ArrayList<TextSection> {
        val retList = ArrayList<TextSection>()

        // Collect the positions of line breaks that don't directly follow another line break.
        val seq = spannable.subSequence(start, end)
        // The stack holds absolute positions in the spannable, because each seq index is shifted
        // by start.
        val lineBreakList = Stack<Int>().also {
            var currentLineBreak = seq.indexOf('\n')
            while (currentLineBreak > 0) {
                if (seq[currentLineBreak - 1] != '\n') {
                    it.push(currentLineBreak + start)
                    currentLineBreak = seq.indexOf('\n', currentLineBreak + 1)
                } else {
                    currentLineBreak = seq.indexOf('\n', currentLineBreak + 1)
                }

                if (currentLineBreak >= seq.length) {
                    currentLineBreak = -1
                }
            }
            // end is pushed last, so it is the first boundary popped and it closes the final
            // section.
            it.push(end)
        }

        while (lineBreakList.isNotEmpty()) {
            val index = lineBreakList.pop()
            // Every section after the first begins at its line break, so the '\n' lies inside the
            // range passed to convertSpans. trim only affects the blank check.
            val startIndex = if (lineBreakList.isEmpty()) start else lineBreakList.peek()
            val s = spannable.subSequence(startIndex, index).toString().trim()

            // Sections made only of invisible separators are skipped.
            if (!s.isBlank() && !s.all { it == '\u2063' }) {
                // Sections are popped from last to first, so inserting each at index 0 puts them
                // back in text order.
                retList.add(
                    0,
                    TextSection(
                        elements = convertSpans(
                            startIndex,
                            index,
                            spannable,
                            isLastParagraph = false,
                        ),
                    ),
                )
            }
        }

        return retList
    }
}
