package app.richtext2

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.webkit.URLUtil

import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.conversation.data.blocks.CodeBlockSection
import com.alrilia.feature.conversation.data.blocks.ListSection
import com.alrilia.feature.conversation.data.blocks.QuoteSection
import com.alrilia.feature.conversation.data.blocks.RichTextSection
import com.alrilia.feature.conversation.data.blocks.TextSection
import com.alrilia.feature.emoji.Emoji

import app.linkify.LinkifySpans
import app.linkify.UrlHelper
import app.workspace.WorkspacePreferences
import app.workspace.factories.MentionsRepository
import conversation.text.spans.SpannableBlockConverter

import app.spans.IndentSpanMarker
import com.linkedin.android.spyglass.mentions.MentionSpan
import postprocess.SpannedPostProcessor
import app.richtext2.MentionResult
import app.richtext2.BaseLeadingMarginSpan
import app.richtext2.CodePatterns.CODE_SPAN_REGEX
import app.richtext2.MentionFormatter.MENTION_REGEX
import app.richtext2.QuoteBarSpan

/**
 * Holds three things: the workspace preferences handed to every span it creates, the repository
 * read for mention labels, and the converter that turns span ranges into section elements;
 * toSpanned in the companion reaches these private fields through its editor argument.
 */
class RichTextEditor(
    private val workspaceContext: WorkspacePreferences,
    private val mentionsRepository: MentionsRepository,
    private val blockTextMapper: SpannableBlockConverter
) {

    /**
     * This class sets isEditing to true while it rewrites spans and back to false when done; it is
     * public, so other code can read it during those rewrites.
     */
    var isEditing = false

    /**
     * Takes the first quote, code block, list and mention marker span found at start, one of each
     * kind, and cuts the line holding start out of each. A span over spanStart..spanEnd becomes
     * spanStart..diffStart-1 and diffEnd+1..spanEnd. Example: a quote over 0..30 with a line from
     * 10 to 19 becomes quotes over 0..9 and 20..30.
     */
    fun handleDeletion(start: Int, editable: Editable) {
        isEditing = true

        // A query range of start..start returns spans that include or border that offset; only the
        // first one is handled.
        val quoteSpan = editable.getSpans(start, start, QuoteBarSpan::class.java).firstOrNull()
        if (quoteSpan != null) {
            val spanStart = editable.getSpanStart(quoteSpan)
            val spanEnd = editable.getSpanEnd(quoteSpan)
            // diffStart and diffEnd come from findLineStart and findLineEnd. The text between them
            // stays in the Editable but loses the block span.
            val diffStart = findLineStart(start, editable)
            val diffEnd = findLineEnd(start, editable)

            // The old span is removed first; the pieces are applied as new spans with their own
            // ranges and the same inclusive flags.
            editable.removeSpan(quoteSpan)

            // When the line starts exactly where the quote starts, there is no leading piece and
            // nothing is applied before it.
            if (diffStart != spanStart) {
                editable.applyMarkdownSpans(
                    workspaceContext,
                    spanStart,
                    diffStart - 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                )
            }

            // Likewise, no trailing piece is made when the line ends exactly at the quote's end.
            if (diffEnd != spanEnd) {
                editable.applyMarkdownSpans(
                    workspaceContext,
                    diffEnd + 1,
                    spanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                )
            }
        }

        // Code blocks are split on the same line bounds, through applyCodeBlockSpan, which takes
        // no span flags.
        val codeBlockSpan = editable.getSpans(start, start, CodeBlockSpan::class.java).firstOrNull()
        if (codeBlockSpan != null) {
            val spanStart = editable.getSpanStart(codeBlockSpan)
            val spanEnd = editable.getSpanEnd(codeBlockSpan)

            val diffStart = findLineStart(start, editable)
            val diffEnd = findLineEnd(start, editable)

            editable.removeSpan(codeBlockSpan)

            if (diffStart != spanStart) {
                editable.applyCodeBlockSpan(
                    workspaceContext,
                    spanStart,
                    diffStart - 1,
                )
            }

            if (diffEnd != spanEnd) {
                editable.applyCodeBlockSpan(
                    workspaceContext,
                    diffEnd + 1,
                    spanEnd,
                )
            }
        }

        // List spans are split the same way, but each piece needs a new list span object that
        // copies the type, indent and level, and for ordered lists also startNumber.
        val listSpan = editable.getSpans(start, start, BaseLeadingMarginSpan::class.java).firstOrNull()
        if (listSpan != null) {
            val spanStart = editable.getSpanStart(listSpan)
            val spanEnd = editable.getSpanEnd(listSpan)

            val diffStart = findLineStart(start, editable)
            val diffEnd = findLineEnd(start, editable)

            // Indent and level are read before the span is removed, so both replacements carry
            // them.
            val indent = listSpan.indent
            val level = listSpan.level

            editable.removeSpan(listSpan)

            // the part before the deleted line keeps the starting number of an ordered list
            val newListSpanForStart: BaseLeadingMarginSpan = when (listSpan) {
                is BulletListSpan -> BulletListSpan(
                    workspaceContext = workspaceContext,
                    indent = indent,
                    level = level
                )
                is OrderedListSpan -> OrderedListSpan(
                    workspaceContext = workspaceContext,
                    indent = indent,
                    level = level,
                    startNumber = listSpan.startNumber,
                )
                else -> error("Unsupported list type")
            }

            // the part after the deleted line keeps the starting number as well
            val newListSpanForEnd: BaseLeadingMarginSpan = when (listSpan) {
                is BulletListSpan -> BulletListSpan(
                    workspaceContext = workspaceContext,
                    indent = indent,
                    level = level
                )
                is OrderedListSpan -> OrderedListSpan(
                    workspaceContext = workspaceContext,
                    indent = indent,
                    level = level,
                    startNumber = listSpan.startNumber,
                )
                else -> error("Unsupported list type")
            }

            // The two replacements are separate objects because setting one span object on a
            // second range of a Spannable moves it rather than adding a copy. A list span that is
            // neither bullet nor ordered makes the when above throw IllegalStateException.
            if (diffStart != spanStart) {
                editable.applyListSpans(
                    listSpan = newListSpanForStart,
                    start = spanStart,
                    end = diffStart - 1,
                )
            }

            if (diffEnd != spanEnd) {
                editable.applyListSpans(
                    listSpan = newListSpanForEnd,
                    start = diffEnd + 1,
                    end = spanEnd,
                )
            }
        }

        // Mention markers are split on the same line bounds. Unlike the blocks above, their pieces
        // are rebuilt by applyProtectedTextMarker from a range alone.
        val firstMentionSpan: MentionSpanMarker? = editable.getSpans(start, start, MentionSpanMarker::class.java).firstOrNull()
        if (firstMentionSpan != null) {
            val spanStart = editable.getSpanStart(firstMentionSpan)
            val spanEnd = editable.getSpanEnd(firstMentionSpan)

            val diffStart = findLineStart(start, editable)
            val diffEnd = findLineEnd(start, editable)

            editable.removeSpan(firstMentionSpan)

            if (diffStart != spanStart) {
                // The text marker is set on the same before and after ranges as the block spans above.
                editable.applyProtectedTextMarker(spanStart, diffStart - 1)
            }

            if (diffEnd != spanEnd) {
                editable.applyProtectedTextMarker(diffEnd + 1, spanEnd)
            }
        }

        isEditing = false
    }

    /**
     * The order of steps matters. justAdded is read first. Empty spans are then cleared and the
     * code block is rebuilt. After that come the marker handling for newlines and deletions, then
     * linkifying, and finally merging, so that merging sees the spans as every earlier step left
     * them.
     */
    fun onTextChanged(editable: Editable, start: Int, char: Char?, charEdited: Char?) {

        // This is read before the cleanup below, so a block span at start still counts here even
        // if it is about to be dropped as empty.
        val justAdded = hasSpanOfType(start, start, editable, MarkdownBlockSpan::class.java)

        // remove 0 length block span
        val justAddedBlockSpans: Array<MarkdownBlockSpan> =
            editable.getSpans(
                /* queryStart = */ 0,
                /* queryEnd = */ editable.length,
                /* kind = */ MarkdownBlockSpan::class.java
            )

        // getSpans returns an array, so removing spans inside this loop does not disturb the
        // iteration. Both cleanup passes scan the whole text, not only the edited range.
        justAddedBlockSpans.forEach { span ->
            val spanStart = editable.getSpanStart(span)
            val spanEnd = editable.getSpanEnd(span)
            val spanLen = spanStart - spanEnd
            if (spanLen == 0) {
                editable.removeSpan(span)
            }
        }

        // remove 0 length style spans
        val justAddedMarkdownStyleSpans: Array<MarkdownStyle> =
            editable.getSpans(
                /* queryStart = */ 0,
                /* queryEnd = */ editable.length,
                /* kind = */ MarkdownStyle::class.java
            )

        justAddedMarkdownStyleSpans.forEach { span ->
            val spanStart = editable.getSpanStart(span)
            val spanEnd = editable.getSpanEnd(span)
            val spanLen = spanStart - spanEnd
            if (spanLen == 0) {
                editable.removeSpan(span)
            }
        }

        val context = workspaceContext

        // isEditing stays true until the code block at start has been rebuilt.
        isEditing = true

        // Only a code block touching start is rebuilt; getOrNull(0) yields the first one, or null
        // when there is none.
        val codeBlockSpan = editable
            .getSpans(start, start, CodeBlockSpan::class.java)
            .getOrNull(0)
        if (codeBlockSpan != null) {
            val spanStart: Int = editable.getSpanStart(codeBlockSpan)
            val spanEnd: Int = editable.getSpanEnd(codeBlockSpan)
            // The rebuilt range runs from the block's start to findLineEnd(spanEnd), so it can
            // reach past the old span end. Example: a block over 4..20 whose line ends at 27 is
            // rebuilt over 4..27.
            val toReApply = findLineEnd(spanEnd, editable)

            // These four style kinds go through reapplySpansInRange over the new range with false
            // as the last argument, instead of being stripped like the kinds below.
            editable.reapplySpansInRange(WorkspaceHighlightSpan::class.java, context, spanStart, toReApply, false)
            editable.reapplySpansInRange(BoldSpan::class.java, context, spanStart, toReApply, false)
            editable.reapplySpansInRange(FakeBoldSpan::class.java, context, spanStart, toReApply, false)
            editable.reapplySpansInRange(StrikethroughSpanCompat::class.java, context, spanStart, toReApply, false)

            // Nested block spans, mentions, colours, underlines, clickable spans, skin-tone emoji
            // and links are all removed from the code range before the block span is laid again.
            editable.getSpans(spanStart, toReApply, MarkdownBlockSpan::class.java).forEach {
                editable.removeSpan(it)
            }

            editable.getSpans(spanStart, toReApply, MentionSpan::class.java).forEach {
                editable.removeSpan(it)
            }

            editable.getSpans(spanStart, toReApply, ForegroundColorSpan::class.java).forEach {
                editable.removeSpan(it)
            }

            editable.getSpans(spanStart, toReApply, BackgroundColorSpan::class.java).forEach {
                editable.removeSpan(it)
            }

            editable.getSpans(spanStart, toReApply, UnderlineSpan::class.java).forEach {
                editable.removeSpan(it)
            }

            editable.getSpans(spanStart, toReApply, ClickableSpan::class.java).forEach {
                editable.removeSpan(it)
            }

            editable.getSpans(spanStart, toReApply, SkinToneEmoji::class.java).forEach {
                editable.removeSpan(it)
            }

            editable.getSpans(spanStart, toReApply, LinkSpan::class.java).forEach {
                editable.removeSpan(it)
            }

            // The old code block span is dropped last, and applyCodeBlockSpan then covers the
            // whole extended range.
            editable.removeSpan(codeBlockSpan)

            editable.applyCodeBlockSpan(
                context,
                spanStart,
                toReApply
            )
        }

        isEditing = false

        // Markers are only handled when start already lay in a block span before the cleanup
        // above.
        if (justAdded) {
            if (char == '\n') {
                val beforeIndex = start - 1
                // getOrNull returns null when start is 0, which sends control to the insert
                // branch.
                val before = editable.getOrNull(beforeIndex)
                if (before == '\u2063') {
                    editable.delete(beforeIndex, start + 1)
                    handleDeletion(beforeIndex, editable)
                } else {
                    val spans = editable.getSpans(start, start, MarkdownBlockSpan::class.java)
                    // Example: with two MarkdownBlockSpan objects touching start, two marker
                    // characters are inserted at start + 1.
                    editable.insert(start + 1, "\u2063".repeat(spans.size))
                }
            }

            // Removing a marker character also cuts the line at start out of its blocks.
            if (charEdited == '\u2063') {
                handleDeletion(start, editable)
            }

        }

        // Linkifying runs with false and an empty click callback, after all span rewriting above
        // has finished.
        if (!isEditing) {
            LinkifySpans.linkify(editable, false) {}
        }

        // Merging comes last so that blocks which the steps above left one character apart are
        // joined again. Each kind merges only with spans of its own kind.
        isEditing = true
        editable.mergeAdjacentSpans(QuoteBarSpan::class.java)
        editable.mergeAdjacentSpans(CodeBlockSpan::class.java)
        editable.mergeAdjacentSpans(OrderedListSpan::class.java)
        editable.mergeAdjacentSpans(BulletListSpan::class.java)
        isEditing = false

    }

    /**
     * Changes the editable as a side effect: old mention markers are removed, and the text outside
     * every MarkdownBlockSpan gets fresh markers. The IndentSpanMarker spans are then read in
     * start order into a single rich_text block. On an empty editable the marker step is skipped.
     */
    fun toMessageText(editable: Editable): MessageText {
        if (editable.isNotEmpty()) {
            // Old markers are dropped first so that the gaps are worked out from the current block
            // layout and markers do not pile up across calls.
            val spans = editable.getSpans(0, editable.length, MentionSpanMarker::class.java)
            spans.forEach { editable.removeSpan(it) }

            // Every stretch of text that no MarkdownBlockSpan covers gets a text marker: before the
            // first holder, between holders, and after the last one. Example: holders over 5 to 10
            // and 12 to 20 in a text of length 25 give markers 0..5, 10..12 and 20..25. With no
            // holders, the whole text is marked.
            val bullshits = editable.getSpans(0, editable.length, MarkdownBlockSpan::class.java)
                .sortedWith(compareBy { editable.getSpanStart(it) })

            if (bullshits.isEmpty()) {
                editable.applyProtectedTextMarker(0, editable.length)
            } else {
                bullshits.forEachIndexed { index, marker ->
                    val spanStart = editable.getSpanStart(marker)
                    val spanEnd = editable.getSpanEnd(marker)
                    if (index == 0) {
                        if (spanStart > 0) {
                            editable.applyProtectedTextMarker(0, spanStart)
                        }
                    } else {
                        // Touching or overlapping holders give no marker between them, because
                        // spanStart must be greater than the previous end.
                        val prevSpan: Any = bullshits[index - 1]
                        val prevSpanSpanEnd = editable.getSpanEnd(prevSpan)
                        if (spanStart > prevSpanSpanEnd) {
                            editable.applyProtectedTextMarker(prevSpanSpanEnd, spanStart)
                        }
                    }

                    // The tail marker is checked only at the last holder in start order.
                    if (index == bullshits.size - 1 && spanEnd < editable.length) {
                        editable.applyProtectedTextMarker(spanEnd, editable.length)
                    }
                }
            }

        }

        // fallback is the plain text with every span dropped.
        val fallback = editable.toString()
        val blockTextMapper = blockTextMapper

        // Exactly one Block is produced. Each section comes from one IndentSpanMarker span, so the
        // sections follow the spans' start order.
        return MessageText(
            fallback = fallback,
            blocks = listOf(
                Block(
                    type = "rich_text",
                    elements = editable.getSpans(0, editable.length, IndentSpanMarker::class.java)
                        .sortedWith(compareBy { editable.getSpanStart(it) })
                        .map { span ->
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            when (span) {
                                is MentionSpanMarker -> {
                                    // Text sections pass preserveHardBreaks = false, while quotes
                                    // and code blocks pass true.
                                    val convertedSpans = blockTextMapper.convertSpans(
                                        spanStart = spanStart,
                                        spanEnd = spanEnd,
                                        spanned = editable,
                                        preserveHardBreaks = false,
                                    )
                                    TextSection(elements = convertedSpans)
                                }

                                is QuoteBarSpan -> {
                                    val convertedSpans = blockTextMapper.convertSpans(
                                        spanStart = spanStart,
                                        spanEnd = spanEnd,
                                        spanned = editable,
                                        preserveHardBreaks = true,
                                    )
                                    QuoteSection(elements = convertedSpans)
                                }

                                is CodeBlockSpan -> {
                                    val convertedSpans = blockTextMapper.convertSpans(
                                        spanStart = spanStart,
                                        spanEnd = spanEnd,
                                        spanned = editable,
                                        preserveHardBreaks = true,
                                    )
                                    CodeBlockSection(elements = convertedSpans)
                                }


                                is OrderedListSpan -> {
                                    // List contents go through splitIntoSections rather than
                                    // convertSpans.
                                    val elements = blockTextMapper.splitIntoSections(
                                        spanned = editable,
                                        spanStart = spanStart,
                                        spanEnd = spanEnd,
                                    )

                                    // border carries the span's level and offset its startNumber;
                                    // bullet lists pass no offset.
                                    ListSection(
                                        elements = elements,
                                        style = "ordered",
                                        indent = span.indent,
                                        border = span.level,
                                        offset = span.startNumber,
                                    )
                                }

                                is BulletListSpan -> {
                                    val elements = blockTextMapper.splitIntoSections(
                                        spanned = editable,
                                        spanStart = spanStart,
                                        spanEnd = spanEnd,
                                    )

                                    ListSection(
                                        elements = elements,
                                        style = "bullet",
                                        indent = span.indent,
                                        border = span.level,
                                    )
                                }

                                else -> {
                                    // Any other IndentSpanMarker still yields an element, an empty
                                    // TextSection, so it keeps its place in the list.
                                    TextSection(elements = emptyList())
                                }
                            } as RichTextSection
                        }
                )
            )
        )
    }

    /**
     * Joins spans of kind c that are separated by exactly one character, one pair per pass, until
     * a pass makes no merge. Each merge removes both spans and applies a single span from the
     * first start to the second end.
     */
    fun <T> Editable.mergeAdjacentSpans(c: Class<T>) {
        var didAnyChanges: Boolean
        do {
            didAnyChanges = false
            // The list is re-read and re-sorted on every pass, because each merge replaces two
            // spans with a new one.
            val quotes = getSpans(/* queryStart = */ 0, /* queryEnd = */ length, /* kind = */ c)
                .sortedWith(compareBy { getSpanStart(it) })

            for (span in quotes) {
                val nextSpanEnd = getSpanEnd(span)
                // next is the first span, in start order, that starts at or after this span's end.
                val next = quotes.firstOrNull { getSpanStart(it) >= nextSpanEnd }
                if (next != null) {
                    val nextSpanStart = getSpanStart(next)
                    // Example: an end of 10 and a start of 11 merge into one span; an end of 10
                    // and a start of 12 do not. A start of -1 means the span is no longer
                    // attached.
                    if (nextSpanStart != -1 && nextSpanEnd + 1 == nextSpanStart) {
                        when (c) {
                            QuoteBarSpan::class.java -> {
                                val first = span as QuoteBarSpan
                                val second = next as QuoteBarSpan
                                val firstSpanStart = getSpanStart(first)
                                val secondSpanEnd = getSpanEnd(second)
                                removeSpan(first)
                                removeSpan(second)
                                applyMarkdownSpans(
                                    workspaceContext,
                                    firstSpanStart,
                                    secondSpanEnd,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                                )
                            }
                            CodeBlockSpan::class.java -> {
                                val first = span as CodeBlockSpan
                                val second = next as CodeBlockSpan
                                val firstSpanStart = getSpanStart(first)
                                val secondSpanEnd = getSpanEnd(second)
                                removeSpan(first)
                                removeSpan(second)
                                applyCodeBlockSpan(
                                    workspaceContext,
                                    firstSpanStart,
                                    secondSpanEnd,
                                )
                            }
                            OrderedListSpan::class.java, BulletListSpan::class.java -> {
                                val first = span as BaseLeadingMarginSpan
                                val second = next as BaseLeadingMarginSpan
                                val type1 = first::class.java
                                val type2 = second::class.java
                                // Lists merge only when both the class and the indent match;
                                // continue moves on to the next span in the same pass.
                                if (type1 != type2 || first.indent != second.indent) {
                                    continue
                                }
                                val firstSpanStart = getSpanStart(first)
                                val secondSpanEnd = getSpanEnd(second)
                                val indent = first.indent
                                val level = first.level
                                removeSpan(first)
                                removeSpan(second)
                                // The merged span takes the first span's level and, for ordered
                                // lists, its startNumber.
                                val listSpan: BaseLeadingMarginSpan = when (first) {
                                    is BulletListSpan -> BulletListSpan(
                                        workspaceContext = workspaceContext,
                                        indent = indent,
                                        level = level,
                                    )
                                    is OrderedListSpan -> OrderedListSpan(
                                        workspaceContext = workspaceContext,
                                        indent = indent,
                                        level = level,
                                        startNumber = first.startNumber,
                                    )
                                    else -> error("Unsupported list type")
                                }
                                applyListSpans(
                                    listSpan = listSpan,
                                    start = firstSpanStart,
                                    end = secondSpanEnd,
                                )
                            }
                            else -> break
                        }
                        // After one merge the for loop stops, and the do-while starts over with
                        // fresh positions. For a class other than the four handled ones, the else
                        // branch leaves the for loop at the first adjacent pair without merging.
                        didAnyChanges = true
                        break
                    }
                }
            }

        } while (didAnyChanges)
    }

    /**
     * The companion's functions read the editor's private fields through an explicit editor
     * argument instead of an instance.
     */
    companion object {
        /**
         * Builds display text for a message. When it has blocks, the first block's sections are
         * rendered and post-processed. Otherwise the fallback string is parsed: link tags become
         * link spans when linkifyUrls is set, and then code blocks, escaped backticks, inline code
         * and mentions are replaced in that order.
         */
        fun toSpanned(
            editor: RichTextEditor,
            text: MessageText,
            linkifyUrls: Boolean = false,
            linkifyEditable: Boolean = false,
            onInteractiveItemClick: (MentionResult) -> Unit = {}
        ): Spanned {
            // Labels are read once from the flow's current value, not collected.
            val mentionLabels = editor.mentionsRepository.mentionLabelsFlow.value
            val blocks = text.blocks
            return if (!blocks.isNullOrEmpty()) {
                val blockTextMapper = editor.blockTextMapper
                val allEmoji: List<Emoji> = blockTextMapper.emojisRepository.emojis
                val state = SpannableStringBuilder()
                var previousSection: RichTextSection? = null
                // Only the first block's elements are rendered. A newline goes before a list when
                // output already exists, and after a list before the next section. Example: text,
                // list, text renders as text, newline, list, newline, text.
                blocks.firstOrNull()?.elements?.forEach { richTextSection ->
                    if (richTextSection is ListSection && state.isNotEmpty()) {
                        state.append('\n')
                    } else if (previousSection is ListSection) {
                        state.append('\n')
                    }
                    state.append(
                        richTextSection.render(
                            workspaceContext = blockTextMapper.workspaceContext,
                            allEmoji = allEmoji,
                            mentionLabels = mentionLabels,
                            onInteractiveItemClick = onInteractiveItemClick
                        )
                    )
                    previousSection = richTextSection
                }
                // The three post-processing passes run in this order on the builder before it is
                // copied into an immutable SpannedString.
                SpannedPostProcessor.trim(state)
                SpannedPostProcessor.dedupe(state)
                SpannedPostProcessor.normalize(state)
                SpannedString.valueOf(state)
            } else {
                val fallback = text.fallback
                // Without linkifyUrls, the fallback is wrapped as it is and only the regex passes
                // below apply.
                val spannable = if (linkifyUrls) {
                    val fallbackSpannable = SpannableStringBuilder(fallback)
                    val spannableResult = SpannableStringBuilder()
                    if (linkifyEditable) {
                        // With linkifyEditable, plain URLs are linkified first; each click reports
                        // a URL MentionResult with an empty map.
                        LinkifySpans.linkify(fallbackSpannable, true) { onInteractiveItemClick(MentionResult.create(it, MentionResult.MentionType.URL, emptyMap())) }
                    }

                    // offset is the index in fallbackSpannable up to which text has already been
                    // copied into spannableResult.
                    var offset = 0
                    for (tagMatch in TAG_REGEX.findAll(fallbackSpannable)) {
                        // Matches with no group 1, or whose group 1 is not a URL, are skipped.
                        // offset stays put, so their text is copied along with the next plain
                        // stretch.
                        val urlGroup = tagMatch.groups[1] ?: continue
                        val regexGroup = urlGroup.value
                        if (!UrlHelper.isUrl(regexGroup)) continue

                        // A string that URLUtil accepts is used as the link as it is; any other
                        // gets a scheme from UrlHelper.addScheme.
                        val href = if (URLUtil.isValidUrl(regexGroup)) regexGroup else UrlHelper.addScheme(regexGroup)
                        val regexRange = urlGroup.range
                        // Copying stops one character before the URL group, leaving that delimiter
                        // out. Example: with the URL group at 5..20, indices offset..3 are copied
                        // and index 4 is dropped.
                        spannableResult.append(fallbackSpannable.subSequence(offset, regexRange.first - 1))

                        // The shown text is group 2 when present, otherwise the URL itself; newEnd
                        // is the inclusive last index of whichever group was used.
                        val (textGroup, newEnd) = tagMatch.groups[2]?.let {
                            SpannableStringBuilder(it.value) to it.range.last
                        }
                            ?: (SpannableStringBuilder(regexGroup) to regexRange.last)

                        // offset skips newEnd and one more character. Example: with no label and a
                        // URL ending at 20, copying resumes at 22, so index 21 is dropped.
                        offset = newEnd + 2
                        LinkifySpans.setLinkSpan(textGroup, href, 0, textGroup.length) { onInteractiveItemClick(MentionResult.create(it, MentionResult.MentionType.URL, emptyMap())) }
                        spannableResult.append(textGroup)
                    }

                    // When nothing non-blank was built, the original builder is used, keeping any
                    // spans from linkify. Otherwise the text after the last tag is appended.
                    if (!spannableResult.isBlank()) {
                        spannableResult.append(fallbackSpannable.subSequence(offset, fallbackSpannable.length))
                        spannableResult
                    } else fallbackSpannable
                } else SpannableStringBuilder(fallback)

                // The four passes edit the same builder in this order, so each one works on the
                // output of those before it.
                CODE_BLOCK_REGEX.forEachMatch(spannable, CodeBlockReplacer(spannable, editor.workspaceContext))

                ESCAPED_BACKTICK_REGEX.forEachMatch(spannable, BacktickRemovalAction(spannable))

                CODE_SPAN_REGEX.forEachMatch(spannable, CodeSpanReplacer(spannable, editor.workspaceContext))

                // MentionReplacer gets the labels read at the start, or the flow's value read
                // again when those are empty.
                MENTION_REGEX.forEachMatch(
                    spannable,
                    MentionReplacer(
                        mentionLabels.ifEmpty { editor.mentionsRepository.mentionLabelsFlow.value },
                        spannable,
                        editor.workspaceContext.context,
                        onInteractiveItemClick,
                        editor.workspaceContext
                    )
                )

                spannable
            }
        }

        /** True when position lies in a code block. */
        fun isInCodeBlock(position: Int, text: Editable): Boolean =
            hasSpanOfType(position, position, text, CodeBlockSpan::class.java)

        /**
         * True when a code block span or a quote span includes or borders spanStart; the quote
         * check runs only if no code block is found.
         */
        fun hasCodeOrQuoteSpan(spanStart: Int, spanned: Editable): Boolean {
            return hasSpanOfType(
                spanStart,
                spanStart,
                spanned,
                CodeBlockSpan::class.java,
            ) || hasSpanOfType(
                spanStart,
                spanStart,
                spanned,
                QuoteBarSpan::class.java,
            )
        }
    }

}
