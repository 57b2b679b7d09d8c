/*
 * Represents a code block section whose items are plain BlockItems, drawn as one block by covering
 * all of their text with a CodeBlockSpan. Both buildSpannable and render first turn the items into
 * styled text through toSpannable and only then add the span, so it reaches every character the
 * items produced. The Parcel form is the item count followed by each item written inline, and
 * CREATOR reads exactly that many items back.
 */
package com.alrilia.feature.conversation.data.blocks

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.util.Linkify
import app.richtext2.CodeBlockSpan
import app.richtext2.MentionResult
import com.alrilia.feature.emoji.Emoji
import com.squareup.moshi.JsonClass
import app.richtext2.CODE_BLOCK_REGEX
import richtext.setSpanWithDefaultFlags
import app.workspace.WorkspacePreferences
import android.text.Spannable
import app.callback.EmojiItem

@JsonClass(generateAdapter = true)
data class CodeBlockSection(
    val elements: List<BlockItem>,
) : RichTextSection() {
    /** Message text: the rendered items, covered by one code block span as in render. */
    override suspend fun buildSpannable(
        resources: WorkspacePreferences,
        emojiList: List<EmojiItem>,
        mentionNames: Map<String, Pair<String, Boolean>>,
        rawMode: Boolean,
        applyLinkSpans: Boolean
    ): Spannable = toSpannable(resources, emojiList, elements, mentionNames, rawMode, applyLinkSpans).also {
        it.setSpanWithDefaultFlags(CodeBlockSpan(resources), 0, it.length)
    }

    /**
     * Renders the items into one spannable, then covers all of it with a single code block span.
     */
    override fun render(
        workspaceContext: WorkspacePreferences,
        emojis: List<Emoji>,
        accessories: Map<String, Pair<String, Boolean>>,
        onTextSelectedForQuote: (MentionResult) -> Unit,
    ): SpannableStringBuilder {
        val spannableStringBuilder = toSpannable(workspaceContext, emojis, elements, accessories, onTextSelectedForQuote)
        Linkify.addLinks(spannableStringBuilder, 0)
        val regex = CODE_BLOCK_REGEX
        // The span is set last and runs from 0 to the final length, so it covers every item and
        // any link spans added above; an empty section gets a zero-length span.
        spannableStringBuilder.setSpanWithDefaultFlags(
            CodeBlockSpan(workspaceContext), 0, spannableStringBuilder.length
        )
        return spannableStringBuilder
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Items are written through BlockItem.writeToParcel, which stores no class name, unlike
        // writeParcelable. The reader therefore has to know the type, and CREATOR uses
        // BlockItem.CREATOR for that.
        dest.writeInt(elements.size)
        for (item in elements) item.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CodeBlockSection> = object : Parcelable.Creator<CodeBlockSection> {
            override fun createFromParcel(parcel: Parcel) = CodeBlockSection(run {
                val size = parcel.readInt()
                (0 until size).map { BlockItem.CREATOR.createFromParcel(parcel) }
            })

            override fun newArray(size: Int) = arrayOfNulls<CodeBlockSection>(size)
        }
    }
}
