package com.alrilia.feature.conversation

import com.alrilia.core.exception.Failure

/**
 * Lets the fragment's failure handling be passed wherever a (Failure) -> Unit is expected.
 */
internal class FailureHandler(private val fragment: ChannelMessagesFragment) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        with (fragment) {
            handleFailure(failure)
        }
    }
}
