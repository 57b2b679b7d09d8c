/*
 * Property delegate whose value is computed lazily and computed again on the next read after
 * reset.
 */
package app.ui

import kotlin.jvm.Volatile
import kotlin.reflect.KProperty

internal class ResettableLazy<T>(
    val registry: LazyRegistry,
    val initializer: () -> T,
) : Resettable {

    /**
     * Volatile so that a reset on one thread is seen by readers on other threads.
     */
    @Volatile
    private var value: Lazy<T> = lazy(LazyInitializer(this))

    override fun reset() {
        value = lazy(LazyInitializer(this))
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): T = value.value
}
