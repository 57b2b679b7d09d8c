package app.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * ObserverAdapter adapts a lambda expression to be used as an [Observer] of LiveData
 *
 * @param action A lambda expression to be invoked when the LiveData value changes
 * @param T The type of the LiveData value
 */
@Suppress("RedundantLambdaOrAnonymousObject")
internal class ObserverAdapter<T>(private val action: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = action

    override fun onChanged(value: T) = action(value)

    /**
     * Equality and hash use only the wrapped lambda, so a new adapter around the same lambda
     * matches an existing observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return action == other.getFunctionDelegate()
        }

        return false
    }

    override fun hashCode() = action.hashCode()
}
