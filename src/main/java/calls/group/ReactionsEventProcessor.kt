package calls.group

import app.call.ui.CallReactionUI
import app.callback.EmojiItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.ConcurrentHashMap

class ReactionsEventProcessor {
    /**
     * Null while no loop runs; each loop resets its own job to null when it stops.
     */
    internal var staticReactionJob: Job? = null
    internal var animatedReactionJob: Job? = null
    internal val scope = CoroutineScope(Dispatchers.Default + Job())
    internal val reactionsFlow = MutableStateFlow<Map<String, EmojiItem>>(emptyMap())
    /**
     * processStaticReaction lowers each duration by one per second and removes the entry before it
     * reaches zero.
     */
    internal val staticReactions = ConcurrentHashMap<String, ReactionsEventProcessor.StaticReaction>()

    // Equality and hash rely on the emoji's code only, not on the whole emoji.
    class StaticReaction(val duration: Int, val emoji: EmojiItem) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as StaticReaction
            if (emoji.code != other.emoji.code) return false
            return duration == other.duration
        }

        // Agrees with equals. Example: a code hashing to 10 with duration 3 gives 313.
        override fun hashCode(): Int = emoji.code.hashCode() * 31 + duration

        override fun toString(): String = "StaticReaction(emoji=$emoji, duration=$duration)"
    }

    internal val animatedFlow = MutableSharedFlow<CallReactionUI>()
    /**
     * Drained from the front, one entry every 250 ms.
     */
    internal val animatedQueue = mutableListOf<CallReactionUI>()

    /*
     * The reaction continuation's names for this processor's state and loops.
     */
    internal val reactionStates get() = staticReactions
    internal val reactionQueue get() = animatedQueue
    internal var expirationJob: Job?
        get() = staticReactionJob
        set(value) {
            staticReactionJob = value
        }
    internal var emissionJob: Job?
        get() = animatedReactionJob
        set(value) {
            animatedReactionJob = value
        }

    /** Counts the shown reactions down until none is left. */
    internal suspend fun runExpirationLoop() = processStaticReaction(this, scope)

    /** Emits the queued animated reactions until the queue is empty. */
    internal suspend fun runEmissionLoop() = processAnimatedReaction(this, scope)

    companion object {
        /** A reaction shown for [duration] seconds. */
        fun ReactionState(duration: Int, emoji: EmojiItem) = StaticReaction(duration, emoji)
    }
}

/** An emoji is told apart by its alias. */
private val EmojiItem.code: String get() = alias
