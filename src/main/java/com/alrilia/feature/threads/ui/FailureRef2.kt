/*
 * Function value that hands any Failure to the fragment's handleFailure.
 */
package com.alrilia.feature.threads.ui

import com.alrilia.core.exception.Failure

class FailureRef2(
    private val fragment: ThreadsFragment
) : Function1<Failure, Unit> {
    override operator fun invoke(th: Failure) = fragment.handleFailure(th)
}
