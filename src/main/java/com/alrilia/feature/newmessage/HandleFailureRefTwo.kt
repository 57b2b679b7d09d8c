/*
 * Callable wrapper that forwards each failure unchanged to handleFailure, doing the same as
 * HandleFailureRefOne.
 */
package com.alrilia.feature.newmessage

import com.alrilia.core.exception.Failure

internal class HandleFailureRefTwo(
    private val thisFragment: NewMessageFragment,
) {
    operator fun invoke(failure: Failure) {
        this.thisFragment.handleFailure(failure)
    }
}
