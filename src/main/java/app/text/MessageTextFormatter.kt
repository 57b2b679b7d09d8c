/*
 * Builds message rich text from the editor's span-marked text, keeps those spans consistent while
 * the user types, and styles messages for display. After an edit, handleTextChange drops empty
 * inline markers, restyles a code block at the cursor, adds or removes LOCK_CHAR separators on
 * Enter, splits block spans, linkifies, and rejoins same-kind block spans that sit one character
 * apart. extractMessageText marks uncovered text with protected markers, swaps emoji alias spans
 * for their alias text, and maps block spans to RichText sections. For display,
 * formatMessageContent either hands rich text blocks to BlockTextMapper or linkifies and styles
 * the plain string, and joinBlocks flattens the result.
 */
package app.text

import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.R
import com.alrilia.feature.conversation.data.AffectedUser
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.richText
import com.alrilia.feature.conversation.data.textString
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.conversation.data.blocks.CodeBlockSection
import com.alrilia.feature.conversation.data.blocks.ListSection
import com.alrilia.feature.conversation.data.blocks.QuoteSection
import com.alrilia.feature.conversation.data.blocks.RichText
import com.alrilia.feature.conversation.data.blocks.TextSection
import app.callback.EmojisRepository
import app.richtext.BlockTextMapper
import com.alrilia.feature.conversation.data.blocks.RichTextSection
import app.spans.IndentSpanMarker
import app.richtext2.WorkspaceHighlightSpan
import app.spans.ItemListenerSpan
import app.richtext2.MarkdownBlockSpan
import app.ui.actions.LinkStyle
import app.richtext2.applyProtectedTextMarker
import app.users.CommonUtils
import formatting.TextSpan
import markup.InteractiveSpan
import com.alrilia.feature.conversation.data.blocks.Block
import app.workspace.WorkspacePreferences
import app.workspace.factories.MentionUtils
import app.workspace.factories.MentionsRepository
import message.ui.BlockActionsUI
import message.ui.BlockUI
import message.ui.RichTextUI
import app.richtext2.BulletListSpan
import app.richtext2.CodeBlockSpan
import app.richtext2.OrderedListSpan
import app.richtext2.BaseLeadingMarginSpan
import app.richtext2.QuoteBarSpan
import app.richtext2.MentionSpanMarker

/** The type of the mention or link the span marks. */
private val InteractiveSpan.kind: InteractiveItem.Type
    get() = type

/**
 * Mention labels are not cached here. Each method reads mentionsRepository.mentionLabelsFlow.value
 * when it runs, so styling uses whatever labels are current at that moment.
 */
