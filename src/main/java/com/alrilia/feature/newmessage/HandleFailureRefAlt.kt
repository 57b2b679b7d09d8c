/*
 * Wraps the given fragment's handleFailure in a lambda that forwards each Failure.
 */
package com.alrilia.feature.newmessage

import com.alrilia.core.exception.Failure

internal fun NewMessageFragment.handleFailureRefAlt(fragment: NewMessageFragment): (Failure) -> Unit {
    return { failure -> fragment.handleFailure(failure) }
}
