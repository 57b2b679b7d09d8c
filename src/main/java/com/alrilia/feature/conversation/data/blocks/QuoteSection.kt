/*
 * Represents a quoted section of BlockItems, drawn with a quote bar beside all of its text.
 * buildSpannable and render share the same two steps: they render the items through toSpannable
 * and then span the whole result with a QuoteBarSpan. They differ only in the inputs they pass on.
 * The Parcel form is the item count followed by each item written inline, and it is read back with
 * BlockItem.CREATOR, so no class names are stored.
 */
package com.alrilia.feature.conversation.data.blocks

import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import app.richtext2.MentionResult
import app.richtext2.QuoteBarSpan
import com.alrilia.feature.emoji.Emoji
import com.squareup.moshi.JsonClass
import richtext.setSpanWithDefaultFlags
import app.workspace.WorkspacePreferences
import app.callback.EmojiItem

@JsonClass(generateAdapter = true)
data class QuoteSection(
    val elements: List<BlockItem>,
) : RichTextSection() {
    /** Message text: the rendered items, covered by one quote span as in render. */
    override suspend fun buildSpannable(
        resources: WorkspacePreferences,
        emojiList: List<EmojiItem>,
        mentionNames: Map<String, Pair<String, Boolean>>,
        rawMode: Boolean,
        applyLinkSpans: Boolean
    ): Spannable = toSpannable(resources, emojiList, elements, mentionNames, rawMode, applyLinkSpans).also {
        // The span's end is taken from the finished text, so an empty section gets a zero-length
        // span.
        it.setSpanWithDefaultFlags(QuoteBarSpan(resources), 0, it.length)
    }

    /**
     * Renders the items, then applies a quote span from 0 to the full length. Applying it after
     * rendering means it covers every item.
     */
    override fun render(
        workspaceContext: WorkspacePreferences,
        emojis: List<Emoji>,
        accessories: Map<String, Pair<String, Boolean>>,
        onTextSelectedForQuote: (MentionResult) -> Unit,
    ): SpannableStringBuilder {
        // render passes on the quote-selection callback, while buildSpannable passes rawMode and
        // the link setting instead.
        val result: SpannableStringBuilder = toSpannable(workspaceContext, emojis, elements, accessories, onTextSelectedForQuote)
        result.setSpanWithDefaultFlags(QuoteBarSpan(workspaceContext), 0, result.length)
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so createFromParcel knows how many items to read. An empty list
        // writes just 0.
        dest.writeInt(elements.size)
        for (item in elements) item.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<QuoteSection> = object : Parcelable.Creator<QuoteSection> {
            override fun createFromParcel(parcel: Parcel) = QuoteSection(run {
                val size = parcel.readInt()
                (0 until size).map { BlockItem.CREATOR.createFromParcel(parcel) }
            })

            override fun newArray(size: Int) = arrayOfNulls<QuoteSection>(size)
        }
    }
}
