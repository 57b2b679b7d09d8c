/*
 * Turns a list of block items into one styled, clickable Spannable by appending one rendered piece
 * per item, in list order. The companion's toSpannable picks a rendering by item type: link, the
 * mention kinds, emoji, text, or a plain fallback. applyStyles lays the item's bold, italic,
 * strike and code flags as spans over a whole piece. Subclasses supply render, and buildSpannable
 * adapts the message-list emoji items to the Emoji model before calling it.
 */
package com.alrilia.feature.conversation.data.blocks

import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.util.Linkify
import androidx.emoji2.text.EmojiCompat
import com.alrilia.feature.emoji.Emoji
import com.squareup.moshi.Json
import app.editor.SpanAttributes
import java.io.IOException
import java.util.regex.Pattern
import app.linkify.LinkifySpans
import links.LinkMatchFilter
import app.richtext2.EmojiInitState
import app.richtext2.MentionFormatter
import app.richtext2.MentionResult
import richtext.setSpanWithDefaultFlags
import spans.BoldStyleSpan
import spans.ItalicStyleSpan
import spans.InlineCodeSpan
import spans.ProfileViewModel
import spans.StrikethroughStyleSpan
import spans.UnderlineStyleSpan
import app.workspace.WorkspacePreferences
import app.callback.EmojiItem
import app.richtext.RichTextRenderer
import com.alrilia.feature.emoji.EmojiSkinVariation
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji as EmojiUi

