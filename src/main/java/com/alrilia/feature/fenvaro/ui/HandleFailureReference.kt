/*
 * Adapts the fragment to a (Failure) -> Unit callback, and each call forwards the failure to
 * handleFailure.
 */
package com.alrilia.feature.fenvaro.ui

import com.alrilia.core.exception.Failure

/**
 * Function reference to [FilePreviewFragment.handleFailure].
 * */
internal class HandleFailureReference(
    private val fragment: FilePreviewFragment
) : (Failure) ->  Unit {

    override fun invoke(failure: Failure) {
        fragment.handleFailure(failure)
    }
}
