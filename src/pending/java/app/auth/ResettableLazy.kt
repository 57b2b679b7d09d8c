package app.auth

import app.resettable.ResettableRegistry
import kotlin.reflect.KProperty

class ResettableLazy<out T : Any>(
    val registry: ResettableRegistry,
    val initializer: () -> T
) : Action {

    @Volatile
    private var value: Lazy<Any?> = lazy {
        // Adds itself to the registry when first read (again after each reset), before
        // initializer runs; locks on entries as lazies on several threads may register at once.
        synchronized(registry.entries) { registry.entries.add(this) }
        initializer()
    }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thiz: Any, property: KProperty<*>): T {
        return value.value as T
    }

    /**
     * Swaps in a fresh lazy, so the next read reruns initializer.
     */
    override fun perform() {
        value = lazy {
            // Adds itself to the registry when first read (again after each reset), before
            // initializer runs; locks on entries as lazies on several threads may register at once.
            synchronized(registry.entries) { registry.entries.add(this) }
            initializer()
        }
    }
}
