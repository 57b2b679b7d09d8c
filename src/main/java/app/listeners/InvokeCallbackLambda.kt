/*
 * Adapts a no-argument callback into a (Unit) -> Unit function.
 */
package app.listeners

class InvokeCallbackLambda(private val callback: () -> Unit): (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        callback.invoke()
    }

}
