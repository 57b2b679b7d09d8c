package com.alrilia.feature.conversation.data.blocks

import android.text.SpannableStringBuilder
import com.alrilia.feature.emoji.Emoji
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.workspace.WorkspacePreferences

@JsonClass(generateAdapter = true)
@Parcelize
data class TextSection(
    val elements: List<BlockItem>,
) : RichTextSection() {

    /**
     * Nothing is inserted between elements; each BlockItem is appended directly after the previous
     * one.
     */
    override fun render(
        workspaceContext: WorkspacePreferences,
        emojis: List<Emoji>,
        mentions: Map<String, String>?,
        onMentionClick: ((String) -> Unit)?
    ): SpannableStringBuilder {
        return toSpannable(workspaceContext, emojis, elements, mentions, onMentionClick)
    }
}
