/*
 * Returns a lambda that passes each Failure to the fragment's handleFailure.
 */
package com.alrilia.feature.fenvaro.ui

import com.alrilia.core.exception.Failure

@Suppress("FunctionNaming")
fun FailureHandlerReference(closure: FilePreviewFragment) = { failure: Failure ->
    closure.handleFailure(failure)
}
