/*
 * Renders a list section as text, starting each nested section on a new line behind four spaces
 * per indent level and a marker. The style field chooses between ordered and bulleted markers,
 * indent chooses the kind of marker, and offset shifts where numbering starts. Nested sections
 * render themselves, so this list adds only its own prefixes. The Parcel form writes the sections
 * with their class names and places each nullable Int behind a presence flag.
 */
package com.alrilia.feature.conversation.data.blocks

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import app.richtext2.MentionResult
import com.alrilia.feature.emoji.Emoji
import com.squareup.moshi.JsonClass
import app.workspace.WorkspacePreferences

@JsonClass(generateAdapter = true)
data class ListSection(
    val elements: List<RichTextSection>,
    val style: String? = null,
    val indent: Int? = null,
    val border: Int? = null,
    val offset: Int? = null,
) : RichTextSection() {
    override fun render(
        workspaceContext: WorkspacePreferences,
        emojis: List<Emoji>,
        accessories: Map<String, Pair<String, Boolean>>,
        onTextSelectedForQuote: (MentionResult) -> Unit,
    ): SpannableStringBuilder {
        var result = SpannableStringBuilder("")
        // Numbering starts at offset + 1, so an offset of 2 makes the first item 3, c or iii. A
        // null offset starts at 1.
        var innerListCounter = offset?.plus(1) ?: 1
        elements.forEach { block ->
            if (result.isNotEmpty()) result.append('\n')
            // Each element renders itself with the same inputs, whatever section type it is, and
            // keeps its own formatting.
            val itemBody = block.render(workspaceContext, emojis, accessories, onTextSelectedForQuote)
            repeat(indent ?: 0) { result.append("    ") }
            if (style == "ordered") {
                // Ordered markers cycle with indent. Levels 0, 3, 6 and so on use digits, 1, 4 and
                // so on use letters, and 2, 5 and so on use roman numerals. A null indent counts
                // as 0.
                when (indent?.rem(3) ?: 0) {
                    1 -> result.append("${innerListCounter.toLetters()}. ")
                    2 -> {
                        // The greedy conversion takes the largest value that still fits, again and
                        // again. For example, 14 takes 10 (x) and then 4 (iv), giving "xiv. ".
                        val romanSymbols = intArrayOf(1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1)
                        val romanLetters = arrayOf("m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i")
                        var tempInt = innerListCounter
                        val romanBuilder = StringBuilder()

                        for (i in romanSymbols.indices) {
                            val currentSymbol = romanSymbols[i]
                            while (tempInt >= currentSymbol) {
                                tempInt -= currentSymbol
                                romanBuilder.append(romanLetters[i])
                            }
                        }
                        val roman = "$romanBuilder. "

                        result.append(roman)
                    }
                    else -> result.append("$innerListCounter. ")
                }
            } else {
                // Bullets depend on the exact indent, not on a cycle. Levels 0 to 4 each get their
                // own marker, and anything deeper falls back to a filled circle.
                when (indent ?: 0) {
                    0 -> result.append("● ")
                    1 -> result.append("○ ")
                    2 -> result.append("\uFFED ")
                    3 -> result.append("● ")
                    4 -> result.append("○ ")
                    else -> result.append("● ")
                }
            }
            result = result.append(itemBody)
            // The counter advances once per element, whatever the style.
            innerListCounter++
        }
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(elements.size)
        // writeParcelable records each section's class, so createFromParcel can rebuild the right
        // RichTextSection subclass with the class loader it is given.
        for (item in elements) dest.writeParcelable(item, flags)
        dest.writeString(style)
        // Each nullable Int becomes a 0 flag when absent, or a 1 followed by the value. CREATOR
        // reads style and then the three flags in this same order.
        if (indent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(indent)
        }
        if (border == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(border)
        }
        if (offset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offset)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ListSection> = object : Parcelable.Creator<ListSection> {
            override fun createFromParcel(parcel: Parcel) = ListSection(
                run {
                    val size = parcel.readInt()
                    (0 until size).map { parcel.readParcelable<RichTextSection>(ListSection::class.java.classLoader) } as List<RichTextSection>
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<ListSection>(size)
        }

        // 1-based position to letters: 1 -> a, 26 -> z, 27 -> aa
        private fun Int.toLetters(): String {
            // This works like base 26 with no zero digit. For example, 28 gives remainder 1 ('b')
            // and index 1, which recurses to "a" and makes "ab"; 52 gives "az". The receiver must
            // be at least 1.
            val remainderLetter = 'a' + (this - 1) % 26
            val index = (this - 1) / 26

            return if (index == 0)
                remainderLetter.toString()
            else
                "${index.toLetters()}$remainderLetter"
        }
    }
}