class MessageTextFormatter(
    private val workspaceContext: WorkspacePreferences,
    private val mentionsRepository: MentionsRepository,
    private val emojisRepository: EmojisRepository,
    private val blockTextMapper: BlockTextMapper
) {
    /**
     * Resolved once from the workspace context at construction. The same style is passed to every
     * linkify and link span call in this class.
     */
    private val linkStyle = LinkStyle(
        color = ContextCompat.getColor(workspaceContext.context, R.color.textColorHyperlink)
    )

    /**
     * Set to true around each run of span rewrites in handleTextChange and fixSpansAtPosition, and
     * reset to false after it. handleTextChange linkifies only when it reads false.
     */
    private var updating = false

    /**
     * Called after an edit with the cursor offset and the characters just before and after it. The
     * steps run in a fixed order: empty marker cleanup, code block rebuild, LOCK_CHAR handling,
     * linkify, then merging of block spans. This order lets the merge pass see spans already split
     * or rebuilt by the earlier steps.
     */
    fun handleTextChange(text: Editable, cursor: Int, beforeChar: Char?, afterChar: Char?) {
        // Sampled before the zero-length markers below are removed, so a marker that the edit
        // shrank to nothing at the cursor still counts here.
        val inInlineMarker = SpanUtils.hasSpanOfType(cursor, cursor, text, InlineMarker::class.java)

        // Remove zero-length InlineMarker spans
        val spans = text.getSpans(0, text.length, InlineMarker::class.java)
        // A marker whose start equals its end covers no text. Removing it keeps later lookups at
        // the cursor from matching leftovers of deleted text.
        for (span in spans) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            if (end - start == 0) {
                text.removeSpan(span)
            }
        }

        // Remove zero-length StrikethroughMarkerSpan spans
        val markerSpans = text.getSpans(0, text.length, StrikethroughMarkerSpan::class.java)
        // The same cleanup applies to strikethrough markers, which are also re-applied inside code
        // blocks below.
        for (span in markerSpans) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            if (end - start == 0) {
                text.removeSpan(span)
            }
        }

        updating = true

        // Only the first code block span at the cursor is rebuilt. getOrNull(0) yields null when
        // no code block touches the cursor.
        val isInCodeBlock = text.getSpans(cursor, cursor, CodeBlockSpan::class.java)?.getOrNull(0)

        if (isInCodeBlock == null) {
            updating = false
        } else {
            // The rebuild range runs from the block's start to SpanUtils.findLineEnd of its
            // current end. Every removal below and the new code block use this same range.
            val start = text.getSpanStart(isInCodeBlock)
            val lastLineEnd = SpanUtils.findLineEnd(text.getSpanEnd(isInCodeBlock), text)

            // Re-apply related spans in the range of the updated code block
            MessageSpans.reapplySpansInRange(text, MentionSpan::class.java, workspaceContext, start, lastLineEnd, false)
            MessageSpans.reapplySpansInRange(text, EmojiSpan::class.java, workspaceContext, start, lastLineEnd, false)
            MessageSpans.reapplySpansInRange(text, BoldSpan::class.java, workspaceContext, start, lastLineEnd, false)
            MessageSpans.reapplySpansInRange(text, StrikethroughMarkerSpan::class.java, workspaceContext, start, lastLineEnd, false)

            // Inline styling kinds are stripped from the range before the code block is
            // re-applied, so none of them shows through the code block styling.
            text.getSpans(start, lastLineEnd, InlineMarker::class.java).forEach { text.removeSpan(it) }
            text.getSpans(start, lastLineEnd, com.linkedin.android.spyglass.mentions.MentionSpan::class.java).forEach { text.removeSpan(it) }
            text.getSpans(start, lastLineEnd, ForegroundColorSpan::class.java).forEach { text.removeSpan(it) }
            text.getSpans(start, lastLineEnd, BackgroundColorSpan::class.java).forEach { text.removeSpan(it) }
            text.getSpans(start, lastLineEnd, UnderlineSpan::class.java).forEach { text.removeSpan(it) }
            text.getSpans(start, lastLineEnd, ClickableSpan::class.java).forEach { text.removeSpan(it) }
            text.getSpans(start, lastLineEnd, TextSpan::class.java).forEach { text.removeSpan(it) }
            text.getSpans(start, lastLineEnd, LinkSpan::class.java).forEach { text.removeSpan(it) }

            // Remove outdated CodeBlockSpan
            text.removeSpan(isInCodeBlock)

            // Apply the full code block styling again
            MessageSpans.applyCodeBlock(text, workspaceContext, start, lastLineEnd)
            updating = false
        }
        // --- Handle Inline Span Updates ---
        if (inInlineMarker) {
            // Enter key inserted => try to clean up any locked text at the merge point
            if (beforeChar == '\n') {
                // Enter was typed inside an inline marker. If a LOCK_CHAR sits just before the
                // cursor, two characters are deleted (that LOCK_CHAR and the one at cursor) and
                // the block spans are split at the join point. For example, cursor 5 with
                // LOCK_CHAR at 4 deletes offsets 4 and 5 and splits at 4.
                val joinIndex = cursor - 1
                // getOrNull returns null when cursor is 0, so no deletion is tried at the start of
                // the text.
                val charBefore = text.getOrNull(joinIndex)
                if (charBefore == LOCK_CHAR) {
                    text.delete(joinIndex, cursor + 1)
                    fixSpansAtPosition(joinIndex, text)
                } else {
                    // Clamped so that a cursor at the end inserts at text.length. For example,
                    // length 10 with cursor 10 gives 10, not 11.
                    val insertPos = minOf(cursor + 1, text.length)
                    // One LOCK_CHAR is inserted for each InlineMarker covering the cursor, after
                    // the character at cursor or at the end of the text. Two nested markers insert two.
                    val filler = LOCK_CHAR.toString().repeat(text.getSpans(cursor, cursor, InlineMarker::class.java).size)
                    text.insert(insertPos, filler)
                }
            }

            // Handle a previously invisible char (LOCK_CHAR) that triggered splitting spans
            if (afterChar == LOCK_CHAR) {
                // A LOCK_CHAR right after the cursor also triggers a split of the block spans at
                // the cursor.
                fixSpansAtPosition(cursor, text)
            }
        }

        if (!updating) {
            // The editor linkify passes addScheme = false, while linkifyText passes true for jumbo
            // text.
            LinkSpans.linkifyEditable(text, linkStyle, addScheme = false)
        }

        updating = true

        // Runs after any split above. A split leaves its halves ending at lineStart - 1 and
        // starting at lineEnd + 1, at least two characters apart, so the one-character rule in
        // mergeAdjacentSpans does not rejoin them. For example, an empty line at 8 gives halves
        // ending at 7 and starting at 9.
        mergeAdjacentSpans(text, QuoteBarSpan::class.java)
        mergeAdjacentSpans(text, CodeBlockSpan::class.java)
        mergeAdjacentSpans(text, OrderedListSpan::class.java)
        mergeAdjacentSpans(text, BulletListSpan::class.java)

        updating = false
    }

    /**
     * Splits each block span found at position around the line that holds it. The text before
     * keeps a span from spanStart to lineStart - 1, the text after keeps one from lineEnd + 1 to
     * spanEnd, and the line itself is left uncovered. Quote, code block, list and protected marker
     * spans are handled in that order, each looked up separately. For example, a quote over 0..20
     * with the line at 8..12 becomes 0..7 and 13..20.
     */
    private fun fixSpansAtPosition(position: Int, text: Editable) {
        updating = true

        // Quote spans
        val quoteSpan = text.getSpans(position, position, QuoteBarSpan::class.java).firstOrNull()
        if (quoteSpan != null) {
            val spanStart = text.getSpanStart(quoteSpan)
            val spanEnd = text.getSpanEnd(quoteSpan)
            val lineStart = SpanUtils.findLineStart(position, text)
            val lineEnd = SpanUtils.findLineEnd(position, text)

            text.removeSpan(quoteSpan)

            // Equal starts mean no part of the quote lies before this line, so no leading quote is
            // re-added. The lineEnd check works the same way for the trailing part.
            if (lineStart != spanStart) {
                QuoteSpans.applyQuote(
                    text,
                    workspaceContext,
                    spanStart,
                    lineStart - 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            if (lineEnd != spanEnd) {
                QuoteSpans.applyQuote(
                    text,
                    workspaceContext,
                    lineEnd + 1,
                    spanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }

        // Code block spans
        val codeBlockSpan = text.getSpans(position, position, CodeBlockSpan::class.java).firstOrNull()
        // Code blocks are split by the same line rule, with MessageSpans.applyCodeBlock re-adding
        // each remaining part.
        if (codeBlockSpan != null) {
            val spanStart = text.getSpanStart(codeBlockSpan)
            val spanEnd = text.getSpanEnd(codeBlockSpan)
            val lineStart = SpanUtils.findLineStart(position, text)
            val lineEnd = SpanUtils.findLineEnd(position, text)

            text.removeSpan(codeBlockSpan)

            if (lineStart != spanStart) {
                MessageSpans.applyCodeBlock(text, workspaceContext, spanStart, lineStart - 1)
            }

            if (lineEnd != spanEnd) {
                MessageSpans.applyCodeBlock(text, workspaceContext, lineEnd + 1, spanEnd)
            }
        }


        // List spans
        val listSpan = text.getSpans(position, position, BaseLeadingMarginSpan::class.java).firstOrNull()
        // A BaseLeadingMarginSpan that is neither BulletListSpan nor OrderedListSpan ends in
        // IllegalStateException, and by then it has already been removed from text.
        if (listSpan != null) {
            val spanStart = text.getSpanStart(listSpan)
            val spanEnd = text.getSpanEnd(listSpan)
            val lineStart = SpanUtils.findLineStart(position, text)
            val lineEnd = SpanUtils.findLineEnd(position, text)
            // Indent and offset are read before removal, so both rebuilt halves keep the original
            // span's values.
            val indent = listSpan.indent
            val offset = listSpan.offset
            text.removeSpan(listSpan)

            val isBullet = listSpan is BulletListSpan

            // The leading and trailing halves get separate span objects, because setting one span
            // object on a Spannable a second time moves it instead of adding a copy.
            val leadingSpan = if (isBullet) {
                BulletListSpan(workspaceContext, indent, offset)
            } else if (listSpan is OrderedListSpan) {
                OrderedListSpan(workspaceContext, indent, offset, listSpan.markerType)
            } else {
                throw IllegalStateException("Unsupported list type")
            }
            if (lineStart != spanStart) {
                SharedHelpers.replaceMarkerSpans(text, leadingSpan, spanStart, lineStart - 1)
            }

            val trailingSpan = if (isBullet) {
                BulletListSpan(workspaceContext, indent, offset)
            } else if (listSpan is OrderedListSpan) {
                OrderedListSpan(workspaceContext, indent, offset, listSpan.markerType)
            } else {
                throw IllegalStateException("Unsupported list type")
            }
            if (lineEnd != spanEnd) {
                SharedHelpers.replaceMarkerSpans(text, trailingSpan, lineEnd + 1, spanEnd)
            }
        }

        // Protected text markers are split by the same line rule and re-added through
        // applyProtectedTextMarker.
        val keepProtectedSpan = text.getSpans(position, position, MentionSpanMarker::class.java).firstOrNull()
        if (keepProtectedSpan != null) {
            val spanStart = text.getSpanStart(keepProtectedSpan)
            val spanEnd = text.getSpanEnd(keepProtectedSpan)
            val lineStart = SpanUtils.findLineStart(position, text)
            val lineEnd = SpanUtils.findLineEnd(position, text)

            text.removeSpan(keepProtectedSpan)
            if (lineStart != spanStart) {
                text.applyProtectedTextMarker(spanStart, lineStart - 1)
            }

            if (lineEnd != spanEnd) {
                text.applyProtectedTextMarker(lineEnd + 1, spanEnd)
            }
        }

        updating = false
    }

    /**
     * Takes one snapshot of the mention labels before building. User messages go through
     * linkifyText, which turns tag links into labelled link spans, while other text is used as is.
     * Both then get code block, escaped backtick, inline code and mention styling from
     * applyMentionStyles.
     */
    fun buildSpannable(
        fallback: String,
        formatAsUserMessage: Boolean,
        isJumboEmoji: Boolean
    ): SpannableStringBuilder {
        val mentionLabels = mentionsRepository.mentionLabelsFlow.value

        return if (formatAsUserMessage) {
            linkifyText(fallback, isJumboEmoji)
        } else {
            SpannableStringBuilder(fallback)
        }.also { spannable ->
            applyMentionStyles(spannable, mentionLabels)
        }
    }

    /**
     * Builds the join system line, and returns an empty string when no affected user is the
     * author. The channel is written as <<#channelId>>. User counts are wrapped through
     * wrapInAngleBrackets, the form that the placeholder pass in formatMessageByType strips later.
     */
    fun buildJoinedChannelText(
        messageAuthor: String,
        channelId: String,
        affectedUsers: List<AffectedUser>
    ): String {
        val self = affectedUsers.firstOrNull { it.workspaceUserId == messageAuthor } ?: return ""
        val channelRef = "<<#$channelId>>"
        // The author counts as self-invited when their own addedBy equals their own id. The others
        // are then described by one mention, by a count, or left out when there are none. For
        // example, two others give the channel text plus the count 2 wrapped as <<%…>> and a final
        // period.
        val isSelfInvite = self.addedBy == messageAuthor
        val addedBy = self.addedBy
        val ctx = workspaceContext.context

        return if (isSelfInvite) {
            // Filtering by equality drops every entry equal to self, not only the first one.
            val removedSelf = affectedUsers.filter { it != self }
            when {
                removedSelf.size == 1 -> {
                    ctx.getString(R.string.joined_channel_with_other_user, channelRef, MentionUtils.formatMention(removedSelf.firstOrNull()?.workspaceUserId ?: ""))
                }
                removedSelf.size > 1 -> {
                    val channelText = ctx.getString(R.string.joined_channel_user_along_with, channelRef)
                    val others = ctx.getString(R.string.joined_channel_other_users, removedSelf.size)
                    "$channelText ${wrapInAngleBrackets(others)}."
                }
                else -> {
                    ctx.getString(R.string.joined_channel_joined_user, channelRef)
                }
            }
        } else {
            // When someone else added the author, the rest are split by whether the same user
            // added them. For example, author added by X, B added by X, and C and D added by Y
            // gives primary [B] and other [C, D]. That produces one mention for B, then the 'also'
            // clause with the count 2.
            val primaryInvited = affectedUsers.filter { it.addedBy == addedBy && it != self }
            val otherInvited = affectedUsers.filter { it.addedBy != addedBy && it != self }
            val builder = StringBuilder(
                ctx.getString(R.string.joined_channel_was_added_to_channel_by_user, channelRef, MentionUtils.formatMention(addedBy))
            )

            // With no co-invitees from the same adder, the sentence just closes with a period. One
            // co-invitee gets a mention, and more get a count placeholder.
            if (primaryInvited.isEmpty()) {
                builder.append(".")
            } else if (primaryInvited.size == 1) {
                builder.append(ctx.getString(R.string.joined_channel_along_with_user, MentionUtils.formatMention(primaryInvited.firstOrNull()?.workspaceUserId ?: "")))
            } else {
                builder.append(ctx.getString(R.string.joined_channel_along_with))
                builder.append(" ")
                val others = ctx.getString(R.string.joined_channel_other_users, primaryInvited.size)
                builder.append(wrapInAngleBrackets(others))
                builder.append(".")
            }

            // An empty otherInvited adds nothing more to the text.
            if (otherInvited.size == 1) {
                builder.append(" ")
                builder.append(ctx.getString(R.string.joined_channel_also_user_joined, MentionUtils.formatMention(otherInvited.firstOrNull()?.workspaceUserId ?: "")))
            } else if (otherInvited.size > 1) {
                builder.append(" ")
                builder.append(ctx.getText(R.string.joined_channel_also))
                builder.append(", ")
                val others = ctx.getString(R.string.joined_channel_other_users, otherInvited.size)
                builder.append(wrapInAngleBrackets(others))
                builder.append(" ")
                builder.append(ctx.getString(R.string.joined_channel_joined))
            }

            builder.toString()
        }
    }

    /**
     * Builds the leave system line, and returns an empty string when the author is not among
     * affectedUsers. Zero other users, one (as a mention) and several (as a count reusing
     * joined_channel_other_users) each get their own string. For example, three others give the
     * along-with prefix, the count 3 in <<%…>>, and a period.
     */
    fun buildLeftChannelText(
        messageAuthor: String,
        channelId: String,
        affectedUsers: List<AffectedUser>
    ): String {
        val leavingUser = affectedUsers.firstOrNull { it.workspaceUserId == messageAuthor } ?: return ""
        val channelRef = "<<#$channelId>>"
        val otherUsers = affectedUsers.filter { it != leavingUser }
        val ctx = workspaceContext.context

        return when {
            otherUsers.isEmpty() -> {
                ctx.getString(R.string.left_channel_left_channel, channelRef)
            }
            otherUsers.size == 1 -> {
                val otherUserId = otherUsers.firstOrNull()?.workspaceUserId ?: ""
                ctx.getString(R.string.left_channel_left_channel_with_user, channelRef, MentionUtils.formatMention(otherUserId))
            }
            else -> {
                val prefix = ctx.getString(R.string.left_channel_left_channel_along_with, channelRef)
                val others = ctx.getString(R.string.joined_channel_other_users, otherUsers.size)
                "$prefix ${wrapInAngleBrackets(others)}."
            }
        }
    }

    /**
     * Styles the given text as is with the current labels, using the same true flag as the mention
     * pass in applyMentionStyles.
     */
    fun formatUserMention(userId: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(userId)
        val mentions = mentionsRepository.mentionLabelsFlow.value
        MentionStyles.applyStyles(
            spannable,
            workspaceContext,
            mentions,
            true
        )
        return spannable
    }

    /**
     * The default mentionLabels is evaluated per call, so omitting it uses the repository's
     * current labels. joinBlocks flattens the blocks with no header, so only RichTextUI items with
     * non-blank text reach the result.
     */
    suspend fun formatRichTextForDisplay(
        text: MessageText,
        mentionLabels: Map<String, Pair<String, Boolean>> = mentionsRepository.mentionLabelsFlow.value,
        isUserMessage: Boolean = false,
        isJumboEmoji: Boolean = false,
        stripMarkups: Boolean = false,
        simplifyMarkupToItemLabel: Boolean = false,
    ): Spannable {
        val result = formatMessageContent(
            text = text,
            mentionLabels = mentionLabels,
            isUserMessage = isUserMessage,
            isJumboEmoji = isJumboEmoji,
            stripMarkups = stripMarkups,
            simplifyMarkupToItemLabel = simplifyMarkupToItemLabel,
        )
        return joinBlocks(null, result)
    }

    /**
     * Delegates to the companion: isForSecondaryBlocks is passed as isCommittedMessage, and
     * wrapNumberList as isJumboEmoji.
     */
    suspend fun formatMessageText(
        messageText: MessageText,
        isForSecondaryBlocks: Boolean,
        wrapNumberList: Boolean,
    ): List<BlockUI> = Companion.formatMessageText(this, messageText, isForSecondaryBlocks, wrapNumberList)

    /**
     * User styling applies when either applyCustomAttributes or showLinkPreviews is set. Jumbo
     * handling needs formatEmojis and not isEdit, so formatEmojis true with isEdit true gives
     * false.
     */
    suspend fun formatMessageText(
        messageText: MessageText,
        applyCustomAttributes: Boolean = false,
        formatEmojis: Boolean = false,
        showLinkPreviews: Boolean = false,
        isEdit: Boolean = false,
    ): Spannable = formatRichTextForDisplay(
        text = messageText,
        isUserMessage = applyCustomAttributes || showLinkPreviews,
        isJumboEmoji = formatEmojis && !isEdit,
    )

    /**
     * For example, x becomes <<%x>>, the form that the placeholder pass in formatMessageByType
     * removes again.
     */
    private fun wrapInAngleBrackets(value: String): String {
        return "<<%$value>>"
    }

    /**
     * Merges pairs of spans of the given type where the second starts exactly one character after
     * the first ends. For example, 0..5 and 6..10 become one span over 0..10, while 0..5 and 7..10
     * stay apart. Each pass re-reads and sorts the spans, merges at most one pair, then starts
     * over, because a merge removes two spans and adds a new one. The loop ends after a pass with
     * no merge.
     */
    private fun <T> mergeAdjacentSpans(text: Editable, type: Class<T>) {
        var didMerge: Boolean
        do {
            didMerge = false
            val spans = text
                .getSpans(0, text.length, type)
                .sortedBy { text.getSpanStart(it) }

            for (span1 in spans) {
                val span1End = text.getSpanEnd(span1)

                // spans is sorted by start, so this is the nearest span starting at or after
                // span1's end.
                val span2 = spans.firstOrNull { span ->
                    text.getSpanStart(span) >= span1End
                }

                if (span2 == null) continue

                val start2 = text.getSpanStart(span2)
                // A start of -1 means the span is no longer attached to the text.
                if (start2 == -1) continue

                if (span1End + 1 == start2) {
                    // Quotes and code blocks merge whatever their contents. Lists below also need
                    // the same class and indent.
                    if (type == QuoteBarSpan::class.java) {
                        val s1 = span1 as QuoteBarSpan
                        val s2 = span2 as QuoteBarSpan

                        val mergedStart = text.getSpanStart(s1)
                        val mergedEnd = text.getSpanEnd(s2)

                        text.run {
                            removeSpan(s1)
                            removeSpan(s2)
                            QuoteSpans.applyQuote(
                                this,
                                workspaceContext,
                                mergedStart,
                                mergedEnd,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    } else if (type == CodeBlockSpan::class.java) {
                        val s1 = span1 as CodeBlockSpan
                        val s2 = span2 as CodeBlockSpan

                        val mergedStart = text.getSpanStart(s1)
                        val mergedEnd = text.getSpanEnd(s2)

                        text.run {
                            removeSpan(s1)
                            removeSpan(s2)

                            MessageSpans.applyCodeBlock(
                                this,
                                workspaceContext,
                                mergedStart,
                                mergedEnd
                            )
                        }
                    } else {
                        // For any type other than the four handled here, break ends the pass with
                        // didMerge still false, so nothing is merged.
                        if (type != OrderedListSpan::class.java && type != BulletListSpan::class.java) break

                        val s1 = span1 as BaseLeadingMarginSpan
                        val s2 = span2 as BaseLeadingMarginSpan

                        // Lists of another kind or indent are skipped
                        if (s1::class.java != s2::class.java || s1.indent != s2.indent) continue

                        val mergedStart = text.getSpanStart(s1)
                        val mergedEnd = text.getSpanEnd(s2)

                        val indent = s1.indent
                        val offset = s1.offset

                        text.removeSpan(s1)
                        text.removeSpan(s2)

                        // The merged list takes s1's indent, offset and marker type, so s2's
                        // offset is not kept.
                        val newSpan = when (s1) {
                            is BulletListSpan -> BulletListSpan(workspaceContext, indent, offset)
                            is OrderedListSpan -> OrderedListSpan(workspaceContext, indent, offset, s1.markerType)
                            else -> throw IllegalStateException("Unsupported list type")
                        }

                        SharedHelpers.replaceMarkerSpans(text, newSpan, mergedStart, mergedEnd)
                    }

                    // Stops this pass after one merge; the do-while then starts a fresh pass over
                    // the changed spans.
                    didMerge = true
                    break
                }
            }
        } while (didMerge)
    }


    /**
     * Runs four passes over builder in order: fenced code blocks, escaped backticks, inline code,
     * then mention styling. The escaped-backtick pass rewrites only where a MentionSpan covers the
     * match, so it must follow the fence pass.
     */
    private fun applyMentionStyles(builder: SpannableStringBuilder, mentionLabels: Map<String, Pair<String, Boolean>>) {
        // The span is set over the whole match before replace() shrinks it to the inner text, so
        // it ends up covering the text that remains.
        val factory: (MatchResult) -> Unit = { match ->
            val start = match.range.first
            val end = match.range.last + 1
            // Trims the three-backtick fence from each end: "```ab```" becomes "ab".
            val inner = match.value.substring(3, match.value.length - 3)
            MessageSpans.addMentionSpan(builder, workspaceContext, start, end)
            builder.replace(start, end, inner)
        }

        SpanUtils.forEachMatch(
            regex = MessageSpans.codeBlockRegex,
            spannable = builder,
            action = factory
        )

        SpanUtils.forEachMatch(
            regex = MessageSpans.escapedBacktickRegex,
            spannable = builder,
            action = { match ->
                // Inside a code block, "`\" stands for one backtick.
                if (SpanUtils.hasSpanOfType(match.range.first, match.range.last + 1, builder, MentionSpan::class.java)) {
                    builder.replace(match.range.first, match.range.last + 1, "`")
                }
            }
        )

        // Drops two characters from each end, so a match of length 6 keeps the 2 in the middle.
        val inlineCodeDispatcher = { match: MatchResult ->
            val start = match.range.first
            val end = match.range.last + 1
            val inner = match.value.substring(2, match.value.length - 2)
            // A blank inner text leaves the match in the text as it was.
            if (!inner.isBlank()) {
                LinkSpans.applyMentionSpan(builder, workspaceContext, start, end)
                builder.replace(start, end, inner)
            }
        }

        SpanUtils.forEachMatch(
            regex = InlineCodePatterns.inlineCodeRegex,
            spannable = builder,
            action = inlineCodeDispatcher
        )

        // An empty label map falls back to the repository's current labels.
        MentionStyles.applyStyles(
            builder,
            workspaceContext,
            if (mentionLabels.isEmpty()) mentionsRepository.mentionLabelsFlow.value else mentionLabels,
            true
        )
    }


    /**
     * Rebuilds the text with each web link found by SpanUtils.tagPattern replaced by a link span.
     * The span's text is the link's label (group 2), or its URL when there is no label. Text
     * between matches is copied into formattedText. With isJumbo, the source is first linkified in
     * place.
     */
    private fun linkifyText(text: String, isJumbo: Boolean): SpannableStringBuilder {
        val spannableText = SpannableStringBuilder(text)
        val formattedText = SpannableStringBuilder()

        if (isJumbo) {
            LinkSpans.linkifyEditable(spannableText, linkStyle, addScheme = true)
        }

        // Matches are found once on the unchanged source, so every offset below refers to
        // spannableText.
        val tagMatches = SpanUtils.tagPattern.findAll(spannableText)
        var startFrom = 0

        tagMatches.forEach { match ->
            val urlGroup = match.groups[1] ?: return@forEach
            val rawUrl = urlGroup.value

            // A match that is not a web URL leaves startFrom unchanged, so the whole match is
            // copied along with the next chunk.
            if (!CommonUtils.isWebUrl(rawUrl)) return@forEach

            // URLs that fail URLUtil.isValidUrl are passed through CommonUtils.ensureHttps.
            val finalUrl = if (URLUtil.isValidUrl(rawUrl)) rawUrl else CommonUtils.ensureHttps(rawUrl)
            val linkRange = urlGroup.range

            // Copies up to, but not including, the character just before the URL group. For
            // example, a URL at 5..14 copies 0..3 and skips offset 4. subSequence keeps spans, so
            // links from the jumbo pass carry over.
            formattedText.append(spannableText.subSequence(startFrom, linkRange.first - 1))

            val labelGroup = match.groups[2]
            val finalLabelSpannable: SpannableStringBuilder
            val skipExtra: Int

            if (labelGroup != null) {
                finalLabelSpannable = SpannableStringBuilder(labelGroup.value)
                skipExtra = labelGroup.range.last - (linkRange.last)
            } else {
                finalLabelSpannable = SpannableStringBuilder(rawUrl)
                skipExtra = 0
            }

            // Resumes past the URL, or past the label when present, skipping one character after
            // it. For example, a URL at 5..14 with a label at 16..19 gives skipExtra 5 and
            // startFrom 14 + 2 + 5 = 21, so offset 20 is dropped; without a label, startFrom is
            // 16.
            startFrom = linkRange.last + 2 + skipExtra

            LinkSpans.applyLinkSpan(
                e = finalLabelSpannable,
                fullLink = finalUrl,
                autoDetected = true,
                linkStyle = linkStyle,
                start = 0,
                end = finalLabelSpannable.length
            )

            formattedText.append(finalLabelSpannable)
        }

        // isBlank is true when no link was converted or only whitespace was appended. In that case
        // the source builder is returned as is; otherwise the remaining tail is appended.
        return if (formattedText.isBlank()) spannableText
        else {
            formattedText.append(spannableText.subSequence(startFrom, spannableText.length))
            formattedText
        }
    }

    /**
     * For each InteractiveSpan, resolves an InteractiveItem from its kind, target and the current
     * labels. Inactive items are skipped and left unstyled. Active ones get a click span calling
     * onHyperlinkClick, the hyperlink color, and roboto_medium in normal style, all over the same
     * range.
     */
    fun styleHyperlinks(
        spannableText: Spannable,
        onHyperlinkClick: (InteractiveItem) -> Unit
    ) {
        val mentions = mentionsRepository.mentionLabelsFlow.value

        val spans = spannableText.getSpans(0, spannableText.length, InteractiveSpan::class.java)

        for (tag in spans) {
            val start = spannableText.getSpanStart(tag)
            val end = spannableText.getSpanEnd(tag)

            val item = InteractiveItem.of(
                kind = tag.kind,
                target = tag.extra,
                mentionLabels = mentions
            )

            if (item.inactive) continue

            SpanUtils.setSpanSafely(
                spannableText,
                HyperlinkClickSpan(onHyperlinkClick, item),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val hyperlinkColor = workspaceContext.context.getColor(R.color.textColorHyperlink)
            SpanUtils.setSpanSafely(
                spannableText,
                ForegroundColorSpan(hyperlinkColor),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val baseTypeface = ResourcesCompat.getFont(workspaceContext.context, R.font.roboto_medium)
            val boldTypeface = Typeface.create(baseTypeface, Typeface.NORMAL)

            SpanUtils.setSpanSafely(
                spannableText,
                TypefaceSpan(boldTypeface),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Works like styleHyperlinks, but colors items by kind and state and also styles inactive
     * items. Inactive items get only a foreground color, while active ones get a MentionClickSpan
     * carrying the color; every item gets roboto_medium. Afterwards, each ItemListenerSpan in the
     * text gets onInteractiveItemClick as its listener.
     */
    fun styleInteractiveItems(
        spannableText: Spannable,
        onInteractiveItemClick: (InteractiveItem) -> Unit
    ) {
        val mentions = mentionsRepository.mentionLabelsFlow.value
        val spans = spannableText.getSpans(0, spannableText.length, InteractiveSpan::class.java)

        for (tag in spans) {
            val start = spannableText.getSpanStart(tag)
            val end = spannableText.getSpanEnd(tag)

            val item = InteractiveItem.of(
                kind = tag.kind,
                target = tag.extra,
                mentionLabels = mentions
            )

            val context = workspaceContext.context
            val isInactive = item.inactive
            // Inactive channels use the private channel color and active channels the channel
            // color. A user whose target equals the active user id gets the active user color. Any
            // other user or kind gets the plain user color. Each pair is resolved to light or dark
            // by the theme.
            val spanColor = when (item.kind) {
                InteractiveItem.Type.CHANNEL -> if (isInactive) {
                    MentionStyles.resolveColor(
                        R.color.mention_private_channel_text_light,
                        R.color.mention_private_channel_text_dark,
                        context,
                        workspaceContext.isDarkTheme()
                    )
                } else {
                    MentionStyles.resolveColor(
                        R.color.mention_channel_text_light,
                        R.color.mention_channel_text_dark,
                        context,
                        workspaceContext.isDarkTheme()
                    )
                }
                InteractiveItem.Type.USER -> {
                    if (item.target == workspaceContext.getActiveUserId()) {
                        MentionStyles.resolveColor(
                            R.color.mention_active_user_text_light,
                            R.color.mention_active_user_text_dark,
                            context,
                            workspaceContext.isDarkTheme()
                        )
                    } else {
                        MentionStyles.resolveColor(
                            R.color.mention_user_text_light,
                            R.color.mention_user_text_dark,
                            context,
                            workspaceContext.isDarkTheme()
                        )
                    }
                }
                else -> MentionStyles.resolveColor(
                    R.color.mention_user_text_light,
                    R.color.mention_user_text_dark,
                    context,
                    workspaceContext.isDarkTheme()
                )
            }

            if (!isInactive) {
                SpanUtils.setSpanSafely(
                    spannableText,
                    MentionClickSpan(onClick = onInteractiveItemClick, item = item, color = spanColor),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                SpanUtils.setSpanSafely(
                    spannableText,
                    ForegroundColorSpan(spanColor),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val baseTypeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
            val boldTypeface = Typeface.create(baseTypeface, Typeface.NORMAL)

            SpanUtils.setSpanSafely(
                spannableText,
                TypefaceSpan(boldTypeface),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val listenerSpans = spannableText.getSpans(0, spannableText.length, ItemListenerSpan::class.java)
        for (span in listenerSpans) {
            span.listener = onInteractiveItemClick
        }
    }

    /** The message text of what was typed in the input (see extractMessageText). */
    fun parse(editable: Editable): MessageText = extractMessageText(editable)

    /**
     * Changes editable before reading it. Old MentionSpanMarkers are removed, then every range
     * outside a MarkdownBlockSpan is marked with applyProtectedTextMarker, the call
     * fixSpansAtPosition uses to restore a MentionSpanMarker. For example, length 20 with blocks
     * at 3..8 and 10..15 gets markers over 0..3, 8..10 and 15..20. The string is taken after emoji
     * alias replacement.
     */
    fun extractMessageText(editable: Editable): MessageText {
        if (editable.isNotEmpty()) {
            // Removing the old markers first keeps repeated calls from stacking markers over the
            // same text.
            editable.getSpans(0, editable.length, MentionSpanMarker::class.java)
                .forEach { span ->
                    editable.removeSpan(span)
                }

            val allBlockSpans = editable.getSpans(0, editable.length, MarkdownBlockSpan::class.java)
                .sortedBy { editable.getSpanStart(it) }

            if (allBlockSpans.isEmpty()) {
                // No structured block spans - wrap entire content in plain text
                editable.applyProtectedTextMarker(0, editable.length)
            } else {
                allBlockSpans.forEachIndexed { index, block ->
                    val spanStart = editable.getSpanStart(block)
                    val spanEnd = editable.getSpanEnd(block)

                    if (index == 0) {
                        if (spanStart > 0) {
                            editable.applyProtectedTextMarker(0, spanStart)
                        }
                    } else {
                        val previousBlock = allBlockSpans[index - 1]
                        val previousBlockEnd = editable.getSpanEnd(previousBlock)

                        // True for any gap between blocks, whatever characters it holds.
                        val hasWhitespaceBetween = spanStart > previousBlockEnd
                        if (hasWhitespaceBetween) {
                            editable.applyProtectedTextMarker(previousBlockEnd, spanStart)
                        }
                    }

                    // Current block end to end of text
                    if (index == allBlockSpans.size - 1 && spanEnd < editable.length) {
                        editable.applyProtectedTextMarker(spanEnd, editable.length)
                    }
                }
            }
        }

        // A copy, so replacing emoji spans with alias text changes neither editable nor the span
        // offsets read from it below.
        val spannableBuilder = SpannableStringBuilder(editable)

        replaceSpansWithText(spannableBuilder)

        val messageString = spannableBuilder
            .toString()

        val text = messageString.trim()

        // Blank input yields text without blocks. The check runs on editable after the markers
        // were applied.
        if (editable.isBlank()) return MessageText(text, null)

        // Sections follow span start order, and their offsets come from editable rather than from
        // the alias-replaced copy.
        val blocks = editable
            .getSpans(0, editable.length, IndentSpanMarker::class.java)
            .sortedBy { editable.getSpanStart(it) }
            .map<IndentSpanMarker, RichTextSection> { span ->
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)

                when (span) {
                    is MentionSpanMarker -> {
                        // Plain text is mapped with false as the last argument, while quotes and
                        // code blocks pass true.
                        val spanItems = blockTextMapper.mapSpansToItems(spanStart, spanEnd, editable, false)
                        TextSection(spanItems)
                    }

                    is QuoteBarSpan -> {
                        val spanItems = blockTextMapper.mapSpansToItems(spanStart, spanEnd, editable, true)
                        QuoteSection(spanItems)
                    }

                    is CodeBlockSpan -> {
                        val spanItems = blockTextMapper.mapSpansToItems(spanStart, spanEnd, editable, true)
                        CodeBlockSection(spanItems)
                    }

                    is OrderedListSpan -> {
                        // Lists are split into sections and tagged 'ordered' with the span's
                        // marker type, or 'bullet' without one.
                        val sections = blockTextMapper.splitIntoSections(editable, spanStart, spanEnd)
                        ListSection(sections, "ordered", span.indent, span.offset, span.markerType)
                    }

                    is BulletListSpan -> {
                        val sections = blockTextMapper.splitIntoSections(editable, spanStart, spanEnd)
                        ListSection(sections, "bullet", span.indent, span.offset)
                    }

                    else -> {
                        // Any other IndentSpanMarker becomes an empty text section, keeping a block at
                        // its position.
                        TextSection(elements = emptyList())
                    }
                }
            }

        val richText = RichText(elements = blocks).trimEdges()

        // Only the RichTextSection elements of the trimmed result are kept, wrapped in a single
        // rich_text Block.
        return MessageText(text, listOf(Block("rich_text", richText.elements.orEmpty().filterIsInstance<RichTextSection>())))
    }

    /**
     * When rich text blocks are present, they go to BlockTextMapper and the plain string is not
     * used. Otherwise the plain string is linkified for user messages, passed through
     * applyMentionStyles, and returned as one RichTextUI that keeps the raw string as its
     * fallback.
     */
    private suspend fun formatMessageContent(
        text: MessageText,
        mentionLabels: Map<String, Pair<String, Boolean>>,
        isUserMessage: Boolean,
        isJumboEmoji: Boolean,
        stripMarkups: Boolean,
        simplifyMarkupToItemLabel: Boolean,
    ): List<BlockUI> {
        val blocks = text.richText
        return if (!blocks.isNullOrEmpty()) {
            blockTextMapper
                .mapBlocksToBlockItems(
                    blocks = blocks,
                    mentionLabels = mentionLabels,
                    stripMarkups = stripMarkups,
                    simplifyMarkupToItemLabel = simplifyMarkupToItemLabel,
                )
        } else {
            val message = text.textString
            val processed = if (isUserMessage) {
                linkifyText(text = message, isJumbo = isJumboEmoji)
            } else {
                SpannableStringBuilder(message)
            }.also { spannable ->
                applyMentionStyles(
                    builder = spannable,
                    mentionLabels = mentionLabels
                )
            }
            listOf(
                RichTextUI(
                    fallbackText = message,
                    spannableMessageText = processed
                )
            )
        }
    }

    companion object {
        // Invisible separator that keeps inline markers apart across line breaks
        private const val LOCK_CHAR = '\u2063'

        /**
         * Appends the text of each non-blank RichTextUI in order and ignores other item kinds. The
         * header is used only when nothing was appended and items holds no BlockActionsUI. With
         * items null, filterIsInstance yields null, which isNullOrEmpty treats as empty. For
         * example, one blank RichTextUI and header h give h.
         */
        fun joinBlocks(header: String?, items: List<BlockUI>?): SpannableString {
            val builder = SpannableStringBuilder()

            items?.forEach { item ->
                when (item) {
                    is RichTextUI -> {
                        item.spannableMessageText
                            ?.takeIf { it.isNotBlank() }
                            ?.let(builder::append)
                    }

                    else -> {}
                }
            }

            if (header != null && builder.isBlank() && items?.filterIsInstance<BlockActionsUI>()
                    .isNullOrEmpty()) {
                builder.append(header)
            }

            return SpannableString.valueOf(builder)
        }

        /**
         * True when the cursor is inside a code block or a workspace highlight span.
         */
        fun hasCodeSpan(cursor: Int, editable: Editable): Boolean {
            return SpanUtils.hasSpanOfType(cursor, cursor, editable, CodeBlockSpan::class.java)
                    || SpanUtils.hasSpanOfType(cursor, cursor, editable, WorkspaceHighlightSpan::class.java)
        }

        /**
         * Each EmojiAliasData range is replaced by its alias. Positions are read per span after earlier
         * replacements, so length changes from one alias do not skew the next. The span is removed
         * before its text is replaced.
         */
        private fun replaceSpansWithText(builder: SpannableStringBuilder) {
            val spans = builder
                .getSpans(0, builder.length, EmojiAliasData::class.java)

            for (span in spans) {
                val start = builder.getSpanStart(span)
                val end = builder.getSpanEnd(span)
                builder.removeSpan(span)
                builder.replace(start, end, span.alias)
            }
        }

        /**
         * isCommittedMessage decides whether the plain string path linkifies; markups are neither
         * stripped nor simplified.
         */
        suspend fun formatMessageText(
            formatter: MessageTextFormatter,
            text: MessageText,
            isCommittedMessage: Boolean,
            isJumboEmoji: Boolean
        ): List<BlockUI> {
            return formatter
                .formatMessageContent(
                    text = text,
                    mentionLabels = formatter.mentionsRepository.mentionLabelsFlow.value,
                    isUserMessage = isCommittedMessage,
                    isJumboEmoji = isJumboEmoji,
                    stripMarkups = false,
                    simplifyMarkupToItemLabel = false,
                )
        }

        /**
         * Join and leave messages are restyled from their plain string, with placeholders turned
         * into BlockActionsSpan. Recurring schedule messages get a link span appended. Any other
         * type, null included, goes through formatMessageContent.
         */
        suspend fun formatMessageByType(
            formatter: MessageTextFormatter,
            text: MessageText,
            messageType: MessageType?,
            isUserMsg: Boolean,
            isJumbo: Boolean
        ): List<BlockUI> {
            // Used only by the fallback branch; the join and leave branch reads the flow again.
            val mentionLabels = formatter.mentionsRepository.mentionLabelsFlow.value
            val context = formatter.workspaceContext

            return when (messageType) {
                MessageType.joined_channel,
                MessageType.left_channel -> {
                    val rawMessage = text.textString
                    val styledText = SpannableStringBuilder(rawMessage)
                    // Mentions are styled before placeholders are removed, using false instead of
                    // the true used by applyMentionStyles.
                    MentionStyles.applyStyles(
                        styledText,
                        context,
                        formatter.mentionsRepository.mentionLabelsFlow.value,
                        false
                    )

                    SpanUtils.forEachMatch(
                        regex = SystemMessagePatterns.placeholderRegex,
                        spannable = styledText,
                        action = { match ->
                            val start = match.range.first
                            val end = match.range.last + 1
                            // Drops the "<<%" before and the ">>" after the placeholder text.
                            val inner = match.value.substring(3, match.value.length - 2)
                            // A blank placeholder stays in the text as it was, without a span.
                            if (!inner.isBlank()) {
                                // Set before replace(), so the span covers the range that
                                // receives inner.
                                SpanUtils.setSpanSafely(styledText, BlockActionsSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                styledText.replace(start, end, inner)
                            }
                        }
                    )

                    listOf(
                        RichTextUI(
                            fallbackText = rawMessage,
                            spannableMessageText = SpannableString.valueOf(SpannedString(styledText))
                        )
                    )
                }

                MessageType.recurring_scheduled_message_set -> {
                    val fullMessageString = text.textString
                    val spannable = SpannableStringBuilder()
                    spannable.append(fullMessageString)

                    spannable.append(" ")

                    // The link covers only the appended text. For example, a 10-character message
                    // plus the space gives startIndex 11.
                    val startIndex = spannable.length
                    val linkMessageText = context.context.getString(R.string.recurrence_see_all_recurring_messages)
                    spannable.append(linkMessageText)
                    val endIndex = spannable.length

                    SpanUtils.setSpanSafely(
                        spannable,
                        RecurringMessagesLinkSpan(context),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    listOf(
                        RichTextUI(
                            fallbackText = fullMessageString,
                            spannableMessageText = SpannableString.valueOf(SpannedString(spannable))
                        )
                    )
                }

                else -> {
                    formatter.formatMessageContent(
                        text = text,
                        mentionLabels = mentionLabels,
                        isUserMessage = isUserMsg,
                        isJumboEmoji = isJumbo,
                        stripMarkups = false,
                        simplifyMarkupToItemLabel = false,
                    )
                }
            }
        }

        /**
         * Styles items with a click handler that does nothing, and the ItemListenerSpans receive
         * that same handler.
         */
        fun applyDefaultInteractiveStyles(
            formatter: MessageTextFormatter,
            spannable: Spannable,
        ) =
            formatter
                .styleInteractiveItems(
                    spannableText = spannable,
                    onInteractiveItemClick = {}
                )
    }
}

/**
 * The display blocks of a message's rich text blocks: each block is rendered as one RichText, in
 * order; the mention labels, markup stripping and label simplifying pass through to the mapper.
 */
private suspend fun BlockTextMapper.mapBlocksToBlockItems(
    blocks: List<Block>,
    mentionLabels: Map<String, Pair<String, Boolean>>,
    stripMarkups: Boolean,
    simplifyMarkupToItemLabel: Boolean,
): List<BlockUI> = mapBlocksToBlockItems(
    blocks.map { it.actions ?: RichText(elements = it.elements) },
    mentionLabels,
    stripMarkups,
    simplifyMarkupToItemLabel
).filterIsInstance<BlockUI>()
