/*
 * Callable wrapper that forwards each failure unchanged to the fragment's handleFailure.
 */
package com.alrilia.feature.newmessage

import com.alrilia.core.exception.Failure

internal class HandleFailureRefOne(
    private val thisFragment: NewMessageFragment,
) {
    operator fun invoke(failure: Failure) {
        this.thisFragment.handleFailure(failure)
    }
}
