/*
 * Recognises a three-entry sequence in which exactly one character was added and that character is
 * the newline, then rebuilds the edit by inserting a newline into the original text. The
 * constructor registers one key pattern and two edit results, so only three-event sequences can
 * match. applyReplacement takes the insertion point from TextIndexHelper, comparing the first
 * event's before-text with the last event's after-text.
 */
package app.editor.rules

import app.gesture.EventList
import app.gesture.SequenceRule
import app.gesture.SequenceRule.MatchResult

import app.textevents.TextEvents
import app.textevents.AfterTextChangedEventData

import app.editor.EditorConstants

import app.eventpatterns.EditResult
import app.eventpatterns.KeyPattern

import app.textutils.TextIndexHelper

internal class SymbolSequenceRule : SequenceRule() {
    init {
        val pattern1 = KeyPattern.Builder().apply { }.build()
        val result1 = EditResult.Builder().apply { }.build()
        val result2 = EditResult.Builder().apply { }.build()
        patterns.clear()
        addPattern(pattern1)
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
        // Example: a before-text of length 4 passes only with an after-text of length 5; a null
        // after-text throws.
        if (textBefore == null || textBefore.length != lastEvent.after.textAfter!!.length - 1) return MatchResult.SEQUENCE_NOT_FOUND

        val before = firstEvent.before
        // The newline is looked for at the first event's start, not at start plus count.
        if (lastEvent.after.textAfter!![before.start] != EditorConstants.NEWLINE_CHAR) return MatchResult.SEQUENCE_NOT_FOUND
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
        // 1.
        val newText = textBefore?.insert(insertionIndex, EditorConstants.NEWLINE)
        result.setAfter(AfterTextChangedEventData(newText))
        return result.build().apply {
            position = insertionIndex
            changeLength = 1
        }
    }
}
