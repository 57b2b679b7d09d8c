/*
 * Turns a list of message blocks into one styled Spannable. toSpannable walks the blocks in order
 * on the IO dispatcher, turns each into a CharSequence by its block type, and appends each to a
 * single builder, so output order matches block order. Text and link blocks get style spans from
 * applyStyles and then background spans from applyHighlights. Mention blocks go to MentionSpans
 * with the shared name map, and emoji blocks are looked up in the supplied emoji list.
 * buildSpannable is left to subclasses and takes the same inputs except the blocks.
 */
package app.richtext

import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import androidx.core.content.ContextCompat
import androidx.emoji2.text.EmojiCompat
import app.callback.CustomEmojiUi
import app.callback.EmojiItem
import app.callbacks.DomainLists
import spans.BoldStyleSpan
import spans.InlineCodeSpan
import spans.ItalicStyleSpan
import spans.StrikethroughStyleSpan
import app.text.EmojiState
import app.richtext2.MentionResult
import app.text.LinkSpans
import app.text.MentionSpans
import app.text.SpanUtils
import app.ui.actions.LinkStyle
import app.workspace.WorkspacePreferences
import com.alrilia.R
import com.alrilia.feature.conversation.data.blocks.BlockItem
import com.alrilia.feature.conversation.data.blocks.blockData
import com.alrilia.feature.conversation.data.blocks.blockType
import com.alrilia.feature.conversation.data.blocks.broadcast
import com.alrilia.feature.conversation.data.blocks.TextStyle
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class RichTextRenderer : Parcelable {

    @Throws(IOException::class)
    abstract suspend fun buildSpannable(
        resources: WorkspacePreferences,
        emojiList: List<EmojiItem>,
        mentionNames: Map<String, Pair<String, Boolean>>,
        rawMode: Boolean,
        applyLinkSpans: Boolean
    ): Spannable

    suspend fun toSpannable(
        resources: WorkspacePreferences,
        emojiList: List<EmojiItem>,
        blocks: List<BlockItem>,
        mentionNames: Map<String, Pair<String, Boolean>>,
        rawMode: Boolean,
        applyLinkSpans: Boolean
    ): Spannable {
        // The block conversion runs on Dispatchers.IO, and the finished builder is returned to the
        // caller's context once it completes.
        return withContext(Dispatchers.IO) {
            // Collects every block's output; an empty block list yields an empty builder.
            val text = SpannableStringBuilder("")
            for (block in blocks) {
                val blockType = block.blockType
                // Declared var because a link block with blank text takes its url as display text
                // below.
                var blockText = block.blockData
                val contentText = block.name
                val textStyle = block.style
                // Each branch yields the spanned text for one block; a type that matches no branch
                // is shown as plain text, falling back to the url and then to an empty string.
                val spannedText: CharSequence = when {
                    blockType == BlockType.TYPE_TEXT.value -> {
                        val spannableString = SpannableStringBuilder(blockText)
                        // Styles go on before highlights, and both use offsets within this block
                        // only, since the spans are set on the per-block builder before it is
                        // appended.
                        applyStyles(spannableString, resources, textStyle)
                        applyHighlights(spannableString, block, resources)
                        spannableString
                    }
                    // Each mention type requires its matching id on the block, and the !! throws
                    // if it is absent; a null name becomes an empty label.
                    blockType == BlockType.TYPE_USER_MENTION.value -> {
                        MentionSpans.build(
                            target = block.userId!!,
                            label = contentText ?: "",
                            type = MentionResult.MentionType.USER,
                            mentionNames = mentionNames,
                            resources = resources,
                            applyLinkSpans = applyLinkSpans
                        )
                    }
                    blockType == BlockType.TYPE_CHANNEL_MENTION.value -> {
                        MentionSpans.build(
                            target = block.channelId!!,
                            label = contentText ?: "",
                            type = MentionResult.MentionType.CHANNEL,
                            mentionNames = mentionNames,
                            resources = resources,
                            applyLinkSpans = applyLinkSpans
                        )
                    }
                    blockType == BlockType.TYPE_USER_GROUP_MENTION.value -> {
                        MentionSpans.build(
                            target = block.userGroupId!!,
                            label = contentText ?: "",
                            type = MentionResult.MentionType.USER_GROUP,
                            mentionNames = mentionNames,
                            resources = resources,
                            applyLinkSpans = applyLinkSpans
                        )
                    }
                    blockType == BlockType.TYPE_BROADCAST_MENTION.value -> {
                        MentionSpans.build(
                            target = block.broadcast!!,
                            label = contentText ?: "",
                            type = MentionResult.MentionType.BROADCAST,
                            mentionNames = mentionNames,
                            resources = resources,
                            applyLinkSpans = applyLinkSpans
                        )
                    }
                    blockType == BlockType.TYPE_EMOJI.value -> {
                        // Emoji are matched by alias with the colons included, so name smile is
                        // looked up as :smile:. If nothing matches, or the match is neither an
                        // Emoji nor a CustomEmojiUi, the block falls back to that tag as plain
                        // text.
                        val emojiTag = ":$contentText:"
                        emojiList.firstOrNull {
                            it.getAlias() == emojiTag
                        }?.let { emojiUi ->
                            return@let when (emojiUi) {
                                is Emoji -> {
                                    val skin = block.skinTone
                                    // Tones are offset by two into skinVariations: tone 2 picks
                                    // index 0 and tone 3 picks index 1. Null, 0 and 1 all give -1,
                                    // which uses the base code point.
                                    val skinIndex = if (skin == null || skin == 0) -1 else skin - 2
                                    // Stays 0 unless a variation is actually used, so the span
                                    // records the tone rendered rather than the one requested.
                                    var appliedSkinTone = 0
                                    val skinCodePoint = when {
                                        // An emoji without skin variations ignores any requested
                                        // tone.
                                        emojiUi.hasSkinVariations && skinIndex != -1 -> {
                                            appliedSkinTone = skinIndex + 2
                                            emojiUi.skinVariations[skinIndex].unicodeCodePoint
                                        }
                                        else -> {
                                            emojiUi.unicodeCodePoint
                                        }
                                    }
                                    // EmojiCompat is consulted only after EmojiState reports it
                                    // loaded; a null result or any throwable leaves the plain code
                                    // point.
                                    val resolvedUnicode = if (EmojiState.emojiLoaded) {
                                        try {
                                            EmojiCompat.get().process(skinCodePoint) ?: skinCodePoint
                                        } catch (e: Throwable) {
                                            skinCodePoint
                                        }
                                    } else {
                                        skinCodePoint
                                    }
                                    val spannable = SpannableStringBuilder(resolvedUnicode)
                                    // The span covers the whole emoji text but is given the
                                    // unprocessed code point, not the EmojiCompat output.
                                    LinkSpans.applyBigEmojiSpan(
                                        out = spannable,
                                        emoji = skinCodePoint,
                                        alias = emojiUi.shortName,
                                        skinTone = appliedSkinTone,
                                        start = 0,
                                        end = spannable.length
                                    )
                                    spannable
                                }
                                is CustomEmojiUi -> {
                                    val sb = SpannableStringBuilder()
                                    // In raw mode a custom emoji is shown as its alias text;
                                    // otherwise a placeholder character is appended and the alias
                                    // span gets end set to the length after that placeholder.
                                    if (!rawMode) {
                                        sb.append(DomainLists.IMAGE_PLACEHOLDER)
                                        val start = sb.length
                                        LinkSpans.applyEmojiAliasSpan(
                                            out = sb,
                                            alias = emojiUi.alias,
                                            emojiDrawableSrc = emojiUi.image,
                                            animated = emojiUi.isGif,
                                            end = start
                                        )
                                    } else {
                                        sb.append(emojiUi.alias)
                                    }
                                    sb
                                }
                                else -> null
                            }
                        } ?: ":$contentText:"
                    }
                    blockType == BlockType.TYPE_LINK.value -> {
                        // A link with blank text displays its url. The link span is added only
                        // when both text and url exist, so a link block without a url still gets
                        // styles and highlights but no link span.
                        val link = block.url
                        if (blockText.isNullOrBlank()) {
                            blockText = link
                        }
                        val spannableString = SpannableStringBuilder(blockText ?: "")
                        if (blockText != null && link != null) {
                            val colorRes = ContextCompat.getColor(resources.context, R.color.textColorHyperlink)
                            LinkSpans.applyLinkSpan(spannableString, link, false, LinkStyle(colorRes), 0, spannableString.length)
                        }
                        applyStyles(spannableString, resources, textStyle)
                        applyHighlights(spannableString, block, resources)
                        spannableString
                    }
                    else -> SpannableString(blockText ?: block.url ?: "")
                }
                text.append(spannedText)
            }
            text
        }
    }

    companion object {
        /**
         * Adds one span per enabled flag, each covering the whole block, so flags combine; a null
         * style adds nothing. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge
         * outside the span.
         */
        private fun applyStyles(spannableString: SpannableStringBuilder, resources: WorkspacePreferences, textStyle: TextStyle?) {
            if (textStyle?.bold == true) {
                SpanUtils.setSpanSafely(spannableString, BoldStyleSpan(0), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (textStyle?.italic == true) {
                SpanUtils.setSpanSafely(spannableString, ItalicStyleSpan(0), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (textStyle?.strike == true) {
                SpanUtils.setSpanSafely(spannableString, StrikethroughStyleSpan(0), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (textStyle?.code == true) {
                SpanUtils.setSpanSafely(spannableString, InlineCodeSpan(resources.context), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Splits highlightRanges on two separate marker characters to get start and end offsets,
         * then pairs them by index. Start becomes start minus 2 times the index, and end becomes
         * end minus 2 times the index minus 1. For starts [3, 10] and ends [6, 15] this sets spans
         * over [3, 5) and [8, 12).
         */
        private fun applyHighlights(text: SpannableStringBuilder, block: BlockItem, resources: WorkspacePreferences) {
            val blockRange = block.highlightRanges
            val rangesStart: List<Int> = blockRange?.splitByPattern("\ue000") ?: listOf()
            val rangesEnd: List<Int> = blockRange?.splitByPattern("\ue001") ?: listOf()
            // offsets after the first range are reduced by two per preceding range
            rangesStart.forEachIndexed { index, rangeStart ->
                val start = if (index != 0) rangeStart - index * 2 else rangeStart
                // A start with no end at the same index gets -1 and is rejected by the check
                // below.
                val end = if (rangesEnd.size > index) {
                    (if (index == 0) rangesEnd[index] else rangesEnd[index] - index * 2) - 1
                } else -1
                // Empty, reversed, negative or out-of-range ranges are dropped rather than
                // clamped.
                if (start > -1 && end > -1 && end > start && end <= text.length) {
                    val bgColor =if (resources.isDarkTheme) {
                        ContextCompat.getColor(resources.context, R.color.background_pinned_item_dark)
                    } else {
                        ContextCompat.getColor(resources.context, R.color.background_pinned_item)
                    }
                    SpanUtils.setSpanSafely(text, BackgroundColorSpan(bgColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }
}
