package app.auth

import app.resettable.ResettableRegistry
import kotlin.reflect.KProperty

class ResettableLazy<out T : Any>(
    val registry: ResettableRegistry,
    val initializer: () -> T
) : Action {

    @Volatile
    private var value: Lazy<Any?> = lazy(SwitchLambda(0, this))

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thiz: Any, property: KProperty<*>): T {
        return value.value as T
    }

    /**
     * Swaps in a fresh lazy, so the next read reruns initializer.
     */
    override fun perform() {
        value = lazy(SwitchLambda(0, this))
    }
}
