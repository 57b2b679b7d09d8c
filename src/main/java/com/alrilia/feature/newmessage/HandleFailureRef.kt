/*
 * Hands out the given fragment's handleFailure as a bound function value.
 */
package com.alrilia.feature.newmessage

import com.alrilia.core.exception.Failure

internal fun NewMessageFragment.handleFailureRef(fragment: NewMessageFragment): (Failure) -> Unit {
    return fragment::handleFailure
}
