/*
 * Lets a failure be passed on as a function; invoke and handle both forward it to the fragment's
 * handleFailure.
 */
package com.alrilia.feature.conversation

import com.alrilia.core.exception.Failure

internal class FailureHandler(private val fragment: BaseMessagesFragment<*>) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        with (fragment) {
            handleFailure(failure)
        }
    }

    fun handle(value: Failure) {
        fragment.handleFailure(value)
    }
}
