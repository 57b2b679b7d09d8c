/*
 * Default onResult for withScope; it discards every result, success or failure.
 */
package app.ui.common2

import com.alrilia.core.exception.Failure
import result.Result

object ResultIgnorer : (Result<Failure, Any?>) -> Unit {
    override fun invoke(result: Result<Failure, Any?>) {}
}
