/*
 * Recognises a three-event sequence in which a newline shows up while the text length stays the
 * same, and replaces it by inserting a newline at the first event's start. The constructor
 * registers a key pattern, an object pattern and an edit result, in that order. matchSequence
 * requires the sequence size to equal that count and the base class's isSequenceMatch to pass
 * before checking the text. applyReplacement builds its result from the first event's before-data
 * alone.
 */
package app.editor.rules

import app.gesture.EventList
import app.gesture.SequenceRule
import app.gesture.SequenceRule.MatchResult

import app.textevents.TextEvents
import app.textevents.AfterTextChangedEventData
import app.textevents.BeforeTextChangedEventData
import app.textevents.OnTextChangedEventData

import app.editor.EditorConstants

import app.eventpatterns.EditResult
import app.eventpatterns.KeyPattern
import app.eventpatterns.ObjectPattern

internal class ObjectSequenceRule : SequenceRule() {
    init {
        val pattern1 = KeyPattern.Builder().apply { }.build()
        val pattern2 = ObjectPattern(
            BeforeTextChangedEventData(null, 0, 0, 0),
            OnTextChangedEventData(null, 0, 0, 0),
            AfterTextChangedEventData(null)
        )
        val result = EditResult.Builder().apply { }.build()
        // Cleared first so the list holds exactly these three entries, which the size check in
        // matchSequence relies on.
        patterns.clear()
        addPattern(pattern1)
        addPattern(pattern2)
        addPattern(result)
    }

    override fun matchSequence(sequence: EventList<TextEvents>): MatchResult {
        if (patterns.size != sequence.size) return MatchResult.SEQUENCE_NOT_FOUND
        if (!isSequenceMatch(sequence)) return MatchResult.SEQUENCE_NOT_FOUND
        val firstEvent = sequence.first()
        val lastEvent = sequence.last()
        // Index 1 exists because the size check above forces three events.
        val middleEvent = sequence[1]
        // The text length must stay the same.
        val textBefore = firstEvent.before.textBefore
        // Example: a before-text of length 5 passes only with an after-text of length 5. A null
        // before-text fails; a null after-text throws.
        if (textBefore == null || textBefore.length != lastEvent.after.textAfter!!.length) return MatchResult.SEQUENCE_NOT_FOUND
        // The character at the middle event's start, in its on-text, must be the newline.
        if (middleEvent.on.textOn!![middleEvent.on.start] != EditorConstants.NEWLINE_CHAR) return MatchResult.SEQUENCE_NOT_FOUND
        return MatchResult.SEQUENCE_FOUND
    }

    override fun applyReplacement(sequence: EventList<TextEvents>): EditResult {
        val result = EditResult.Builder().apply { }
        val firstEvent = sequence.first()
        val before = firstEvent.before
        val textBefore = before.textBefore
        val start = before.start

        // A null before-text gives null new text; position is the start and changeLength 1 for the
        // one inserted newline.
        val newText = textBefore?.insert(start, EditorConstants.NEWLINE)
        result.setAfter(AfterTextChangedEventData(newText))
        return result.build().apply {
            position = start
            changeLength = 1
        }
    }
}
