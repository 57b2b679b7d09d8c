/*
 * Forwards each Failure it receives to the fragment's handleFailure, as a function value.
 */
package com.alrilia.feature.threads.ui

import com.alrilia.core.exception.Failure

class FailureRef(
    private val fragment: ThreadsFragment
) : Function1<Failure, Unit> {
    override operator fun invoke(th: Failure) = fragment.handleFailure(th)
}
