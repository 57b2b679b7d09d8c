/*
 * Serves as a failure callback that forwards each Failure it receives to the fragment's
 * handleFailure.
 */
package com.alrilia.feature.threads.ui

import com.alrilia.core.exception.Failure

class ThreadsFragmentFailureHandlerOne(private val fragment: ThreadsFragment) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        fragment.handleFailure(failure)
    }
}
