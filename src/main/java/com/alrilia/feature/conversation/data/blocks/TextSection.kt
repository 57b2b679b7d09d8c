/*
 * Holds a list of block items that is read from JSON and can be parcelled, and renders them
 * through both paths of its base class. The message-list call forwards to a toSpannable overload
 * that takes the emoji items and the raw and link flags. render forwards to the companion's
 * version, passing the given click callback.
 */
package com.alrilia.feature.conversation.data.blocks

import android.text.SpannableStringBuilder
import com.alrilia.feature.emoji.Emoji
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.workspace.WorkspacePreferences
import android.text.Spannable
import app.callback.EmojiItem

@JsonClass(generateAdapter = true)
@Parcelize
data class TextSection(
    val elements: List<BlockItem>,
) : RichTextSection() {

    /** Message text: the items go through the renderer of the message list. */
    override suspend fun buildSpannable(
        resources: WorkspacePreferences,
        emojiList: List<EmojiItem>,
        mentionNames: Map<String, Pair<String, Boolean>>,
        rawMode: Boolean,
        applyLinkSpans: Boolean
    ): Spannable = toSpannable(resources, emojiList, elements, mentionNames, rawMode, applyLinkSpans)

    override fun render(
        workspaceContext: WorkspacePreferences,
        emojis: List<Emoji>,
        mentions: Map<String, Pair<String, Boolean>>,
        onMentionClick: (app.richtext2.MentionResult) -> Unit
    ): SpannableStringBuilder {
        // Items render in list order, so an empty list gives empty text.
        return toSpannable(workspaceContext, emojis, elements, mentions, onMentionClick)
    }
}
