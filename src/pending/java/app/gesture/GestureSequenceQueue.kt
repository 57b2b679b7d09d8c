package app.gesture

import app.network.config.DefaultInterceptors
import app.network.config.InterceptorHolder
import app.textevents.TextEvent
import injection.GestureDispatcher

/**
 * Events are added under a lock on the queue itself, so appending an event and running the
 * sequences on it happen as one step.
 */
class GestureSequenceQueue(private val injector: GestureDispatcher) : EventList<TextEvent>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val sequenceGroups = arrayListOf<InterceptorHolder>()

    init {
        // Every queue starts with the default sequence group registered.
        sequenceGroups.add(DefaultInterceptors())
    }

    /**
     * Add [element] to the list, synchronizing
     */
    override fun add(element: TextEvent): Boolean {
        synchronized(this) {
            return if (sequenceGroups.size != 0) {
                val originalAllowed = super.add(element)
                if (originalAllowed) {
                    evaluateSequences()
                }
                originalAllowed
            } else {
                super.add(element)
            }
        }
    }

    /**
     * Run the registered sequences on the list
     */
    private fun evaluateSequences() {
        // with two events queued, drop the first one if they are more than 100 apart
        if (this.size == 2 && this[1].timestamp - this[0].timestamp > 100) {
            // For example, events at 0 and 150 are 150 apart, so the first is dropped and only the
            // second is kept.
            this.removeAt(DEFAULT_INDEX)
        }

        // The queue is emptied after each add unless a sequence longer than the current queue
        // still matches partially.
        var shouldClear = true
        sequenceGroups.forEach { sequenceGroup ->
            sequenceGroup.interceptors.forEach { predicate ->
                if (this.size >= predicate.steps.size) {
                    // A sequence is only evaluated once the queue holds at least as many events as
                    // it has steps.
                    val resultType = predicate.evaluate(this)
                    // if a sequence is found, we construct the SequenceMatch and pass it to the injector
                    if (resultType == GestureSequence.ResultType.SEQUENCE_FOUND) {
                        val result = predicate.buildResult(this)
                        injector.dispatch(result)
                        // Clearing after dispatch stops the same events from matching again on the
                        // next add.
                        this.clear()
                    }
                    if (resultType == GestureSequence.ResultType.SEQUENCE_FOUND_CLEAR_QUEUE) {
                        this.clear()
                    }
                } else {
                    // keep the queue while a sequence still matches partially
                    if (predicate.matchesPartially(this)) {
                        shouldClear = false
                    }
                }
            }
        }

        if (this.size > 0 && shouldClear) this.clear()
    }
}
