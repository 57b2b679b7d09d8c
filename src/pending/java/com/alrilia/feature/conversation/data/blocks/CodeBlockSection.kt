package com.alrilia.feature.conversation.data.blocks

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.util.Linkify
import bp.l_2
import com.squareup.moshi.JsonClass
import dg.v_2
import richtext.CODE_BLOCK_REGEX
import richtext.setSpanWithDefaultFlags
import app.editor.a_2
import app.editor.b_2
import app.workspace.WorkspacePreferences

@JsonClass(generateAdapter = true)
data class CodeBlockSection(
    val elements: List<BlockItem>,
) : RichTextSection() {
    /**
     * Renders the items into one spannable, then covers all of it with a single span built by
     * v_2.a.
     */
    override fun render(
        workspaceContext: WorkspacePreferences,
        emojis: List<CustomEmojiVO>,
        accessories: Map<String, ThreadAccessoryUI>?,
        onTextSelectedForQuote: l_2?,
    ): SpannableStringBuilder {
        val spannableStringBuilder = toSpannable(workspaceContext, emojis, elements, accessories, onTextSelectedForQuote)
        Linkify.addLinks(spannableStringBuilder, 0)
        val regex = CODE_BLOCK_REGEX
        val spanLevel = a_2.SPAN_LEVEL
        val defaultParams = b_2()
        val span = wf.a_2.e_2(0f, 0, 0, 0)
        // The span runs from 0 to the current length, so every rendered item gets the same
        // code-block span. On empty text the range is 0 to 0.
        spannableStringBuilder.setSpanWithDefaultFlags(
            v_2.a(
                1, spanLevel, defaultParams, workspaceContext.context, span
            ), 0, spannableStringBuilder.length
        )
        return spannableStringBuilder
    }

    override fun describeContents(): Int = 0

    /**
     * Items are written inline after a count, with no class name. createFromParcel reads them back
     * with BlockItem.CREATOR in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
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
