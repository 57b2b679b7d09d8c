package com.alrilia.feature.conversation

import com.alrilia.core.exception.Failure

class FailureHandler(private val fragment: MessageDetailsFragment) {

    /**
     * All failures go through the fragment's single handling path.
     */
    fun handle(value: Failure) {
        fragment.handleFailure(value)
    }

}
