/*
 * Collects events and, after each successful add, checks them against sequence matchers, starting
 * with one DefaultRegistry. A full match publishes a built event through the injector and empties
 * the queue, and the clearing result only empties it. Adds are synchronized on the queue. When
 * nothing matches even partially, the queue is emptied, so between adds it only holds prefixes of
 * some sequence.
 */
package app.events2

import app.injection.Injector
import app.registry.DefaultRegistry
import app.registry.RegistryBase
import editor.events.Event

class SequenceQueue(private val injector: Injector) : BaseEventList<Event>() {
  private val matchers: ArrayList<RegistryBase> = arrayListOf(DefaultRegistry())

  companion object {
    const val NONE = 0
  }
  override fun add(event: Event): Boolean {
    synchronized(this) {
      val result = super.add(event)
      if (matchers.isEmpty()) {
        return result
      }
      if (result) {
        checkSequences()
      }
      return result
    }
  }

  /** Checks the registered matchers for a matching sequence */
  private fun checkSequences() {
    // Drops the older event when the second arrives more than 100 timestamp units after the first,
    // so the sequence starts again from the newer event.
    if (size == 2 && this[1].timestamp - this[0].timestamp > 100) {
      removeAt(0)
    }

    var partialMatch = false
    for (matcher in matchers) {
      for (andMatcher in matcher.entries) {
        if (size >= andMatcher.sequence.size) {
          when (andMatcher.evaluate(this)) {
            SequenceMatcher.ResultType.SEQUENCE_FOUND -> {
              val event = andMatcher.buildEvent(this)
              injector.publish(event)
              clear()
            }
            SequenceMatcher.ResultType.SEQUENCE_FOUND_CLEAR_QUEUE -> {
              clear()
            }
            else -> {}
          }
        } else {
          if (andMatcher.isPartialMatch(this)) {
            partialMatch = true
          }
        }
      }
    }
    if (size > 0 && !partialMatch) {
      clear()
    }
  }
}
