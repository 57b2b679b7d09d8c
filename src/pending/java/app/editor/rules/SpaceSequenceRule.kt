/*
 * Recognises a four-entry sequence in which exactly one character, a space, was added, and
 * replaces it by inserting a space into the original text. The constructor registers two key
 * patterns and two edit results. matchSequence checks the size and the base-class match, then the
 * lengths and the added character, and may ask for the queue to be cleared. applyReplacement finds
 * the insertion point by comparing the before- and after-texts with TextIndexHelper.
 */
package app.editor.rules

import app.gesture.EventList
import app.gesture.SequenceRule
import app.gesture.SequenceRule.MatchResult

import app.textevents.TextEvents
import app.textevents.AfterTextChangedEventData

import app.eventpatterns.EditResult
import app.eventpatterns.KeyPattern

import app.textutils.TextIndexHelper

internal class SpaceSequenceRule : SequenceRule() {
    /**
     * The char form is used for matching; spaceText is the string form used for insertion.
     */
    private val spaceChar = ' '
    private val spaceText = "$spaceChar"

    init {
        val pattern1 = KeyPattern.Builder().apply { }.build()
        val pattern2 = KeyPattern.Builder().apply { }.build()
        val result1 = EditResult.Builder().apply { }.build()
        val result2 = EditResult.Builder().apply { }.build()
        patterns.clear()
        addPattern(pattern1)
        addPattern(pattern2)
        addPattern(result1)
        addPattern(result2)
    }

    override fun matchSequence(sequence: EventList<TextEvents>): MatchResult {
        if (patterns.size != sequence.size) return MatchResult.SEQUENCE_NOT_FOUND
        if (!isSequenceMatch(sequence)) return MatchResult.SEQUENCE_NOT_FOUND
        val firstEvent = sequence.first()
        val lastEvent = sequence.last()
        // Exactly one character must have been added.
        val textBefore = firstEvent.before.textBefore
        // Example: before-text "hi" (length 2) passes only with an after-text of length 3, such as
        // "hi ".
        if (textBefore == null || textBefore.length != lastEvent.after.textAfter!!.length - 1) return MatchResult.SEQUENCE_NOT_FOUND

        val before = firstEvent.before
        // Example: start 2 and count 0 check index 2, which in "hi " is the space.
        if (lastEvent.after.textAfter!![before.start + before.count] != spaceChar) return MatchResult.SEQUENCE_NOT_FOUND
        // shouldClearQueue from the base class decides, from the before-data, whether the match
        // also clears the queue.
        if (shouldClearQueue(before)) return MatchResult.SEQUENCE_FOUND_CLEAR_QUEUE
        return MatchResult.SEQUENCE_FOUND
    }

    override fun applyReplacement(sequence: EventList<TextEvents>): EditResult {
        val result = EditResult.Builder().apply { }
        val firstEvent = sequence.first()
        val lastEvent = sequence.last()
        val before = firstEvent.before
        val textBefore = before.textBefore
        val insertionIndex = TextIndexHelper.findInsertionIndex(textBefore, lastEvent.after.textAfter)

        // A null before-text gives null new text; position is the insertion index and changeLength
        // 1 for the single space.
        val newText = textBefore?.insert(insertionIndex, spaceText)
        result.setAfter(AfterTextChangedEventData(newText))
        return result.build().apply {
            position = insertionIndex
            changeLength = 1
        }
    }
}
