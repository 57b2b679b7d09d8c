/*
 * Returns a lambda that passes each Failure it receives to the fragment's handleFailure.
 */
package com.alrilia.feature.newmessage

import com.alrilia.core.exception.Failure

internal fun NewMessageFragment.handleFailureRefSecond(fragment: NewMessageFragment): (Failure) -> Unit {
    return { it -> fragment.handleFailure(it) }
}
