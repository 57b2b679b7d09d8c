package com.alrilia.feature.conversation.data.blocks

import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass
import app.richtext.BlockBase
import app.richtext.RichTextRenderer
import app.richtext.trimBlocks

@Parcelize
@JsonClass(generateAdapter = true)
data class RichText(
    val elements: List<RichTextRenderer>?,
) : BlockBase() {

    fun trimEdges(): RichText {
        // Any element this extractor returns true for counts as removable at the edges.
        val extractor = { element: RichTextRenderer ->
            // A text block item whose text is empty or whitespace counts as blank; null text does
            // not.
            val isBlankItem = { item: BlockItem -> item.type == "text" && item.text?.isBlank() == true }
            // A text, quote or code section counts when every one of its items is blank (an
            // empty section too); any other element does not.
            when (element) {
                is TextSection -> element.elements.all(isBlankItem)
                is QuoteSection -> element.elements.all(isBlankItem)
                is CodeBlockSection -> element.elements.all(isBlankItem)
                else -> false
            }
        }

        // Drops the leading and trailing elements matched by the extractor
        fun filterEmptyElements(input: List<RichTextRenderer>?): List<RichTextRenderer>? {
            // Null input stays null. If every element matches, the result is an empty list.
            return input?.let {
                val result = mutableListOf<RichTextRenderer>()

                var hasAcceptedFirst = false
                for (i in it) {
                    if (hasAcceptedFirst) {
                        // Already kept the first unmatched element, so include all remaining
                        result.add(i)
                    } else if (!extractor(i)) {
                        // First element not matched by the extractor
                        result.add(i)
                        hasAcceptedFirst = true
                    } // else: Skip matched elements until the first unmatched one is found
                }

                // Walks backwards so removeAt never shifts an index still to be checked. It stops
                // at the first unmatched element from the end.
                for (i in result.size - 1 downTo 0) {
                    if (extractor(result[i])) {
                        result.removeAt(i)
                    } else break
                }

                result
            }
        }

        val trimmedElements = filterEmptyElements(elements)?.toList()
        // Null elements give a RichText with null elements rather than an empty list.
        if(trimmedElements == null) return RichText(null)

        // Trim BlockItems within each QuoteSection, CodeBlockSection and TextSection
        val updatedElements = trimmedElements.mapIndexed { index, data ->
            val hasMoreThanOneElement = trimmedElements.size > 1
            // With one element, the first and last flags are both false and singleElement is true.
            // With 3 elements, index 0 is first, index 2 is last, and index 1 is neither.
            val isFirstElement = hasMoreThanOneElement && index == 0
            val isLastElement = hasMoreThanOneElement && index == trimmedElements.size - 1
            val singleElement = trimmedElements.size == 1

            // New section instances are built, so the original RichText is left unchanged. Other
            // section types pass through as they are.
            when (data) {
                is QuoteSection -> {
                    // Trim the BlockItems within the QuoteSection
                    QuoteSection(trimBlocks(data.elements, isFirstElement, isLastElement, singleElement))
                }

                is CodeBlockSection -> {
                    // Trim the BlockItems within the CodeBlockSection
                    CodeBlockSection(trimBlocks(data.elements, isFirstElement, isLastElement, singleElement))
                }

                is TextSection -> {
                    // Trim the BlockItems within the TextSection
                    TextSection(trimBlocks(data.elements, isFirstElement, isLastElement, singleElement))
                }

                else -> data // Keep other elements unchanged
            }
        }

        // Return the final trimmed list
        return RichText(updatedElements)
    }
}
