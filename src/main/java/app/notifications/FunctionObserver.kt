/*
 * Wraps a Kotlin function as a LiveData Observer; equality and hashing follow the wrapped
 * function, so two wrappers of the same lambda count as one observer.
 */
package app.notifications

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<SourceType>(private val function: Function1<SourceType, Unit>) : Observer<SourceType>, FunctionAdapter {

  override fun onChanged(value: SourceType) {
    function(value)
  }

  override fun getFunctionDelegate(): Function<*> = function

  override fun equals(other: Any?): Boolean =
      other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

  override fun hashCode() = getFunctionDelegate().hashCode()

}
