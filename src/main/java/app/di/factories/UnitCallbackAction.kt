/*
 * Adapts a no-argument callback into a result handler that ignores the result.
 */
package app.di.factories

import result.Result

class UnitCallbackAction(private val onDone: () -> Unit) : (Result<*, *>) -> Unit {
    override fun invoke(result: Result<*, *>) {
        onDone()
    }
}
