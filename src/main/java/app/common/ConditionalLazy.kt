package app.common

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A lazy value that is built again on the next read whenever the stored one no longer passes
 * [isValid] (for example a data channel that has closed).
 */
class ConditionalLazy<T>(
    private val isValid: (T) -> Boolean,
    private val initializer: () -> T,
) : ReadOnlyProperty<Any?, T> {
    private var value: Any? = Unset

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val current = value
        if (current !== Unset && isValid(current as T)) return current
        return initializer().also { value = it }
    }

    private object Unset
}
