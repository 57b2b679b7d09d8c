/*
 * Continuation for TempMessagesRepository.getRecurrenceSuggestions that stores label and result
 * and re-enters the function on resume. It extends the internal ContinuationImpl under the
 * file-level suppression.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.drafts

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetRecurrenceSuggestionsContinuation(
    private val repository: TempMessagesRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null

    /**
     * Resumes [TempMessagesRepository.getRecurrenceSuggestions] with this continuation;
     * the sign bit of [label] marks the call as a resumption.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = Int.MIN_VALUE or this.label
        // Re-entry passes null, null and 0L as the leading arguments and this object as the
        // continuation.
        @Suppress("UNCHECKED_CAST")
        val call = repository::getRecurrenceSuggestions as (Any?, Any?, Long, Continuation<Any?>) -> Any?
        return call(null, null, 0L, this)
    }
}
