package com.alrilia.feature.conversation.data.blocks

import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import bp.l_2
import com.squareup.moshi.JsonClass
import richtext.applyMarkdownSpans
import app.workspace.WorkspacePreferences

@JsonClass(generateAdapter = true)
data class QuoteSection(
    val elements: List<BlockItem>,
) : RichTextSection() {
    /**
     * Renders the items, then applies markdown spans from 0 to the full length. Applying them
     * after rendering means they cover every item.
     */
    override fun render(
        workspaceContext: WorkspacePreferences,
        emojis: List<CustomEmojiVO>,
        accessories: Map<String, ThreadAccessoryUI>?,
        onTextSelectedForQuote: l_2?,
    ): SpannableStringBuilder {
        val result: SpannableStringBuilder = toSpannable(workspaceContext, emojis, elements, accessories, onTextSelectedForQuote)
        result.applyMarkdownSpans(workspaceContext, 0, result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * Uses the same count-then-inline-items layout as CodeBlockSection. createFromParcel reads the
     * items back with BlockItem.CREATOR in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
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
