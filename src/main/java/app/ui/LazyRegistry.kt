package app.ui

import java.util.LinkedList

/**
 * Keeps the resettable lazies created through it; reset() makes each of them compute its value
 * again on the next read.
 */
class LazyRegistry {
    val holders: MutableList<Resettable> = LinkedList()

    fun reset() {
        synchronized(holders) {
            holders.forEach { it.reset() }
            holders.clear()
        }
    }
}