abstract class RichTextSection(@Json(name = "wId") type: String = "") : RichTextRenderer() {
    companion object {
        /**
         * Each flag that is exactly true adds one span from 0 to the builder's current length, so
         * it must run after the piece's text is final. A null style or a null flag adds nothing,
         * and only the code span uses the Android context from the preferences.
         */
        fun applyStyles(
            output: SpannableStringBuilder,
            workspaceContext: WorkspacePreferences,
            style: TextStyle?
        ) {
            if (style?.bold == true) {
                setSpanWithDefaultFlags(output, BoldStyleSpan(), 0, output.length)
            }
            if (style?.italic == true) {
                setSpanWithDefaultFlags(output, ItalicStyleSpan(), 0, output.length)
            }
            if (style?.strike == true) {
                setSpanWithDefaultFlags(output, StrikethroughStyleSpan(), 0, output.length)
            }
            if (style?.code == true) {
                setSpanWithDefaultFlags(output,
                    InlineCodeSpan(
                        workspaceContext.context,
                        SpanAttributes()
                    ), 0, output.length)
            }
        }

        /**
         * The fold starts from an empty builder, so an empty item list yields an empty builder.
         * The mentions map goes unchanged into every MentionFormatter and MentionResult call, and
         * onMentionClick receives every tap.
         */
        fun toSpannable(
            workspaceContext: WorkspacePreferences,
            emojis: List<Emoji>,
            items: List<BlockItem>,
            mentions: Map<String, Pair<String, Boolean>>,
            onMentionClick: (MentionResult) -> Unit
        ) =
            items.fold(SpannableStringBuilder("")) { output, element ->
                output.apply {
                    append(
                        when (element.type) {
                            "link" -> {
                                // Dropping a mailto: prefix leaves the bare address as the shown
                                // text, which the email pass below turns back into a link.
                                val url = element.url?.removePrefix("mailto:")
                                SpannableStringBuilder(url).apply {

                                    val pattern = Pattern.compile("([\\W\\s]*?)((?:(?:(?:(?:wss?|https?|s?ftp):)?//)|www\\.)?(?:\\S+@)?(?:(?:localhost(?:\\.(?:[a-z\\u00a1-\\uffff0-9]-*)*[a-z\\u00a1-\\uffff0-9]+)*(?:\\.(?:[a-z\\u00a1-\\uffff]{2,12}))*)|(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]\\d|\\d)(?:\\.(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]\\d|\\d)){3}|(?:(?:[a-z\\u00a1-\\uffff0-9][-_]*)+(?:\\.(?:[a-z\\u00a1-\\uffff0-9]-*)*[a-z\\u00a1-\\uffff0-9]+)*(?:\\.(?:[a-z\\u00a1-\\uffff]{2,12}))))(?::\\d{2,5})?(?:[/?#][^\\s]*)*)")
                                    Linkify.addLinks(this, Linkify.EMAIL_ADDRESSES)
                                    Linkify.addLinks(
                                        this,
                                        pattern,
                                        "https://",
                                        LinkMatchFilter(),
                                        null
                                    )
                                    // Styles are applied after both linkify passes and cover the
                                    // full text.
                                    applyStyles(this, workspaceContext, element.style)

                                    // The whole piece also gets a span that reports a tap as a URL
                                    // MentionResult built from this text, on top of any spans
                                    // linkify added.
                                    val linkText = this.toString()
                                    setSpan(
                                        ProfileViewModel(linkText) { onMentionClick(MentionResult.create(it, MentionResult.MentionType.URL, mentions)) },
                                        0,
                                        length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                            "user" -> {
                                // Mention items need their id field to be non-null: userId here,
                                // and userGroupId, channelId and range for the other kinds. A
                                // missing id throws NullPointerException at the !! before any text
                                // is built; the theme flag from the preferences is passed along to
                                // the formatter.
                                MentionFormatter.buildMentionText(
                                    workspaceContext.context,
                                    element.userId!!,
                                    MentionResult.MentionType.USER,
                                    mentions,
                                    isDarkTheme = workspaceContext.isDarkTheme,
                                    onMentionClick
                                )
                            }
                            "usergroup" -> {
                                MentionFormatter.buildMentionText(
                                    workspaceContext.context,
                                    element.userGroupId!!,
                                    MentionResult.MentionType.USER_GROUP,
                                    mentions,
                                    isDarkTheme = workspaceContext.isDarkTheme,
                                    onMentionClick
                                )
                            }
                            "channel" -> {
                                MentionFormatter.buildMentionText(
                                    workspaceContext.context,
                                    element.channelId!!,
                                    MentionResult.MentionType.CHANNEL,
                                    mentions,
                                    isDarkTheme = workspaceContext.isDarkTheme,
                                    onMentionClick
                                )
                            }
                            "broadcast" -> {
                                MentionFormatter.buildMentionText(
                                    workspaceContext.context,
                                    element.range!!,
                                    MentionResult.MentionType.BROADCAST,
                                    mentions,
                                    isDarkTheme = workspaceContext.isDarkTheme,
                                    onMentionClick
                                )
                            }
                            "emoji" -> {
                                // The emoji is looked up by alias, and an unknown alias falls back
                                // to the literal :name: text with no spans.
                                val emoji = emojis.firstOrNull { it.alias == element.name }
                                if (emoji != null) {
                                    // A tone of 0 or null gives index -1, meaning the base emoji;
                                    // any other tone maps to tone minus 2. So tone 2 selects
                                    // skinVariations[0] and tone 5 selects [3], while tone 1 also
                                    // lands on -1 and renders the base glyph.
                                    val variationIdx =
                                        element.skinTone?.takeIf { it != 0 }?.minus(2) ?: -1
                                    var skinTone = 0
                                    // A variation is used only when the emoji supports skin tones;
                                    // skinTone then carries the tone handed to the emoji span, and
                                    // otherwise it stays 0.
                                    val emojiStr = if (emoji.skinTones && variationIdx != -1) {
                                        skinTone = variationIdx + 2
                                        emoji.skinVariations[variationIdx].emoji
                                    } else {
                                        emoji.emoji
                                    }
                                    SpannableStringBuilder(
                                        if (EmojiInitState.initialized) {
                                            // EmojiCompat is used only once initialised; a thrown
                                            // exception or a null result falls back to the plain
                                            // emoji string.
                                            runCatching { EmojiCompat.get().process(emojiStr) }
                                                .getOrElse { emojiStr }
                                                ?: emojiStr
                                        } else {
                                            emojiStr
                                        }
                                    ).apply {
                                        // The emoji span covers the whole piece and keeps the
                                        // unprocessed string, the alias and the tone.
                                        LinkifySpans.setEmojiSpan(
                                            this,
                                            emojiStr,
                                            emoji.alias,
                                            skinTone,
                                            0,
                                            length
                                        )
                                    }
                                } else ":${element.name}:"
                            }
                            "text" -> {
                                // Plain text gets only the item's styles.
                                SpannableStringBuilder(element.text).apply {
                                    applyStyles(this, workspaceContext, element.style)
                                }
                            }
                            else -> SpannableString(element.text ?: element.url.orEmpty())
                        }
                    )
                }
            }
    }

    /**
     * Subclasses build their section's text here; the callback receives taps on mentions and
     * links.
     */
    @Throws(IOException::class)
    abstract fun render(
        workspaceContext: WorkspacePreferences,
        allEmoji: List<Emoji>,
        mentionLabels: Map<String, Pair<String, Boolean>>,
        onInteractiveItemClick: (MentionResult) -> Unit
    ): SpannableStringBuilder

    /**
     * Rendered message text: the section renders itself with the workspace emojis and mention
     * labels; its mentions open nothing when tapped.
     */
    override suspend fun buildSpannable(
        resources: WorkspacePreferences,
        emojiList: List<EmojiItem>,
        mentionNames: Map<String, Pair<String, Boolean>>,
        rawMode: Boolean,
        applyLinkSpans: Boolean
    ): Spannable = render(
        resources,
        emojiList.filterIsInstance<EmojiUi>().map {
            // Only EmojiUi items pass the filter. Each is copied field by field, with its skin
            // variations reduced to their emoji strings.
            Emoji(it.emoji, it.category, it.alias, it.tags, it.skin_tones, it.chosenSkinTone, it.skin_variations.map { v -> EmojiSkinVariation(v.emoji) })
        },
        mentionNames
    ) {}
}
